/*
 * Handles the result of posting a payment report. Either outcome clears the activity's
 * isReportingOrder flag and logs an event. Only a success clears the cached payment id and token,
 * so after a failure they stay stored.
 */
package app.spin.controller;

import core.lib.media.source.extractor.AppUtils;
import app.network.callback.RequestListener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;

/**
 * Post report result handler
 */
public class PaymentReportCallback implements RequestListener {
    public final MainActivity activity;

    public PaymentReportCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.isReportingOrder = false;
        activity.logEvent("googlepay_report_fail_again");
    }

    @Override
    public void onSuccess(BaseRes res) {
        MainActivity.logWheelEvent(activity, "googlepay_report_succ_again");
        activity.isReportingOrder = false;
        // Clear the cached payment id and token
        AppUtils.savePref(activity, "pk_cache_payid", "");
        AppUtils.savePref(activity, "pk_cache_paytoken", "");
    }
}
