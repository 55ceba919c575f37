/*
 * Loads one raffle's details into RaffleInfoActivity. A successful parse is stored in the
 * activity's raffleResp and posted through postRaffleUpdate with true; code 13001, an empty
 * payload and parse errors post null with false. Every call here passes 2 as the fourth argument,
 * where RaffleRedeemCallback passes 1, and passes the response code as the last, or 0 when the
 * request itself failed. For raffles of type 1, text fields are looked up as resource names and
 * replaced with the app's strings before posting.
 */
package app.ui.listener;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleAwards;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleBeanResp;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.RaffleInfoActivity;

import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import app.network.callback.RequestListener;
import core.lib.media.source.extractor.AppUtils;

public class RaffleInfoCallback implements RequestListener {

    public final RaffleInfoActivity activity;

    public RaffleInfoCallback(RaffleInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        RaffleInfoActivity.postRaffleUpdate(this.activity, null, false, 2, 0);
    }

    @Override
    public void onSuccess(BaseRes response) {
        // Checked before the payload is read, so this code is posted as it is, whatever the data
        // holds.
        if (response.getCode() == 13001) {
            RaffleInfoActivity.postRaffleUpdate(this.activity, null, false, 2, response.getCode());
            return;
        }
        JsonElement data = (JsonObject) response.getData();
        if (data == null || TextUtils.isEmpty(data.toString())) {
            RaffleInfoActivity.postRaffleUpdate(this.activity, null, false, 2, response.getCode());
            return;
        }
        try {
            RaffleBeanResp resp = new Gson().fromJson(data.toString(), RaffleBeanResp.class);
            // If parsing yields null, nothing is posted, and the activity gets neither success nor
            // failure.
            if (resp != null) {
                String next;
                int i;
                // Each field is looked up by name; when the lookup returns empty, the server's own
                // text stays.
                if (resp.getRaffleType() == 1) {
                    String raffleTitle = AppUtils.getStringByName(this.activity.getApplication(), resp.getRaffleTitle());
                    if (!TextUtils.isEmpty(raffleTitle)) {
                        resp.setRaffleTitle(raffleTitle);
                    }
                    String eventDesc = AppUtils.getStringByName(this.activity.getApplication(), resp.getEventDesc());
                    if (!TextUtils.isEmpty(eventDesc)) {
                        resp.setEventDesc(eventDesc);
                    }
                    String prizeDesc = AppUtils.getStringByName(this.activity.getApplication(), resp.getPrizeDesc());
                    if (!TextUtils.isEmpty(prizeDesc)) {
                        resp.setPrizeDesc(prizeDesc);
                    }
                    // Awards and winners are changed in place, so the lists posted below hold the
                    // replaced prize text.
                    List<RaffleAwards> awardsCfg = resp.getAwardsCfg();
                    if (awardsCfg != null) {
                        for (i = 0; i < awardsCfg.size(); i++) {
                            RaffleAwards bean = awardsCfg.get(i);
                            next = AppUtils.getStringByName(this.activity.getApplication(), bean.getPrize());
                            if (!TextUtils.isEmpty(next)) {
                                bean.setPrize(next);
                            }
                        }
                    }
                    List<RaffleBeanResp.Winner> winners = resp.getWinners();
                    if (winners != null) {
                        for (i = 0; i < winners.size(); i++) {
                            RaffleBeanResp.Winner winner = winners.get(i);
                            next = AppUtils.getStringByName(this.activity.getApplication(), winner.prize);
                            if (!TextUtils.isEmpty(next)) {
                                winner.prize = next;
                            }
                        }
                    }
                }
                // Stored before posting, so RaffleRedeemCallback and RedeemStateRunnable later
                // read this same object.
                this.activity.raffleResp = resp;
                RaffleInfoActivity.postRaffleUpdate(this.activity, this.activity.raffleResp, true, 2, response.getCode());
            }
        } catch (Exception e) {
            // Any exception, including one from a lookup, posts failure with the response code,
            // and the partly changed resp is not stored.
            e.printStackTrace();
            RaffleInfoActivity.postRaffleUpdate(this.activity, null, false, 2, response.getCode());
        }
    }
}
