/*
 * Running it casts service to ConsumeResponseListener and reports OK with info.sku, which is read
 * when the task runs rather than when it is built; any other service type throws
 * ClassCastException.
 */
package app.service.call;

import app.ui.listener.ConsumeResponseListener;

public final class SendRequestTask implements Runnable {
   public final PurchaseListener service;
   public final SkuHolder info;

   public SendRequestTask(PurchaseListener service, SkuHolder info) {
      this.service = service;
      this.info = info;
   }

   @Override
   public final void run() {
      ((ConsumeResponseListener) this.service).onConsumeResponse(BillingResponseCode.OK, this.info.sku);
   }
}
