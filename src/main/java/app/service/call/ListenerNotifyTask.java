package app.service.call;

import app.network.callback.ResultCallback;

public final class ListenerNotifyTask implements Runnable {
    public final BillingClientImpl service;
    public final BillingResult listener;

    public ListenerNotifyTask(BillingClientImpl billingClientImpl, BillingResult billingResult) {
        this.service = billingClientImpl;
        this.listener = billingResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Sends the stored result with a null list. The handler must be a ResultCallback, or the
        // cast throws ClassCastException.
        BillingClientImpl billingClientImpl = this.service;
        ((ResultCallback) billingClientImpl.listenerRegistry.callback.handler).onResult(this.listener, null);
    }
}
