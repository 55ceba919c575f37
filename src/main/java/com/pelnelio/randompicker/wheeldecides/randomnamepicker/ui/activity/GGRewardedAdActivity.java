/*
 * Shows a loading screen for a rewarded interstitial and reports back to the caller with a "from"
 * code and a boolean "flag". onCreate arms a 20-second timeout and installs a
 * RewardedAdLoadCallback on the shared RewardedInterstitialManager. It then delivers null,
 * delivers the cached ad, leaves a running load alone, or starts a new load. The timeout path goes
 * through TimeoutHandler and handleTimeout, shows a failure toast and returns flag false. finish
 * detaches the manager's listener and ad, and onDestroy cancels the timeout.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import core.lib.media.source.extractor.AppUtils;
import ads.loader.BaseAdManager;
import ads.loader.EmptyInitializationListener;
import ads.loader.HighRewardedInterstitialLoadCallback;
import ads.loader.RewardedInterstitialManager;
import app.spin.helper.DebugLog;
import app.spin.helper.DeviceUtils;
import app.ui.listener.BaseActivity;
import app.ui.listener.RewardedAdLoadCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import java.lang.ref.WeakReference;

public class GGRewardedAdActivity extends BaseActivity{
    /**
     * Delivers message 0 after the delay set in onCreate; if no load result has closed the screen
     * by then, the timeout path runs.
     */
    public final TimeoutHandler timeoutHandler = new TimeoutHandler(this);
    public int fromSource;
    public boolean adClosed;
    public LinearLayout adLayout;

    public RewardedInterstitialAd rewardedAd;

    public long lastBackPressTime = 0;
    public boolean backPressBlocked = false;

    /**
     * The result intent carries the caller's "from" code and the boolean flag; the timeout path
     * passes false.
     */
    public final void finishWithResult(boolean result) {
        Intent backResult = new Intent();
        DebugLog.log("GGRewardedAdActivity backResult from=" + fromSource+";result:"+result);
        backResult.putExtra("from", fromSource); // 传递原返回数据
        backResult.putExtra("flag", result); // 传递原返回数据
        setResult(Activity.RESULT_OK, backResult);
        finish();
    }

    public static class TimeoutHandler extends Handler {
        /**
         * A weak reference, so a pending delayed message does not keep a closed activity
         * reachable.
         */
        public WeakReference<GGRewardedAdActivity> activityRef;

        public TimeoutHandler(GGRewardedAdActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GGRewardedAdActivity activity = activityRef.get();
            if (msg.what == 0) {
                handleTimeout(activity);
            }
        }
    }
    public static void handleTimeout(GGRewardedAdActivity activity) {
        DebugLog.log("GGRewardedAdActivity  timout");
        String msg = activity.getString(R.string.reward_interstitial_failed);
        AppUtils.showToast(activity, msg);
        activity.finishWithResult(false);
    }
    @Override
    public void finish() {
        super.finish();
        // After super.finish, the manager's listener and ad are cleared so late load callbacks
        // stop reaching this activity and the same ad is not reused.
        RewardedInterstitialManager.getInstance(this).listener = null;
        RewardedInterstitialManager.getInstance(this).rewardedAd = null;
        overridePendingTransition(-1, -1);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_ad_high_float);
        adLayout = findViewById(R.id.ll_da_content);
        if (adLayout != null) {
            adLayout.setVisibility(View.VISIBLE);
        }
        // Removing any pending message first leaves a single 20 000 ms timeout armed for this
        // creation.
        timeoutHandler.removeMessages(0);
        timeoutHandler.sendEmptyMessageDelayed(0, 20000);
        Intent data = getIntent();
        if (data != null) {
            fromSource = data.getIntExtra("from", 0);
        }
        DebugLog.log("GGRewardedAdActivity onCreate from=" + fromSource);
        logEvent("rewardedAd_ui_start");
        logEvent("rewardedAd_ui_start_" + fromSource);

        backPressBlocked = false;

        if(rewardedAd == null) {
            RewardedInterstitialManager manager = RewardedInterstitialManager.getInstance(this);
            // The listener is installed on every path, including while a load is already running,
            // so that load's result is routed to this activity.
            BaseAdManager.AdLoadListener listener = new RewardedAdLoadCallback(this);
            manager.listener = listener;
            // Without network, null goes straight to the listener instead of starting a request
            // that cannot succeed.
            if (!DeviceUtils.isNetworkAvailable(manager.context)) {
                DebugLog.log("MyRewardedInterstitialAd loadAds network fail or closed.");
                listener.onLoaded(null);
            } else {
                if (manager.rewardedAd != null) {
                    DebugLog.log("MyRewardedInterstitialAd loadAds has loaded...");
                    listener.onLoaded(manager.rewardedAd);
                } else {
                    // A load already in progress is not restarted; its result comes through the
                    // listener set above, or the 20-second timeout ends the wait.
                    if (manager.isLoading){
                        DebugLog.log("MyRewardedInterstitialAd loadHighAds isLoading=" + manager.isLoading);
                    }else {
                        DebugLog.log("MyRewardedInterstitialAd loadHighAds start...");
                        // isLoading is set before the asynchronous load so that another entry
                        // during it takes the branch above; the callback is built on the manager,
                        // and the request uses its high ad unit id.
                        manager.isLoading = true;
                        manager.startLoadTimer();
                        MobileAds.initialize(manager.context, new EmptyInitializationListener(manager));
                        // 创建一个新 AdRequest
                        AdRequest adRequest = new AdRequest.Builder().build();
                        // 调用 load 方法并传入 AdRequest
                        RewardedInterstitialAd.load(manager.context, manager.highAdUnitId, adRequest, new HighRewardedInterstitialLoadCallback(manager));
                    }
                }
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending timeout so it cannot fire for an activity that is already destroyed.
        timeoutHandler.removeMessages(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!backPressBlocked) {
                long currentTime = System.currentTimeMillis();
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // A second back press within 50 ms closes the screen; a single press only
                    // records its time and is consumed.
                    if (currentTime - lastBackPressTime < 50) {
                        finish();
                    } else {
                        lastBackPressTime = System.currentTimeMillis();
                    }
                    return true;
                }
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
