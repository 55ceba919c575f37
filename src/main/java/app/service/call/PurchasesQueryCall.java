/*
 * Callable that runs one query on a BillingClientImpl's billing service, passing the app's package
 * name, the sku from a RequestBuilder2 and a type string.
 */
package app.service.call;

import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class PurchasesQueryCall implements Callable {
    public final BillingClientImpl service;
    public final RequestBuilder2 params;
    public final String skuType;

    public PurchasesQueryCall(BillingClientImpl billingClientImpl, RequestBuilder2 requestBuilder2, String str) {
        this.service = billingClientImpl;
        this.params = requestBuilder2;
        this.skuType = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws RemoteException {
        BillingClientImpl billingClientImpl = this.service;
        // The service's answer is returned as a plain Object, and a RemoteException from the call
        // propagates to whoever runs this Callable.
        return billingClientImpl.billingService.zzf(3, billingClientImpl.context.getPackageName(), this.params.getSku(), this.skuType, null);
    }
}
