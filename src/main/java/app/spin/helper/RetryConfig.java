package app.spin.helper;

/**
 * Two mutable static values: a count of 10 and 60000 milliseconds.
 */
public class RetryConfig {
    public static int maxRetries = 10;
    public static int timeoutMillis = 60000;
}
