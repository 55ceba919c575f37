/*
 * Connects the app to the Play Store in-app billing service and forwards purchase results to a
 * caller-supplied listener. init2 builds a single static billing client wired to a state listener,
 * stores the activity and immediately calls startConnection. startConnection moves the client from
 * disconnected to connecting, registers the purchase-update receiver, and binds to the Play Store
 * billing service, falling back to disconnected when binding is impossible. destroy unregisters,
 * unbinds and shuts down the client, then marks it closed. All state is static, so one client and
 * one activity are shared across the process.
 */
package app.network.callback;

import app.spin.helper.DebugLog;
import app.service.call.BillingBroadcastManager;
import app.service.call.BillingCallbacks;
import app.service.call.BillingClientBase;
import app.service.call.BillingClientImpl;
import app.service.call.BillingResult;
import app.service.call.BillingResponseCode;
import app.service.call.BillingServiceConnection;
import app.service.call.BillingStateListener;
import app.service.call.PurchaseData;
import app.service.call.ReceiverState;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.play_billing.zza;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class BillingManager {
    /**
     * Set by init2 and cleared by destroy; it is held here and not passed to the client.
     */
    public static Activity activity = null;
    public static BillingClientBase billingClient = null;

    /**
     * Set to true when the connection callback reports code 0, which includes the branch where the
     * client is already connected.
     */
    public static boolean setupFinished = false;

    /**
     * The purchase listener is captured by the client's state listener, so every later purchase
     * update for this client is routed through it; calling init2 again replaces the static client
     * without tearing down the previous one.
     */
    public static void init2(Activity activity, @NonNull PurchaseListener purchaseListener){
        final BillingStateListener listener = new BillingStateListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<PurchaseData> purchases) {
                DebugLog.log("Tik onPurchasesUpdated");

                // 0: purchases delivered, 1: canceled by the user, anything else is reported as an error
                if ((billingResult.responseCode == 0) && purchases != null) {
                    if (purchaseListener != null) {
                        purchaseListener.onPurchasesUpdated(purchases);
                    }
                } else if (billingResult.responseCode == 1) {
                    if (purchaseListener != null) {
                        purchaseListener.onCancel();
                    }
                } else {
                    if (purchaseListener != null) {
                        purchaseListener.onError(billingResult.responseCode);
                    }
                }
            }
        };
        // The client receives the application context rather than the activity.
        final Context context = activity.getApplicationContext();

        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // The client must exist before startConnection runs, because startConnection throws when
        // billingClient is null.
        billingClient = new BillingClientImpl(null, true, context, listener);
        BillingManager.activity = activity;

        startConnection();
    }

    /**
     * Teardown and the clearing of billingClient happen only when a client exists and reports
     * ready; in every case the stored activity is cleared.
     */
    public static void destroy() {
        DebugLog.log("Destroying the manager.");
        BillingClientBase client = billingClient;
        if (client != null && client.isReady()) {
            BillingClientImpl clientImpl = (BillingClientImpl) billingClient;
            try {
                // The order is receiver, connection flag, service binding, executor; an exception
                // at any step skips the remaining ones but is only logged.
                clientImpl.broadcastManager.unregister();
                if (clientImpl.serviceConnection != null) {
                    clientImpl.serviceConnection.markDisconnected();
                }
                if (clientImpl.serviceConnection != null && clientImpl.billingService != null) {
                    zza.zzj("BillingClient", "Unbinding from service.");
                    clientImpl.context.unbindService(clientImpl.serviceConnection);
                    clientImpl.serviceConnection = null;
                }
                clientImpl.billingService = null;
                ExecutorService executorService = clientImpl.executorService;
                if (executorService != null) {
                    executorService.shutdownNow();
                    clientImpl.executorService = null;
                }
            } catch (Exception e) {
                zza.zzk("BillingClient", "There was an exception while ending connection: " + e);
            } finally {
                // 3: closed
                clientImpl.clientState = 3;
            }
            // Clearing the reference forces a new init2 before the next startConnection, since a
            // client in state 3 is refused there.
            billingClient = null;
        }
        if (activity != null) {
            activity = null;
        }
    }

    /**
     * Reports its outcome through the local callbacks object, either immediately for the ready,
     * connecting, closed and unavailable cases, or later through the service connection after a
     * successful bind.
     */
    public static void startConnection() {
        BillingClientBase client = billingClient;
        if (client == null) {
            throw new IllegalArgumentException("Please call init(); first!");
        }

        // Only a result code of 0 changes anything here; other codes leave setupFinished as it
        // was.
        BillingCallbacks callbacks = new BillingCallbacks() {
            @Override
            public void onResult(BillingResult result) {
                if (result.responseCode == 0) {
                    setupFinished = true;
                }
            }
        };

        // client states: 0 disconnected, 1 connecting, 3 closed
        BillingClientImpl clientImpl = (BillingClientImpl) client;
        if (clientImpl.isReady()) {
            zza.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
            callbacks.onResult(BillingResponseCode.SERVICE_CONNECTED);
        } else if (clientImpl.clientState == 1) {
            zza.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
            callbacks.onResult(BillingResponseCode.ALREADY_CONNECTING);
        } else if (clientImpl.clientState == 3) {
            zza.zzk("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            callbacks.onResult(BillingResponseCode.CLIENT_CLOSED);
        } else {
            // Marking the client as connecting before binding makes a second call during setup
            // take the already-connecting branch instead of binding twice.
            clientImpl.clientState = 1;
            BillingBroadcastManager broadcastManager = clientImpl.broadcastManager;
            ReceiverState receiver = broadcastManager.receiverState;
            Context context = broadcastManager.context;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            // The registered flag keeps the receiver from being registered again on a reconnect
            // after a failed bind.
            if (!receiver.registered) {
                context.registerReceiver(receiver.manager.receiverState, filter);
                receiver.registered = true;
            }
            zza.zzj("BillingClient", "Starting in-app billing setup.");
            // The connection object is created before binding because bindService needs it, and it
            // carries the callbacks for the asynchronous result.
            clientImpl.serviceConnection = new BillingServiceConnection(clientImpl, callbacks);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            // Only the first resolved service is considered; a null or empty result falls through
            // to the unavailable path.
            List<ResolveInfo> services = clientImpl.context.getPackageManager().queryIntentServices(intent, 0);
            if (services != null && !services.isEmpty()) {
                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String className = serviceInfo.name;
                    // The resolved service must belong to the Play Store package and have a class
                    // name, otherwise the bind is not attempted.
                    if ("com.android.vending".equals(packageName) && className != null) {
                        ComponentName componentName = new ComponentName(packageName, className);
                        // Android requires an explicit component when binding to a service, so the
                        // resolved package and class are set on a copy of the intent.
                        Intent explicitIntent = new Intent(intent);
                        explicitIntent.setComponent(componentName);
                        explicitIntent.putExtra("playBillingLibraryVersion", clientImpl.extraString);
                        // On success the client stays in state 1 and this method returns without
                        // calling the callbacks.
                        if (clientImpl.context.bindService(explicitIntent, clientImpl.serviceConnection, Context.BIND_AUTO_CREATE)) {
                            zza.zzj("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        zza.zzk("BillingClient", "Connection to Billing service is blocked.");
                    } else {
                        zza.zzk("BillingClient", "The device doesn't have valid Play Store.");
                    }
                }
            }
            // Every failed path resets the state to 0, so a later startConnection call can retry.
            clientImpl.clientState = 0;
            zza.zzj("BillingClient", "Billing service unavailable on device.");
            callbacks.onResult(BillingResponseCode.SERVICE_UNAVAILABLE);
        }
    }

    /**
     * Receives the mapped outcome of each purchase update: delivered purchases, user cancellation,
     * or the raw error code.
     */
    public interface PurchaseListener {
        void onPurchasesUpdated(List<PurchaseData> purchases);

        void onError(int responseCode);

        void onCancel();
    }
}
