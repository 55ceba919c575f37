/*
 * Confirms submission of a new raffle from CreateRaffleActivity. The negative button posts
 * raffleBean as JSON to /spin/raffle and routes the reply to handleRequestResult; the positive
 * button only closes the dialog.
 */
package app.ui.listener;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.CreateRaffleActivity;

import com.google.gson.JsonObject;
import core.lib.media.source.extractor.AppUtils;
import app.network.callback.RequestListener;
import app.ui.dialog.MessageDialog2;

public class RaffleSubmitListener implements MessageDialog2.MessageListener {
    public final CreateRaffleActivity activity;
    public final MessageDialog2 dialog;

    public RaffleSubmitListener(CreateRaffleActivity activity, MessageDialog2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
    }

    @Override
    public void onNegativeClick() {
        // setLoading is called with false before the request. The dialog is dismissed right after
        // postRequest returns, without waiting for the reply.
        CreateRaffleActivity.setLoading(activity, false);
        com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.CreateRaffleActivity a = this.activity;
        AppUtils.postRequest(a, "/spin/raffle", new Gson().toJson(a.raffleBean), new RequestListener() {
            @Override
            public void onSuccess(BaseRes baseRes) {
                JsonObject postData = (JsonObject) baseRes.getData();
                // The reply counts as success only when its data is non-null and its text is
                // non-empty. Otherwise, and also on onFailure, handleRequestResult receives null
                // and false.
                if (postData != null && !TextUtils.isEmpty(postData.toString())) {
                    CreateRaffleActivity.handleRequestResult(activity, postData, true);
                } else {
                    CreateRaffleActivity.handleRequestResult(activity, null, false);
                }
            }

            @Override
            public void onFailure() {
                CreateRaffleActivity.handleRequestResult(activity, null, false);
            }
        });
        dialog.dismiss();
    }
}
