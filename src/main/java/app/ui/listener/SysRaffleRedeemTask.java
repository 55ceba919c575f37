package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SysRaffleInfoActivity;

import app.spin.helper.DebugLog;
import base.text.StringUtils;
import common.data.ResponseData;
import common.utils.AppUtils;

public class SysRaffleRedeemTask implements Runnable {

    public final SysRaffleInfoActivity activity;
    public final boolean redeemed;
    public final ResponseData response;

    public SysRaffleRedeemTask(SysRaffleInfoActivity sysRaffleInfoActivity, boolean redeemed, ResponseData responseData) {
        this.activity = sysRaffleInfoActivity;
        this.redeemed = redeemed;
        this.response = responseData;
    }

    @Override
    public void run() {
        // On success, the redeem state is set before updateActionState so the buttons reflect it.
        if (this.redeemed) {
            this.activity.raffleInfo.setRedeemState(1);
            SysRaffleInfoActivity.showRedeemDialog(this.activity, this.redeemed);
            this.activity.updateActionState();
            long freeTime = this.response.get("freeTime").getLong();
            // freeTime is added to the current epoch milliseconds. For example, 3600000 stores an
            // end time one hour from now.
            long endTime = System.currentTimeMillis() + freeTime;
            DebugLog.log(StringUtils.newBuilderStringLongString(
                    "responeseRedeemRunUI freeTime=", freeTime, ";endTime:").append(endTime).toString());
            AppUtils.putPreference(this.activity, "pk_noad_start", Long.valueOf(endTime));
        } else {
            SysRaffleInfoActivity.showRedeemDialog(this.activity, this.redeemed);
            // On failure the button is enabled again so the redeem can be retried.
            this.activity.redeemButtonText.setEnabled(true);
        }
    }
}
