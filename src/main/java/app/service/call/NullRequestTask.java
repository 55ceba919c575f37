/*
 * Running it casts holder to SkuDetailsQueryListener and reports OK with null details; a holder of
 * any other type throws ClassCastException.
 */
package app.service.call;

import app.ui.listener.SkuDetailsQueryListener;

public final class NullRequestTask implements Runnable {
   public final BillingTask holder;

   public NullRequestTask(BillingTask holder) {
      this.holder = holder;
   }

   public final void run() {
      ((SkuDetailsQueryListener) this.holder).onSkuDetailsResponse(BillingResponseCode.OK, null);
   }
}
