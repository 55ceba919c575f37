/*
 * Defers one reply: running it calls queryPurchases on the held callback with OK and null, on
 * whichever thread runs it.
 */
package app.service.call;

/**
 * Reports OK with a null list.
 */
public final class NullHandlerTask implements Runnable {
   public final PurchaseHistoryCallback wrapper;

   public NullHandlerTask(PurchaseHistoryCallback wrapper) {
      this.wrapper = wrapper;
   }

   public final void run() {
      this.wrapper.queryPurchases(BillingResponseCode.OK, null);
   }
}
