/*
 * Reports a redeem request to RaffleInfoActivity through postRaffleUpdate, with 1 as the fourth
 * argument and 0 as the code. Success ignores the response body and reposts whatever raffleResp
 * holds, as stored by RaffleInfoCallback.
 */
package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.RaffleInfoActivity;

import app.network.callback.RequestListener;

public class RaffleRedeemCallback implements RequestListener {

    public final RaffleInfoActivity activity;

    public RaffleRedeemCallback(RaffleInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        RaffleInfoActivity.postRaffleUpdate(this.activity, null, false, 1, 0);
    }

    @Override
    public void onSuccess(BaseRes response) {
        RaffleInfoActivity.postRaffleUpdate(this.activity, this.activity.raffleResp, true, 1, 0);
    }
}
