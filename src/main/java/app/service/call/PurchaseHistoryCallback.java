package app.service.call;

/**
 * Instances are cast to the controller's callback type before use.
 */
public interface PurchaseHistoryCallback {}
