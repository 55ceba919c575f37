/*
 * Applies a redeem result on the raffle info screen. When redeeming, it sets the stored raffle's
 * redeem state to 1, shows the share dialog, refreshes the state view and saves an end time for
 * the free period. Otherwise it shows the share dialog with false and re-enables the redeem
 * button.
 */
package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.RaffleInfoActivity;

import com.google.gson.JsonObject;
import app.spin.helper.DebugLog;
import core.lib.media.source.extractor.AppUtils;

public class RedeemStateRunnable implements Runnable {
    public final RaffleInfoActivity activity;
    public final boolean isRedeeming;
    public final JsonObject response;

    public RedeemStateRunnable(RaffleInfoActivity activity, boolean isRedeeming, JsonObject response) {
        this.activity = activity;
        this.isRedeeming = isRedeeming;
        this.response = response;
    }

    @Override
    public void run() {
        boolean redeeming = this.isRedeeming;
        if (redeeming) {
            this.activity.raffleResp.setRedeemState(1);
            RaffleInfoActivity.showShareDialog(this.activity, this.isRedeeming);
            this.activity.updateRaffleState();
            // Required when redeeming: a missing freeTime key makes get return null, and this line
            // throws.
            long freeTime = this.response.get("freeTime").getAsLong();
            // freeTime is in milliseconds, since it is added to the clock: 3600000 at time T saves
            // T + 3600000 under pk_noad_start.
            long endTime = System.currentTimeMillis() + freeTime;
            DebugLog.log("responeseRedeemRunUI freeTime=" + freeTime + ";endTime:" + endTime);
            AppUtils.savePref(this.activity, "pk_noad_start", Long.valueOf(endTime));
            return;
        }
        RaffleInfoActivity.showShareDialog(this.activity, redeeming);
        this.activity.redeemButton.setEnabled(true);
    }
}
