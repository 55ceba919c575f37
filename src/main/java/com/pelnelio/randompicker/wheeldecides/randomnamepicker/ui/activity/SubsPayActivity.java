/*
 * Runs a subscription purchase behind a loading view and reports failures in a dialog that closes
 * the screen. onCreate registers the activity as the BillingManager pay listener and posts message
 * 0 to the handler after one second. On message 0 the handler checks that subscriptions are
 * supported and then launches the billing flow for the subscription product, or falls back to an
 * error message. Purchase results come back through the PayListener callbacks: successes go to
 * handlePurchase with a PurchaseCallback, and cancels or failures show the error dialog. The back
 * key is ignored until canExit becomes true.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import app.util.text.AppHelpers;
import android.view.KeyEvent;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import billing.BillingManager;

import base.PurchaseCallback;
import app.ui.listener.BaseActivity;

import app.ui.dialog.MessageDialog2;

import app.spin.helper.DebugLog;

public class SubsPayActivity extends BaseActivity implements BillingManager.PayListener{

    public static final int DEFAULT_VALUE = 0;

    /**
     * The caller's "from" extra, or 0 when the extra is absent. It is appended to the logged event
     * names.
     */
    public int fromSource;
    /**
     * While false, the back key is consumed without closing the screen. It becomes true on message
     * 2 or when subscriptions are unsupported.
     */
    public boolean canExit = false;
    public View loadingView;
    /**
     * Holds the activity only through a weak reference, so delayed messages do not keep a closed
     * screen alive. onDestroy also clears any pending messages.
     */
    public final ActivityHandler handler = new ActivityHandler(this);

    public static final class ActivityHandler extends Handler {
        public final WeakReference<SubsPayActivity> activityRef;

        public ActivityHandler(SubsPayActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        // what: 0 starts the purchase, 1 shows the error in obj, 2 allows leaving
        @Override
        public final void handleMessage(Message msg) {
            final SubsPayActivity activity = activityRef.get();
            // Messages that arrive after the activity has been collected, or while it is
            // finishing, are dropped.
            if (activity != null && !activity.isFinishing()) {
                switch (msg.what) {
                    case 0:
                        boolean isSupported = BillingManager.getInstance(activity.getApplication()).isFeatureSupported("subscriptions");
                        AppHelpers.logStringBoolean("SubsPayActivity startPay isSupport=", isSupported);
                        // When subscriptions are unsupported, the loading view is hidden and back
                        // is enabled before the error dialog appears, so the user can leave either
                        // way.
                        if (!isSupported) {
                            activity.canExit = true;
                            if (activity.loadingView != null)
                                activity.loadingView.setVisibility(View.GONE);
                            activity.logEvent("subs_googlepay_nosupport_" + activity.fromSource);
                            activity.showErrorDialog(activity.getString(R.string.old_seamount_google_play_not_support));
                            return;
                        }
                        HashMap<String, ProductDetails> skuMap = BillingManager.getInstance(activity.getApplication()).productDetailsMap;
                        // Launching needs both a loaded product map and a subscription product. A
                        // gap in either falls through to message 1 with a generic error.
                        if (skuMap != null && !skuMap.isEmpty()) {
                            ProductDetails product = BillingManager.getInstance(activity.getApplication()).getSubsProductDetails();
                            if (product != null) {
                                BillingManager.getInstance(activity.getApplication()).launchBillingFlow(activity, product);
                                return;
                            }
                        }
                        final String errMsg = activity.getString(R.string.no_success);
                        final Message newMsg = Message.obtain();
                        newMsg.what = 1;
                        newMsg.obj = errMsg;
                        // The error is posted as message 1, so the dialog is shown on a later pass
                        // of the handler rather than inside this one.
                        activity.handler.sendMessage(newMsg);
                        break;
                    case 1:
                        final String msgStr = (String) msg.obj;
                        activity.showErrorDialog(msgStr);
                        break;
                    case 2:
                        activity.canExit = true;
                        if (activity.loadingView != null)
                            activity.loadingView.setVisibility(View.GONE);
                        break;
                }
            }

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is locked on every Android version except the one SDK level O.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        final Intent intent = getIntent();
        if (intent != null)
            fromSource = intent.getIntExtra("from", DEFAULT_VALUE);
        DebugLog.log("SubsPayActivity onCreate from=" + fromSource);
        setContentView(R.layout.activity_pay_layout);
        logEvent("subs_pay_ui_start");
        loadingView = findViewById(R.id.pay_loading_view);
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        canExit = false;
        // The purchase starts one second after creation, with back disabled and the loading view
        // shown until then.
        handler.sendEmptyMessageDelayed(0, 1000);
        // Replaces whatever pay listener the singleton held, so results from the billing flow
        // launched on message 0 reach this activity.
        BillingManager.getInstance(getApplication()).payListener = this;
    }


    /**
     * Every way of closing this dialog also finishes the activity: both buttons call finish, and
     * so does the dismiss listener.
     */
    public final void showErrorDialog(String msg) {
        final MessageDialog2 dialog = new MessageDialog2(this);
        dialog.titleText = msg;
        dialog.messageText = getString(R.string.usa_ok);
        dialog.setPositiveText(getString(R.string.settings_cancel));
        dialog.hideNegative = true;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.listener = new MessageDialog2.MessageListener() {
            @Override
            public final void onPositiveClick() {
                dialog.dismiss();
                finish();
            }

            @Override
            public final void onNegativeClick() {
                dialog.dismiss();
                finish();
            }
        };
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }
    @Override
    public final void onPaySuccess(final List<Purchase> purchases) {
        DebugLog.log("SubsPayActivity onPaySuccess");
        // Each purchase is handled separately with its own PurchaseCallback. A null or empty list
        // is only logged.
        if (purchases != null && purchases.size() > 0) {
            for (Purchase purchase : purchases) {
                BillingManager.getInstance(getApplication()).handlePurchase(purchase, new PurchaseCallback(this,purchase));
            }
        } else {
            logEvent("subs_googlepay_null_" + fromSource);
        }
    }

    @Override
    public final void onUserCancel() {
        DebugLog.log("SubsPayActivity onUserCancel");
        logEvent("subs_googlepay_cancel_" + fromSource);
        showErrorDialog(getString(R.string.payment_faillure));
    }

    @Override
    public final void onPayFailed(int responseCode) {
        DebugLog.log("SubsPayActivity responseCode");
        logEvent("subs_googlepay_othercode_" + responseCode);
        // ITEM_ALREADY_OWNED gets its own message; any other response code shows the generic
        // payment error.
        showErrorDialog(getString(responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED ? R.string.subed : R.string.payment_error));
    }

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(-1, -1);
    }

    @Override
    public final void onDestroy() {
        if (handler != null) {
            // Removes a pending delayed start, so message 0 cannot run against a destroyed
            // activity.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key event of a back press is handled here; repeated events go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return onBackPressed(keyCode);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Always consumes the back key. It finishes when canExit is true; otherwise it only logs the
     * attempt and the screen stays open.
     */
    private boolean onBackPressed(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DebugLog.log("onKeyDown canExit=" + canExit);
            if (canExit) {
                finish();
            } else {
                logEvent("subs_googlepay_back_" + fromSource);
            }
            return true;
        }
        return false;
    }

}
