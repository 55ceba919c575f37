package app.service.call;

/**
 * Gets the result of setting up the connection to the billing service.
 */
public interface BillingCallbacks {
    void onResult(BillingResult result);
}
