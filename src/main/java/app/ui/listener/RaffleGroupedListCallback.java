/*
 * Turns a raffle list response into two lists for RaffleListActivity, ongoing raffles with state 1
 * and finished ones with state 2, and passes them to updateLists with true. A request failure, an
 * empty payload or a parse error instead calls updateLists with two nulls and false.
 */
package app.ui.listener;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleBeanResp;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.RaffleListActivity;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import app.spin.helper.DebugLog;
import app.network.callback.RequestListener;

public class RaffleGroupedListCallback implements RequestListener {

    public final RaffleListActivity activity;

    public RaffleGroupedListCallback(RaffleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        RaffleListActivity.updateLists(this.activity, null, null, false);
    }

    @Override
    public void onSuccess(BaseRes response) {
        JsonArray data = (JsonArray) response.getData();
        // An empty array still passes, since its text is "[]", and ends up as two empty lists
        // reported with true.
        if (data == null || TextUtils.isEmpty(data.toString())) {
            RaffleListActivity.updateLists(this.activity, null, null, false);
            return;
        }
        DebugLog.log("onResponseOk start=" + data.toString());
        try {
            List<RaffleBeanResp> onGoing = new ArrayList<>();
            List<RaffleBeanResp> over = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                RaffleBeanResp resp = new Gson().fromJson(data.get(i).toString(), RaffleBeanResp.class);
                // Other states are dropped: states [1, 2, 3, 1] give two ongoing, one over and one
                // discarded.
                if (resp.getState() == 1) {
                    onGoing.add(resp);
                } else if (resp.getState() == 2) {
                    over.add(resp);
                }
            }
            RaffleListActivity.updateLists(this.activity, onGoing, over, true);
        } catch (Exception e) {
            e.printStackTrace();
            RaffleListActivity.updateLists(this.activity, null, null, false);
        }
    }
}
