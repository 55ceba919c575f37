/*
 * Request listener for the post made from the new-wheel screen. Every outcome first posts the
 * dismiss task for the save dialog and then starts the spin wheel, so the user moves on whether or
 * not the request worked. When the response data has a shareCode, the wheel bean gets that code
 * and the created-by-self flag 1, and its database row is updated before spinning.
 */
package app.ui.listener;

import android.text.TextUtils;

import app.spin.main.core.base.db.SpinDbHelper;
import app.network.callback.RequestListener;
import app.spin.helper.DebugLog;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NewWheelActivity;
import com.google.gson.JsonObject;

public class ShareCodeCallback implements RequestListener {
    public final NewWheelActivity activity;

    public ShareCodeCallback(NewWheelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseRes mBaseRes) {
        NewWheelActivity.postDismissTask(activity);
        // The cast assumes getData returns a JsonObject. A null value goes straight to spinning
        // and leaves the wheel unchanged.
        JsonObject responseData = (JsonObject) mBaseRes.getData();
        DebugLog.log("postData onResponseOk result=" + responseData);
        if (responseData == null) {
            NewWheelActivity.startSpinWheel(activity);
            return;
        }
        String result = responseData.toString();
        if (TextUtils.isEmpty(result)) {
            NewWheelActivity.startSpinWheel(activity);
            return;
        }
        if (responseData.has("shareCode")) {
            String tempShareCode = responseData.get("shareCode").getAsString();
            DebugLog.log("postData onResponseOk shareCode=" + tempShareCode);
            activity.wheelBean.setShareCode(tempShareCode);
            activity.wheelBean.setMyselfCreate(1);
            SpinDbHelper.getInstance(activity).updateWheel(activity.wheelBean);
        }
        NewWheelActivity.startSpinWheel(activity);
    }

    @Override
    public void onFailure() {
        DebugLog.log("postData onFailure");
        NewWheelActivity.postDismissTask(activity);
        NewWheelActivity.startSpinWheel(activity);
    }


}
