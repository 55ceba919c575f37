/*
 * Background job that reads a cached subscription price and currency code from preferences. It
 * converts the price when a code is stored and logs the result as an analytics event. If the
 * stored state marks the app as pro, it also logs a second event with the same values and saves a
 * flag in preferences. Every path that finishes returns success, so WorkManager does not retry it.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.spin.helper.PrefStore;
import app.spin.helper.Analytics;
import core.lib.media.source.extractor.AppUtils;
import common.CurrencyConverter;
import app.spin.helper.DebugLog;

public class SubsWorker extends Worker {
    public SubsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result doWork() {
        DebugLog.log("TaijiUtils reportSubscriptionTaiji subscriptionSuccessful=true");
        String currencyCode = (String) AppUtils.getPref(getApplicationContext(), "pk_cache_subs_CurrencyCode", "");
        long price = (long) AppUtils.getPref(getApplicationContext(), "pk_cache_subs_price", 0L);
        double piceDouble = 0.0d;
        // With no stored currency code the amount stays 0.0, and that zero is still reported.
        if (!TextUtils.isEmpty(currencyCode)) {
            piceDouble = CurrencyConverter.getInstance(getApplicationContext()).convert(currencyCode, price);
            DebugLog.log("TaijiUtils getSubscriptionAmount code=" + currencyCode + ";price:" + price + ";piceDouble:" + piceDouble);
        }

        double amount = piceDouble;
        DebugLog.log("TaijiUtils reportSubscriptionTaiji amount=" + amount);
        Bundle params = new Bundle();
        params.putDouble("value", amount);
        // The currency tag is fixed and does not follow the stored currency code.
        params.putString("currency", "HKD");
        Analytics.getInstance(getApplicationContext()).firebaseAnalytics.logEvent("report_subs_inworker", params);
        if (PrefStore.getInstance(getApplicationContext()).isProVersion()) {
            Analytics.getInstance(getApplicationContext()).firebaseAnalytics.logEvent("Total_Ads_Revenue_001", params);
            AppUtils.savePref(getApplicationContext(), "pk_cache_is_report_taiji", true);
        }
        DebugLog.log("TaijiUtils reportSubscriptionTaiji success!!!!");
        return Result.success();
    }
}
