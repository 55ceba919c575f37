/*
 * Holds a numeric response code and its debug message, both publicly mutable.
 */
package app.service.call;

public final class BillingResult {
    public int responseCode;
    public String debugMessage;
}
