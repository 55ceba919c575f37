package app.service.call;

import app.spin.PurchaseHistoryHandler;

/**
 * Reports OK with a null list. wrapper must be a PurchaseHistoryHandler or the cast fails.
 */
public final class NullHandlerTask implements Runnable {
   public final PurchaseHistoryCallback wrapper;

   public NullHandlerTask(PurchaseHistoryCallback wrapper) {
      this.wrapper = wrapper;
   }

   public final void run() {
      ((PurchaseHistoryHandler) this.wrapper).queryPurchases(BillingResponseCode.OK, null);
   }
}
