package app.service.call;

public final class DisconnectRunnable implements Runnable {
    public final Sink task;

    public DisconnectRunnable(Sink task) {
        this.task = task;
    }

    /**
     * Status and service are cleared before the DISCONNECTED state is set.
     */
    public final void run() {
        this.task.client.status = 0;
        this.task.client.service = null;
        this.task.setState(BillingResponseCode.DISCONNECTED);
    }
}
