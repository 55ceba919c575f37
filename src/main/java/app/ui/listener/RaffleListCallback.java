/*
 * Puts every raffle in a list response into one list, whatever its state, and hands it to
 * RaffleListActivity.updateLists as the first list, with null as the second and true. A missing or
 * empty payload, a request failure or a parse error all pass two nulls and false.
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

public class RaffleListCallback implements RequestListener {

    public final RaffleListActivity activity;

    public RaffleListCallback(RaffleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        RaffleListActivity.updateLists(this.activity, null, null, false);
    }

    @Override
    public void onSuccess(BaseRes response) {
        JsonArray data = (JsonArray) response.getData();
        // An empty array is not caught here, since its text is "[]"; it yields an empty list
        // reported as success.
        if (data == null || TextUtils.isEmpty(data.toString())) {
            RaffleListActivity.updateLists(this.activity, null, null, false);
            return;
        }
        DebugLog.log("onResponseOk start=" + data.toString());
        try {
            List list = new ArrayList();
            for (int i = 0; i < data.size(); i++) {
                list.add((RaffleBeanResp) new Gson().fromJson(data.get(i).toString(), RaffleBeanResp.class));
            }
            RaffleListActivity.updateLists(this.activity, list, null, true);
        } catch (Exception e) {
            e.printStackTrace();
            RaffleListActivity.updateLists(this.activity, null, null, false);
        }
    }
}
