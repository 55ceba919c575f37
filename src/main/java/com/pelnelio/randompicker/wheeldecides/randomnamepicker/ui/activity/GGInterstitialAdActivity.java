/*
 * Shows an interstitial placeholder screen for a caller that passes a "from" code, then either
 * hands a loaded interstitial to an InterstitialAdLoadListener or closes at once. onCreate picks
 * the path from the shared InterstitialAdManager's state. If it reports a loaded ad, the listener
 * gets the cached ad, gets null, or a new load is started. If not, a preload may be started for
 * later and the screen returns through finishWithResult. finish detaches the listener and drops
 * the manager's ad.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import core.lib.media.source.extractor.AppUtils;
import ads.loader.BaseAdManager;
import ads.loader.InterstitialAdManager;
import app.spin.helper.DebugLog;
import app.spin.helper.DeviceUtils;
import app.ui.listener.BaseActivity;
import app.ui.listener.InterstitialAdLoadListener;
import app.spin.helper.RetryConfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

public class GGInterstitialAdActivity extends BaseActivity {
    /**
     * Caller's "from" extra, echoed back in the result intent and used as a suffix on analytics
     * event names; stays 0 when the intent or extra is missing.
     */
    public int fromSource;
    public boolean adClosed;
    public LinearLayout adLayout;

    public InterstitialAd interstitialAd;

    public long lastBackPressTime = 0;
    public boolean backPressBlocked = false;

    /**
     * Returns RESULT_OK with the same "from" code, so the caller can tell which entry point this
     * visit came from, then closes through the overridden finish.
     */
    public final void finishWithResult() {
        Intent backResult = new Intent();
        DebugLog.log("MyInterstitialAd backResult from=" + fromSource);
        backResult.putExtra("from", fromSource); // 传递原返回数据
        setResult(Activity.RESULT_OK, backResult);
        finish();
    }

    @Override
    public void finish() {
        DebugLog.log("MyInterstitialAd finish");
        // The watch count is only read for logging here; this method does not change it.
        int preTimes = (int) AppUtils.getPref(this, "pk_watch_ad_times", 0);
        DebugLog.log("MyInterstitialAd preloadAd times=" + preTimes);
        String action = "interstitialAd_preloadAd_" + fromSource;
        logEvent(action);
        // Clearing both the manager's listener and its ad keeps later load callbacks from reaching
        // this closed activity and stops the same ad being handed out again.
        InterstitialAdManager.getInstance(this).listener = null;
        InterstitialAdManager.getInstance(this).interstitialAd = null;
        super.finish();
        overridePendingTransition(-1, -1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.interstitial_ad_activity);
        adLayout = findViewById(R.id.ll_da_content);
        if (adLayout != null) {
            adLayout.setVisibility(View.VISIBLE);
        }

        Intent data = getIntent();
        if (data != null) {
            fromSource = data.getIntExtra("from", 0);
        }
        DebugLog.log("MyInterstitialAd onCreate from=" + fromSource);
        logEvent("interstitialAd_ui_start");
        logEvent("interstitialAd_ui_start_" + fromSource);

        backPressBlocked = false;

        if (interstitialAd == null) {
            InterstitialAdManager manager = InterstitialAdManager.getInstance(this);
            boolean hasLoad = manager.isAdLoaded();
            DebugLog.log("MyInterstitialAd loadInterstitialAd hasLoadAd=" + hasLoad);
            if (hasLoad) {
                BaseAdManager.AdLoadListener listener = new InterstitialAdLoadListener(this);
                manager.listener = listener;
                // With no network, or with ads removed, null is passed to onLoaded so the listener
                // takes its no-ad path instead of waiting for a load.
                if (DeviceUtils.isNetworkAvailable(manager.context) && !manager.isAdRemoved()) {
                    if (manager.interstitialAd != null) {
                        DebugLog.log("MyInterstitialAd loadAds has loaded...");
                        listener.onLoaded(manager.interstitialAd);
                    } else {
                        // The manager reports a loaded ad but holds none, so a fresh load is
                        // started; the listener installed above is the one the manager reports to.
                        manager.loadAds();
                    }
                } else {
                    DebugLog.log("MyInterstitialAd loadAds network fail or closed.");
                    listener.onLoaded(null);
                }
            } else {//not has ad
                logEvent("interstitialAd_hasNoAd_"+fromSource);
                // 上一次观看广告的时间
                long lastWatchTime = (long) AppUtils.getPref(GGInterstitialAdActivity.this, "pk_watch_ad_time", 0L);
                int times = (int) AppUtils.getPref(GGInterstitialAdActivity.this, "pk_watch_ad_times", 0);
                // Preload only when the time since the last watch plus a 30 000 ms allowance
                // reaches RetryConfig.timeoutMillis, and the watch count is at most
                // RetryConfig.maxRetries. A missing pref reads as 0, so a first run counts as long
                // ago.
                boolean canLoad = (System.currentTimeMillis() - lastWatchTime + 30000L) >= RetryConfig.timeoutMillis && times <= RetryConfig.maxRetries;
                DebugLog.log("MyInterstitialAd canLoad time=" + lastWatchTime + ";times:" + times + ";canLoad:" + canLoad);
                // Example: a last watch 40 000 ms ago gives 40 000 + 30 000 = 70 000, which is
                // then compared with RetryConfig.timeoutMillis.
                if (canLoad) {
                    //预加载广告
                    InterstitialAdManager.getInstance(this).loadAds();
                }
                if (adLayout != null) {
                    adLayout.setVisibility(View.GONE);
                }
                // With no ad, the layout is hidden and the screen closes right away with
                // RESULT_OK, so the caller carries on as if the ad had been shown.
                finishWithResult();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is handled here; held-key repeats and blocked
        // presses fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!backPressBlocked) {
                long currentTime = System.currentTimeMillis();
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // A second press within 50 ms of the stored time closes the screen; otherwise
                    // the time is recorded and the press is consumed, so a single back press does
                    // nothing.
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
