/*
 * Applies a redeem response on the system raffle screen. Success marks raffleInfo as redeemed,
 * shows the dialog, refreshes actions and stores a no-ad end time. Failure shows the dialog and
 * re-enables the redeem button.
 */
package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SysRaffleInfoActivity;

import app.spin.helper.DebugLog;
import app.util.text.AppHelpers;
import com.google.gson.JsonObject;
import core.lib.media.source.extractor.AppUtils;

public class SysRaffleRedeemTask implements Runnable {

    public final SysRaffleInfoActivity activity;
    public final boolean redeemed;
    public final JsonObject response;

    public SysRaffleRedeemTask(SysRaffleInfoActivity sysRaffleInfoActivity, boolean redeemed, JsonObject responseData) {
        this.activity = sysRaffleInfoActivity;
        this.redeemed = redeemed;
        this.response = responseData;
    }

    @Override
    public void run() {
        if (this.redeemed) {
            // The redeem state is set before updateActionState runs, so the refreshed actions
            // already see state 1.
            this.activity.raffleInfo.setRedeemState(1);
            SysRaffleInfoActivity.showRedeemDialog(this.activity, this.redeemed);
            this.activity.updateActionState();
            // On success the response must carry a numeric freeTime member. It is added to
            // currentTimeMillis, so a freeTime of 3,600,000 at time T stores T + 3,600,000 under
            // pk_noad_start.
            long freeTime = this.response.get("freeTime").getAsLong();
            long endTime = System.currentTimeMillis() + freeTime;
            DebugLog.log(AppHelpers.newBuilderStringLongString(
                    "responeseRedeemRunUI freeTime=", freeTime, ";endTime:").append(endTime).toString());
            AppUtils.savePref(this.activity, "pk_noad_start", Long.valueOf(endTime));
        } else {
            SysRaffleInfoActivity.showRedeemDialog(this.activity, this.redeemed);
            // Only the failure path re-enables the redeem button, so the user can try again.
            this.activity.redeemButtonText.setEnabled(true);
        }
    }
}
