/*
 * Callable that calls zzc on a BillingClientImpl's billing service with the app's package name, a
 * type string and a bundle carrying a true "vr" flag.
 */
package app.service.call;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.play_billing.zzd;

import java.util.concurrent.Callable;

public final class VrSupportCall implements Callable {
    public final BillingClientImpl service;
    public final String type;

    public VrSupportCall(BillingClientImpl billingClientImpl, String str) {
        this.service = billingClientImpl;
        this.type = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws RemoteException {
        BillingClientImpl billingClientImpl = this.service;
        String str = this.type;
        zzd billingService = billingClientImpl.billingService;
        String packageName = billingClientImpl.context.getPackageName();
        // A fresh Bundle is built on every call, so calls share no state, and a RemoteException
        // from zzc reaches whoever runs this Callable.
        Bundle bundle = new Bundle();
        bundle.putBoolean("vr", true);
        return billingService.zzc(7, packageName, str, bundle);
    }
}
