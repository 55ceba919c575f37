/*
 * Request callback for publishing a wheel to get a share code. Success stores the returned code on
 * the activity's wheelBean, marks the wheel as created by this user, saves it through SpinDbHelper
 * and then opens sharing with a link built from the code; failure only refreshes the activity on
 * the UI thread.
 */
package app.ui.listener;

import android.text.TextUtils;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SpinWheelActivity;

import app.spin.main.core.base.db.SpinDbHelper;
import app.network.callback.RequestListener;
import app.spin.helper.DebugLog;
import app.util.text.AppHelpers;
import com.google.gson.JsonObject;
import core.lib.media.source.extractor.AppUtils;

public class SpinWheelShareCodeCallback implements RequestListener {
    public final SpinWheelActivity activity;

    public SpinWheelShareCodeCallback(SpinWheelActivity spinWheelActivity) {
        this.activity = spinWheelActivity;
    }

    @Override
    public void onFailure() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                SpinWheelActivity.refreshOnUiThread(activity);
            }
        });
    }

    @Override
    public void onSuccess(BaseRes baseRes) {
        SpinWheelActivity.refreshOnUiThread(this.activity);
        JsonObject responseData = (JsonObject) baseRes.getData();
        DebugLog.log("postData onResponseOk result=" + responseData);
        // Only a non-null body holding a shareCode key changes anything; otherwise the refresh
        // above is the sole effect. Setting myselfCreate to 1 with a share code is what
        // WheelDeleteCallback later checks to delete the wheel on the server as well.
        if (responseData != null && !TextUtils.isEmpty(responseData.toString()) && responseData.has("shareCode")) {
            String shareCode = responseData.get("shareCode").getAsString();
            DebugLog.log("postData onResponseOk shareCode=" + shareCode);
            this.activity.wheelBean.setMyselfCreate(1);
            this.activity.wheelBean.setShareCode(shareCode);
            SpinDbHelper.getInstance(this.activity).updateWheel(this.activity.wheelBean);
            this.activity.runOnUiThread(new Runnable() {

                @Override
                public final void run() {
                    // The link is the fixed prefix plus the saved share code, inserted into the
                    // share_msg3 text and passed to shareText together with the share string.
                    String sb = AppHelpers.newBuilder("http://share.example/?id=")
                            .append(activity.wheelBean.getShareCode()).toString();
                    String format = AppHelpers.formatText(activity.getString(R.string.share_msg3),
                            new Object[]{sb});
                    String string = activity.getString(R.string.share);
                    AppUtils.shareText(activity, format, string);
                }
            });
        }
    }
}
