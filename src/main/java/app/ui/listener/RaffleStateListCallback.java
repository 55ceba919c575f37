/*
 * Splits a raffle list response by state, ongoing (state 1) into the first list and finished
 * (state 2) into the second, then calls RaffleListActivity.updateLists with true. It does the same
 * work as RaffleGroupedListCallback. A request failure, a missing or empty payload, or a parse
 * error passes two nulls and false.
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

public class RaffleStateListCallback implements RequestListener {

    public final RaffleListActivity activity;

    public RaffleStateListCallback(RaffleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        RaffleListActivity.updateLists(this.activity, null, null, false);
    }

    @Override
    public void onSuccess(BaseRes response) {
        JsonArray data = (JsonArray) response.getData();
        // "[]" is not empty text, so an empty array becomes two empty lists reported as success.
        if (data == null || TextUtils.isEmpty(data.toString())) {
            RaffleListActivity.updateLists(this.activity, null, null, false);
            return;
        }
        DebugLog.log("onResponseOk start=" + data.toString());
        try {
            List<RaffleBeanResp> onGoing = new ArrayList();
            List<RaffleBeanResp> over = new ArrayList();
            for (int i = 0; i < data.size(); i++) {
                RaffleBeanResp resp = (RaffleBeanResp) new Gson().fromJson(data.get(i).toString(), RaffleBeanResp.class);
                // Any other state is skipped; states [2, 2, 5] give zero ongoing and two over.
                if (resp.getState() == 1) {
                    onGoing.add(resp);
                } else if (resp.getState() == 2) {
                    over.add(resp);
                }
            }
            RaffleListActivity.updateLists(this.activity, onGoing, over, true);
        } catch (Exception e) {
            // A bad element discards both partial lists and reports failure.
            e.printStackTrace();
            RaffleListActivity.updateLists(this.activity, null, null, false);
        }
    }
}
