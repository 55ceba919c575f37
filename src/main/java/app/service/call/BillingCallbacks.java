package app.service.call;

/**
 * Marker type with no methods; implementers add no required behaviour here.
 */
public interface BillingCallbacks {}
