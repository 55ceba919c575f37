/*
 * Adapts a network RequestListener to the static SysRaffleInfoActivity.showRequestResult. Failure
 * passes null info and false, success passes the activity's current raffleInfo and true, and both
 * pass 1 and 0 as the last arguments.
 */
package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SysRaffleInfoActivity;

import app.network.callback.RequestListener;

public class SysRaffleRequestCallback implements RequestListener {

    public final SysRaffleInfoActivity activity;

    public SysRaffleRequestCallback(SysRaffleInfoActivity sysRaffleInfoActivity) {
        this.activity = sysRaffleInfoActivity;
    }

    @Override
    public void onFailure() {
        SysRaffleInfoActivity.showRequestResult(activity, null, false, 1, 0);
    }

    @Override
    public void onSuccess(BaseRes res) {
        SysRaffleInfoActivity.showRequestResult(activity, activity.raffleInfo, true, 1, 0);
    }
}
