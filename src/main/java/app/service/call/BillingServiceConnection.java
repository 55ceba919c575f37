/*
 * Links the Android service binding to the billing client. onServiceConnected stores the binder as
 * client.billingService and submits a CallableAdapter task to the client. flush probes the
 * service's API versions, writes capability flags and clientState on the client, and reports the
 * outcome through setState, which posts to the main handler. The lock guards callbacks and
 * disconnected, which are shared between the setup thread, the main thread and markDisconnected.
 */
package app.service.call;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.internal.play_billing.zza;
import com.google.android.gms.internal.play_billing.zzc;

/**
 * The connection to the billing service. Once connected it checks the API versions the service
 * supports and reports the setup result to the callbacks, on the main thread.
 */
public final class BillingServiceConnection implements ServiceConnection {
    public final BillingClientImpl client;
    private final Object lock = new Object();
    private BillingCallbacks callbacks;
    private boolean disconnected = false;

    public BillingServiceConnection(BillingClientImpl client, BillingCallbacks callbacks) {
        this.client = client;
        this.callbacks = callbacks;
    }

    /**
     * No result reaches the callbacks after this.
     */
    public final void markDisconnected() {
        synchronized (lock) {
            // Clearing callbacks under the lock turns any result that setState has already posted
            // into a no-op when it runs.
            callbacks = null;
            disconnected = true;
        }
    }

    public final void setState(BillingResult result) {
        // callbacks is checked when the posted task runs, not when it is posted, so a disconnect
        // in between drops the result.
        client.mainHandler.post(() -> {
            synchronized (lock) {
                if (callbacks != null) {
                    callbacks.onResult(result);
                }
            }
        });
    }

    /**
     * The setup, on a billing thread: the highest in-app API version the service supports sets
     * what the client may ask of it.
     */
    public final void flush() {
        synchronized (lock) {
            // After a disconnect the setup is skipped. Only this check holds the lock; the rest of
            // flush does not.
            if (disconnected) {
                return;
            }
        }
        String packageName = client.context.getPackageName();
        int apiVersion = 15;
        try {
            // Counts down from 15 until the service answers 0 for in-app. For example, a service
            // that supports up to 9 fails at 15 through 10 and stops at 9. If no version from 15
            // down to 3 answers 0, the loop ends at 2.
            while (apiVersion >= 3 && client.billingService.zzb(apiVersion, packageName, "inapp") != 0) {
                apiVersion--;
            }
            // Subscriptions are probed only at the version found for in-app.
            client.supportsSubscriptions = apiVersion >= 3 && client.billingService.zzb(apiVersion, packageName, "subs") == 0;
        } catch (Exception e) {
            zza.zzk("BillingClient", "Exception while checking if billing is supported; try to reconnect");
            // A failed remote call is treated as no supported version, so every flag below becomes
            // false and the setup reports unavailable.
            apiVersion = 0;
        }
        // Each flag is a threshold on the same version. With 9, extra params and subscription
        // update are on, while multi-item (10), offer token (12) and package name (15) are off.
        client.supportsExtraParams = apiVersion >= 6;
        client.supported = apiVersion >= 6;
        client.subscriptionUpdate = apiVersion >= 9;
        client.supportsMultiItem = apiVersion >= 10;
        client.supportsOfferToken = apiVersion >= 12;
        client.supportsSkuPackageName = apiVersion >= 15;
        if (apiVersion >= 3) {
            client.clientState = 2;
            setState(BillingResponseCode.OK);
        } else {
            zza.zzk("BillingClient", "In-app billing API version 3 is not supported on this device.");
            client.clientState = 0;
            // The binder is dropped so that later calls do not reach this service.
            client.billingService = null;
            setState(BillingResponseCode.SERVICE_UNAVAILABLE);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        zza.zzj("BillingClient", "Billing service connected.");
        client.billingService = zzc.zzn(binder);
        // When submitTask returns null, the value of client.getResponseCode() is reported at once
        // instead.
        if (client.submitTask(new CallableAdapter(this), 30000L, new DisconnectRunnable(this), client.mainHandler) == null) {
            setState(client.getResponseCode());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        zza.zzk("BillingClient", "Billing service disconnected.");
        // Runs the disconnect handling directly on the calling thread.
        new DisconnectRunnable(this).run();
    }
}
