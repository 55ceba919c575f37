/*
 * Runnable that hands a stored BillingResult to the purchases-updated listener held in a
 * BillingClientImpl's broadcast manager.
 */
package app.service.call;

public final class ListenerNotifyTask implements Runnable {
    public final BillingClientImpl service;
    public final BillingResult listener;

    public ListenerNotifyTask(BillingClientImpl billingClientImpl, BillingResult billingResult) {
        this.service = billingClientImpl;
        this.listener = billingResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Sends the stored result with a null list.
        BillingClientImpl billingClientImpl = this.service;
        // The listener is reached through the client's broadcast manager only when run executes,
        // so the task keeps no listener reference of its own.
        billingClientImpl.broadcastManager.receiverState.listener.onPurchasesUpdated(this.listener, null);
    }
}
