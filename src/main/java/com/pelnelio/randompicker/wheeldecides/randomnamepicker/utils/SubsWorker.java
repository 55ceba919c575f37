package com.pelnelio.randompicker.wheeldecides.randomnamepicker.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import common.SubscriptionManager;
import common.EventReporter;
import common.SpUtil;
import common.CurrencyConverter;
import common.LogUtil;

public class SubsWorker extends Worker {
    public SubsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result doWork() {
        LogUtil.log("TaijiUtils reportSubscriptionTaiji subscriptionSuccessful=true");
        String currencyCode = (String) SpUtil.get(getApplicationContext(), "pk_cache_subs_CurrencyCode", "");
        long price = (long) SpUtil.get(getApplicationContext(), "pk_cache_subs_price", 0L);
        double piceDouble = 0.0d;
        // With no cached currency code, the amount stays 0.0 and is still reported.
        if (!TextUtils.isEmpty(currencyCode)) {
            piceDouble = CurrencyConverter.getInstance(getApplicationContext()).convert(currencyCode, price);
            LogUtil.log("TaijiUtils getSubscriptionAmount code=" + currencyCode + ";price:" + price + ";piceDouble:" + piceDouble);
        }

        double amount = piceDouble;
        LogUtil.log("TaijiUtils reportSubscriptionTaiji amount=" + amount);
        Bundle params = new Bundle();
        params.putDouble("value", amount);
        // The currency label is always HKD, whatever code was cached.
        params.putString("currency", "HKD");
        EventReporter.get(getApplicationContext()).report(params, "report_subs_inworker");
        // The second event and the stored flag happen only for pro users.
        if (SubscriptionManager.getInstance(getApplicationContext()).isPro()) {
            EventReporter.get(getApplicationContext()).report(params, "Total_Ads_Revenue_001");
            SpUtil.put(getApplicationContext(), "pk_cache_is_report_taiji", true);
        }
        LogUtil.log("TaijiUtils reportSubscriptionTaiji success!!!!");
        // The result is always success, so WorkManager never retries this work.
        return Result.success();
    }
}
