/*
 * Abstract base whose subclasses report, from any thread, whether they are ready.
 */
package app.service.call;

import androidx.annotation.AnyThread;

public abstract class BillingClientBase {
    @AnyThread
    public abstract boolean isReady();
}
