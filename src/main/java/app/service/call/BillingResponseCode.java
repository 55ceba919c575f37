/*
 * Fixed BillingResult values that the client reports itself, each built once by the private
 * factory from a numeric code and a debug message. Several constants share a code and differ only
 * in their message, so a caller that compares only responseCode cannot tell them apart.
 */
package app.service.call;

/**
 * The results the client reports without asking the billing service. Codes as the Play Store
 * sends them: 0 ok, 3 billing unavailable, 5 developer error, 6 error, -1 disconnected,
 * -2 feature not supported, -3 timeout.
 */
public final class BillingResponseCode {
    public static final BillingResult OK = of(0, "");
    public static final BillingResult ERROR = of(6, "An internal error occurred.");
    public static final BillingResult DEVELOPER_ERROR = of(5, "SKU type can't be empty.");
    public static final BillingResult SERVICE_DISCONNECTED = of(-1, "Service connection is disconnected.");
    /**
     * Same code as SERVICE_DISCONNECTED; only the message differs.
     */
    public static final BillingResult DISCONNECTED = of(-1, "Billing service disconnected.");
    public static final BillingResult TIMEOUT = of(-3, "Timeout communicating with service.");
    public static final BillingResult FEATURE_NOT_SUPPORTED = of(-2, "Billing feature is not supported on your device.");
    public static final BillingResult SUBS_UNSUPPORTED = of(-2, "Client does not support subscriptions.");
    public static final BillingResult EXTRA_PARAMS_UNSUPPORTED = of(-2, "Client does not support extra params.");
    public static final BillingResult MULTI_ITEM_UNSUPPORTED = of(-2, "Client does not support multi-item purchases.");
    public static final BillingResult OFFER_TOKEN_UNSUPPORTED = of(-2, "Client does not support offer_id_token.");
    /**
     * Same code 0 as OK, so it reads as success, but it carries a message.
     */
    public static final BillingResult SERVICE_CONNECTED = of(0, "Service connection is valid.");
    public static final BillingResult ALREADY_CONNECTING = of(5, "Client is already in the process of connecting to billing service.");
    public static final BillingResult CLIENT_CLOSED = of(5, "Client was already closed and can't be reused.");
    public static final BillingResult SERVICE_UNAVAILABLE = of(3, "Billing service unavailable on device.");

    /**
     * Each constant is one shared instance built here, so callers must not change its fields.
     */
    private static BillingResult of(int responseCode, String debugMessage) {
        BillingResult result = new BillingResult();
        result.responseCode = responseCode;
        result.debugMessage = debugMessage;
        return result;
    }
}
