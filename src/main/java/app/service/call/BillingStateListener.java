package app.service.call;

/**
 * Empty marker interface; it imposes nothing on implementers.
 */
public interface BillingStateListener {}
