package app.service.call;

/**
 * Empty marker interface used to tag billing work.
 */
public interface BillingTask {}
