/*
 * Runs when a remote config fetch task completes. With the network available, it reads the
 * "adscfg" JSON string, falling back to the defaults, and caches it in preferences. It then parses
 * the cached copy to set the global ad retry count and timeout. Without network nothing happens,
 * and the task's own result is never examined.
 */
package app.spin.controller;

import app.common.config.remote.RemoteConfigUtil;
import app.common.config.RemoteConfigHolder;
import core.lib.media.source.extractor.AppUtils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.spin.helper.DebugLog;
import app.spin.helper.DeviceUtils;
import app.spin.helper.RetryConfig;
import app.util.text.AppHelpers;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteAdConfigListener implements OnCompleteListener<Boolean> {
    public final MainActivity activity;
    public final RemoteConfigHolder configHolder;

    public RemoteAdConfigListener(MainActivity activity, RemoteConfigHolder configHolder) {
        this.activity = activity;
        this.configHolder = configHolder;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        if (DeviceUtils.isNetworkAvailable(activity.getApplication())) {
            RemoteConfigUtil remoteConfigUtil = configHolder.util;
            // The fetched value comes first; the defaults are consulted only when it is null, and
            // if both are null a warning is logged and an empty string is used.
            String baseCfgStr = RemoteConfigUtil.getStringValue(remoteConfigUtil.remoteConfig, "adscfg");
            if (baseCfgStr != null) {
                String key = "adscfg";
                remoteConfigUtil.refresh(key, remoteConfigUtil.remoteConfig.cacheSeconds(5L));
            } else {
                baseCfgStr = RemoteConfigUtil.getStringValue(remoteConfigUtil.defaults, "adscfg");
                if (baseCfgStr == null) {
                    Log.w("FirebaseRemoteConfig", String.format("No value of type '%s' exists for parameter key '%s'.", "String", "adscfg"));
                    baseCfgStr = "";
                }
            }
            // Only a value the helper does not report as empty overwrites the saved "pk_ads_cfg",
            // so a blank fetch keeps the previously cached config.
            if (!AppHelpers.logAndCheckEmpty("loadFriebaseCfg basecfg=", baseCfgStr, baseCfgStr)) {
                AppUtils.savePref(activity.getApplication(), "pk_ads_cfg", baseCfgStr);
            }
            // Parsing reads back from preferences rather than from baseCfgStr, so the last saved
            // config applies even when this fetch gave nothing.
            String cachedConfig = (String) AppUtils.getPref((Context) activity.getApplication(), "pk_ads_cfg", (Object) "");
            if (!TextUtils.isEmpty(cachedConfig)) {
                try {
                    JSONObject jsonObject = new JSONObject(cachedConfig);
                    // Missing keys fall back to 10 and 60; min_ad_time is in seconds, so 60
                    // becomes a timeoutMillis of 60000.
                    int insertUpdateCnt = jsonObject.optInt("ins_ad_times", 10);
                    int loadInterval = jsonObject.optInt("min_ad_time", 60);
                    RetryConfig.maxRetries = insertUpdateCnt;
                    RetryConfig.timeoutMillis = loadInterval * 1000;
                    DebugLog.log("loadFriebaseCfg times=" + insertUpdateCnt + ";time:" + loadInterval);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
