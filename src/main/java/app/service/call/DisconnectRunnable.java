package app.service.call;

/**
 * Runnable that marks the connection's client as disconnected when run.
 */
public final class DisconnectRunnable implements Runnable {
    public final BillingServiceConnection task;

    public DisconnectRunnable(BillingServiceConnection task) {
        this.task = task;
    }

    public final void run() {
        // Resets the client state and drops the service reference before the DISCONNECTED state is
        // set on the connection.
        this.task.client.clientState = 0;
        this.task.client.billingService = null;
        this.task.setState(BillingResponseCode.DISCONNECTED);
    }
}
