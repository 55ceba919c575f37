/*
 * Handles the reply to the request for the user's own wheels, and both outcomes clear the
 * activity's loading flag. On success, each returned item is parsed into a wheel, marked as
 * created by the user and stored in the local database. After that, message 5 is posted to the
 * activity's handler with a 100 ms delay.
 */
package app.spin.controller;

import com.google.gson.JsonArray;
import core.lib.media.source.extractor.AppUtils;
import app.spin.main.core.base.db.SpinDbHelper;

import android.text.TextUtils;

import app.network.callback.RequestListener;
import app.spin.helper.DebugLog;
import app.util.text.AppHelpers;

import com.google.gson.Gson;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBeanContent;

public class WheelResponseHandler implements RequestListener {
    public final MainActivity activity;

    public WheelResponseHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.isLoadingWheel = false;
    }

    @Override
    public void onSuccess(BaseRes bbhRes) {
        MainActivity activity = this.activity;
        activity.isLoadingWheel = false;
        // The preference is saved before any parsing, so it is set even when the data is null or
        // an item later fails.
        AppUtils.savePref(activity, "pk_load_mywheel", true);
        JsonArray arr = (JsonArray) bbhRes.getData();
        // A non-null Gson JsonArray prints at least "[]", so an empty array passes this check,
        // inserts nothing and still posts the message.
        if (arr != null && !TextUtils.isEmpty(arr.toString())) {
            DebugLog.log(
                    AppHelpers.newBuilder("requestMyNetWheel onResponseOk start=").append(arr.toString()).toString());
            try {
                // Each element is re-serialized and parsed as a WheelBeanContent, and its share
                // code is copied onto the inner wheel bean.
                for (int i = 0; i < arr.size(); i++) {
                    Object jsonElement = arr.get(i);
                    String jsonStr = jsonElement.toString();
                    Gson gson = new Gson();
                    WheelBeanContent wheelBeanContent = gson.fromJson(jsonStr, WheelBeanContent.class);
                    WheelBean bean = wheelBeanContent.getContent();
                    bean.setShareCode(wheelBeanContent.getShareCode());
                    bean.setMyselfCreate(1);
                    SpinDbHelper.getInstance(activity).insertWheel(bean);
                }
                activity.handler.sendEmptyMessageDelayed(5, 100L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
