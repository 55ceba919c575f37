/*
 * Packages one billing service request as a Callable. The arguments are fixed at construction, but
 * the sku and the app's package name are read only when call runs. The result of
 * billingService.zzg is returned unchanged, and a RemoteException propagates to the caller.
 */
package app.service.call;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class ServiceCallTask implements Callable {
   public final Bundle bundle;
   public final String action;
   public final int apiVersion;
   public final RequestBuilder2 request;
   public final BillingClientImpl callback;
   public final PurchaseRecord extras;

   public ServiceCallTask(BillingClientImpl callback, int apiVersion, RequestBuilder2 request, String action, PurchaseRecord extras, Bundle bundle) {
      this.callback = callback;
      this.apiVersion = apiVersion;
      this.request = request;
      this.action = action;
      this.extras = extras;
      this.bundle = bundle;
   }

   @Override
   public final Object call() throws RemoteException {
      return this.callback.billingService.zzg(this.apiVersion, this.callback.context.getPackageName(), this.request.getSku(), this.action, (String)null, this.bundle);
   }
}
