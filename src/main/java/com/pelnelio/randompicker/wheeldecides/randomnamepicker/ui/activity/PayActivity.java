/*
 * Runs one in-app purchase attempt for a pro product and closes when that attempt ends. onCreate
 * sets up BillingManager with this activity as its purchase listener, and one second later
 * PayHandler runs startPay on the main thread. startPay checks in-app support, picks a product id
 * from the new-user preference and queries that product's details. Purchase results come back
 * through the PurchaseListener methods: an update consumes the first purchase, while cancel, error
 * and unsupported cases show a result dialog whose closing finishes the activity. Billing state
 * lives in BillingManager's static fields, and the back key closes the screen only once canExit is
 * set.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import app.service.call.PurchaseData;
import app.service.call.BillingClientImpl;
import app.service.call.BillingResult;
import app.service.call.SkuHolder;
import app.service.call.BillingResponseCode;
import app.service.call.StringWrapper;
import app.service.call.ConsumeCall;
import app.service.call.SkuDetailsCall;
import app.service.call.SendRequestTask;
import app.service.call.NullRequestTask;
import core.lib.media.source.extractor.AppUtils;
import app.network.callback.BillingManager;
import app.ui.listener.BaseActivity;
import app.ui.listener.ConsumeResponseListener;
import app.ui.listener.SkuDetailsQueryListener;
import app.ui.dialog.MessageDialog2;
import app.spin.helper.DebugLog;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.internal.play_billing.zza;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class PayActivity extends BaseActivity implements BillingManager.PurchaseListener {
    /**
     * Holds the launching intent's "from" extra, or 0 when it is absent. It is appended to event
     * names, so from=3 gives "googlepay_cancel_3".
     */
    public int fromSource;
    /**
     * Created along with the activity and holding it only weakly, so a delayed message still in
     * the queue does not keep a destroyed activity alive.
     */
    public final PayHandler handler = new PayHandler(this);
    public View loadingView;
    /**
     * Gates the back key in onKeyDown. It stays false until startPay finds no in-app support or
     * message 2 arrives.
     */
    public boolean canExit = false;

    /**
     * Dispatches three message codes on the activity's thread: 0 starts the purchase flow, 1 shows
     * msg.obj as a result dialog, and 2 allows exit and hides the progress view.
     */
    public static class PayHandler extends Handler {
        public WeakReference<PayActivity> activityRef;
        public PayHandler(PayActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PayActivity activity = activityRef.get();
            // Drops the message once the activity is gone or closing, so a delayed startPay or
            // dialog does not run on a closing window.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what){
                case 0:
                    PayActivity.startPay(activity);
                    break;
                case 2:
                    activity.canExit = true;
                    if (activity.loadingView != null) activity.loadingView.setVisibility(View.GONE);
                    break;
                case 1:
                    // Message 1 must carry a String, as postDialogMessage builds it; any other
                    // object type fails this cast.
                    String message=(String)msg.obj;
                    PayActivity.showMessage(activity,message);
                    break;
            }
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that it applies to this activity's closing transition.
        overridePendingTransition(-1,  -1);
    }

    @Override
    public void onCancel() {
        DebugLog.log("PayActivity onUserCancel");
        logEvent("googlepay_cancel_" + fromSource);
        showResultDialog(getString(R.string.pay_user_cancel));
    }

    @Override
    public void onPurchasesUpdated(List<PurchaseData> purchase) {
        DebugLog.log("PayActivity onPaySuccess");
        // Only the first purchase in the list is handled. A null or empty list only logs an event
        // and leaves the screen open.
        if (purchase != null && purchase.size() > 0) {
            PurchaseData pd = purchase.get(0);
            ConsumeResponseListener consumeListener = new ConsumeResponseListener(this,pd);
            // The client must already exist from BillingManager.init2 in onCreate, otherwise this
            // throws before any consume work.
            if (BillingManager.billingClient == null) {
                throw new IllegalArgumentException("consumeAsync(); error . Please call init(); first!");
            }
            // startConnection is not awaited. When client.isReady() returns false, the listener
            // gets BillingResponseCode.SERVICE_DISCONNECTED right away.
            if (!BillingManager.setupFinished) {
                BillingManager.startConnection();
            }
            // Consume only a purchased item that is not yet acknowledged
            if ((pd.jsonObject.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1 && !pd.jsonObject.optBoolean("acknowledged", true)) {
                JSONObject json = pd.jsonObject;
                // Reads "token" first and falls back to "purchaseToken" when that key is absent.
                String token = json.optString("token", json.optString("purchaseToken"));
                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                // The purchase token travels in SkuHolder's sku field, which both ConsumeCall and
                // SendRequestTask receive.
                SkuHolder consumeParams = new SkuHolder();
                consumeParams.sku = token;
                BillingClientImpl client = (BillingClientImpl) BillingManager.billingClient;
                // Each branch reports through consumeListener. A client that is not ready gets
                // SERVICE_DISCONNECTED with the token right away.
                if (!client.isReady()) {
                    consumeListener.onConsumeResponse(BillingResponseCode.SERVICE_DISCONNECTED, consumeParams.sku);
                } else if (client.submitTask(new ConsumeCall(client, consumeParams, consumeListener), 30000L,
                        new SendRequestTask(consumeListener, consumeParams), client.mainHandler) == null) {
                    // When submitTask returns null, the listener gets the client's
                    // getResponseCode() with the token instead of a later callback.
                    consumeListener.onConsumeResponse(client.getResponseCode(), consumeParams.sku);
                }
            }
        } else {
            logEvent("googlepay_null_" + fromSource);
        }
    }

    @Override
    public void onError(int responseCode) {
        DebugLog.log("PayActivity responseCode");
        // Unlike the other events, this one carries the response code rather than fromSource; for
        // example, code 7 logs "googlepay_othercode_7".
        logEvent("googlepay_othercode_" + responseCode );
        showResultDialog(getString(R.string.pay_user_failed));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The portrait lock is skipped only on API level O (26).
        if (Build.VERSION.SDK_INT!=android.os.Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Intent intent = getIntent();
        if (intent != null) {
            fromSource = intent.getIntExtra("from", 0);
        }
        DebugLog.log("PayActivity onCreate from=" + fromSource);
        setContentView(R.layout.activity_pay);
        logEvent("pay_ui_start");
        loadingView = findViewById(R.id.progressBar);
        // Must run before startPay and onPurchasesUpdated, which both throw if BillingManager has
        // no client.
        BillingManager.init2(this, this);
        if (loadingView != null)
            loadingView.setVisibility(View.VISIBLE);
        // Back presses are swallowed while loading, until startPay or message 2 sets this flag.
        canExit = false;
        // Message 0 runs startPay after 1000 ms. The handler drops it if the activity is finishing
        // by then.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down the static billing state that init2 set up in onCreate.
        BillingManager.destroy();
    }

    /**
     * Routes the text through the handler as message 1, so the dialog is shown on the thread that
     * created the handler, the activity's thread.
     */
    public static void postDialogMessage(PayActivity activity,String ss){
        Message msg = Message.obtain();
        msg.what=1;
        msg.obj =ss;
        activity.handler.sendMessage(msg);
    }

    public static void showMessage(PayActivity activity,final String ss){
        activity.showResultDialog(ss);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here. Repeated back events and all other keys go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                DebugLog.log("onKeyDown canExit=" + canExit);
                // Before canExit is set, the press is consumed without closing and is only logged.
                if (canExit) {
                    finish();
                } else {
                    logEvent("googlepay_back_" + fromSource);
                }
                return true;
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Shows a dialog with one button. Pressing that button or dismissing the dialog in any other
     * way finishes the activity, so every result shown here ends the pay screen.
     */
    public final void showResultDialog(String ss){
        MessageDialog2 dialog=new MessageDialog2(this);
        dialog.messageText = ss;
        dialog.titleText = getString(R.string.pay_user_failed2);
        dialog.setPositiveText(getString(R.string.to_home));
        dialog.hideNegative = true;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){

            @Override
            public void onDismiss(DialogInterface p1)
            {
                finish();
            }
        });
        dialog.listener = new MessageDialog2.MessageListener(){

            @Override
            public void onPositiveClick()
            {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onNegativeClick()
            {
                dialog.dismiss();
                finish();
            }
        };
        // Skipped when the activity is already finishing or this dialog is already up.
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    // Checks in-app billing support, then queries the product for this user
    public static void startPay(final PayActivity activity) {
        boolean isSupport=false;
        // startConnection below is only started, not awaited, so a client that is still connecting
        // is treated as not ready.
        if (BillingManager.billingClient == null) {
            throw new IllegalArgumentException("isFeatureSupported(); error . Please call init(); first!");
        }
        if (!BillingManager.setupFinished) {
            BillingManager.startConnection();
        }
        BillingClientImpl client = (BillingClientImpl) BillingManager.billingClient;
        BillingResult featureResult;
        // A client that is not ready counts as unsupported, through SERVICE_DISCONNECTED.
        if (!client.isReady()) {
            featureResult = BillingResponseCode.SERVICE_DISCONNECTED;
        } else {
            featureResult = client.isFeatureSupported("inapp");
        }
        // Response code 0 is the only value treated as supported.
        if (featureResult.responseCode == 0) {
            isSupport = true;
        } else {
            Log.e("OooO0OO.OooO0oo.OooO00o.OooO00o.OooO00o.OooOo0o.OooO00o",
                    "isFeatureSupported: isFeatureSupported = false , errorMsg : " + featureResult.debugMessage);
        }

        DebugLog.log("PayActivity startPay isSupport=" + isSupport);
        if (!isSupport) {
            // When billing is unsupported, the screen stops loading, allows back, and shows a
            // dialog whose closing finishes it.
            activity.canExit = true;
            if (activity.loadingView != null) activity.loadingView.setVisibility(View.GONE);
            activity.logEvent("googlepay_nosupport_" + activity.fromSource);
            activity.showResultDialog(activity.getString(R.string.not_support));
            return;
        }
        // The pk_new_user preference, false when unset, picks the product: true gives pro_0002,
        // anything else gives pro_0001, and only the new-user case logs an event.
        boolean isNewUser = (boolean) AppUtils.getPref(activity, "pk_new_user", false);
        String sku;
        if (isNewUser) {
            sku = "pro_0002";
            activity.logEvent("googlepay_pro_0002");
        } else {
            sku = "pro_0001";
        }
        SkuDetailsQueryListener listener = new SkuDetailsQueryListener(activity);
        if (BillingManager.billingClient == null) {
            throw new IllegalArgumentException( "querySkuDetailsAsync(); error . Please call init(); first!");
        }
        if (!BillingManager.setupFinished) {
            BillingManager.startConnection();
        }
        // This is a one-item list, and each id in it must be non-empty or the loop below throws.
        ArrayList<String> skuList = new ArrayList<>(Arrays.asList(sku));
        BillingClientImpl skuClient = (BillingClientImpl) BillingManager.billingClient;
        // Query results return through SkuDetailsQueryListener, which holds the activity. A client
        // that is not ready gets SERVICE_DISCONNECTED with null details immediately.
        if (!skuClient.isReady()) {
            listener.onSkuDetailsResponse(BillingResponseCode.SERVICE_DISCONNECTED, null);
        } else if (TextUtils.isEmpty("inapp")) {
            zza.zzk("BillingClient", "Please fix the input params. SKU type can't be empty.");
            listener.onSkuDetailsResponse(BillingResponseCode.DEVELOPER_ERROR, null);
        } else {
            ArrayList<StringWrapper> skuParams = new ArrayList<>();
            for (String skuId : skuList) {
                if (TextUtils.isEmpty(skuId)) {
                    throw new IllegalArgumentException("SKU must be set.");
                }
                skuParams.add(new StringWrapper(skuId));
            }
            // Uses the same 30000 ms submission as the consume path. A null return reports the
            // client's response code with no details.
            if (skuClient.submitTask(new SkuDetailsCall(skuClient, "inapp", skuParams, listener), 30000L,
                    new NullRequestTask(listener), skuClient.mainHandler) == null) {
                listener.onSkuDetailsResponse(skuClient.getResponseCode(), null);
            }
        }
    }

}
