package app.service.call;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.play_billing.zza;
import com.google.android.gms.internal.play_billing.zzd;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The client bound to the Play Store's billing service. The flags are set by the service
 * connection from the API versions the service supports.
 */
public final class BillingClientImpl extends BillingClientBase {
    // 0 disconnected, 1 connecting, 2 connected, 3 closed
    public volatile int clientState = 0;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Context context;
    // the library version sent with every request
    public final String extraString;
    // pending purchases enabled
    public final boolean packageName;
    public final BillingBroadcastManager broadcastManager;
    public volatile zzd billingService;
    public volatile BillingServiceConnection serviceConnection;
    public ExecutorService executorService;
    public boolean supportsSubscriptions;
    public boolean supportsExtraParams;
    public boolean supportsMultiItem;
    public boolean supportsOfferToken;
    public boolean supportsSkuPackageName;
    public boolean subscriptionUpdate;
    // purchase history supported
    public boolean supported;

    public BillingClientImpl(String version, boolean enablePendingPurchases, Context context, BillingStateListener listener) {
        this.extraString = version != null ? version : "4.0.0";
        this.packageName = enablePendingPurchases;
        this.context = context.getApplicationContext();
        this.broadcastManager = new BillingBroadcastManager(this.context, listener);
    }

    @Override
    public boolean isReady() {
        return clientState == 2 && billingService != null && serviceConnection != null;
    }

    /**
     * Runs the call on the billing threads; when it is not done after 95 % of the timeout it is
     * cancelled and onTimeout runs on the handler. Null when the executor refuses it.
     */
    public Future submitTask(Callable callable, long timeoutMillis, Runnable onTimeout, Handler handler) {
        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(4, new BillingThreadFactory(this));
        }
        try {
            Future future = executorService.submit(callable);
            handler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    zza.zzk("BillingClient", "Async task is taking too long, cancel it!");
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }, (long) (timeoutMillis * 0.95d));
            return future;
        } catch (Exception e) {
            zza.zzk("BillingClient", "Async task throws exception " + e);
            return null;
        }
    }

    /**
     * Hands a result that ends a purchase flow to the purchases listener, on the main thread.
     */
    public void sendResult(BillingResult result) {
        if (Thread.interrupted()) {
            return;
        }
        mainHandler.post(new ListenerNotifyTask(this, result));
    }

    /**
     * The result for a request that could not be started.
     */
    public BillingResult getResponseCode() {
        return clientState == 0 || clientState == 3 ? BillingResponseCode.SERVICE_DISCONNECTED : BillingResponseCode.ERROR;
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!isReady()) {
            return BillingResponseCode.SERVICE_DISCONNECTED;
        }
        if ("subscriptions".equals(feature)) {
            return supportsSubscriptions ? BillingResponseCode.OK : BillingResponseCode.FEATURE_NOT_SUPPORTED;
        }
        if ("subscriptionsUpdate".equals(feature)) {
            return subscriptionUpdate ? BillingResponseCode.OK : BillingResponseCode.FEATURE_NOT_SUPPORTED;
        }
        // in-app items: the connection is made only when the service supports them
        return "inapp".equals(feature) ? BillingResponseCode.OK : BillingResponseCode.FEATURE_NOT_SUPPORTED;
    }
}
