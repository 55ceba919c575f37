/*
 * Runnable that applies the coins-spin server reply: on success it logs an event, parses the JSON
 * body with Gson into SpinResp and passes the lottery number to the activity's lotteryView; on
 * failure it only logs a failure event. The activity, success flag and body are fixed at
 * construction, so each instance applies one reply.
 */
package app.ui.listener;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.SpinResp;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SpinCoinsActivity;

import app.spin.helper.DebugLog;
import app.util.text.AppHelpers;
import com.google.gson.JsonObject;

public class SpinCoinsResultTask implements Runnable {
    public final SpinCoinsActivity activity;
    public final boolean success;
    public final JsonObject response;

    public SpinCoinsResultTask(SpinCoinsActivity spinCoinsActivity, boolean z, JsonObject responseData) {
        this.activity = spinCoinsActivity;
        this.success = z;
        this.response = responseData;
    }

    @Override
    public void run() {
        if (this.success) {
            this.activity.logEvent("SpinCoins_ser_suc");
            JsonObject responseData = this.response;
            // A null body ends the run right after the success event, leaving the lottery view
            // untouched.
            if (responseData == null || TextUtils.isEmpty(responseData.toString())) {
                return;
            }
            String responseData2 = this.response.toString();
            DebugLog.log("spinServer jsonStr=" + responseData2);
            SpinResp spinRespConvert = new Gson().fromJson(responseData2, SpinResp.class);
            SpinCoinsActivity spinCoinsActivity = this.activity;
            if (spinRespConvert != null) {
                int lottery = spinRespConvert.getLottery();
                AppHelpers.logConcatInt("spinsView num=", lottery);
                // Values above 3 are shifted up by one before reaching the view: a reply of 4
                // becomes 5, while 3 stays 3.
                if (lottery > 3) {
                    lottery++;
                }
                spinCoinsActivity.lotteryView.setLottery(lottery);
                return;
            }
            return;
        }
        this.activity.logEvent("SpinCoins_ser_fail");
    }
}
