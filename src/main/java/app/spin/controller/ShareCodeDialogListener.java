/*
 * Reads a share code from an input dialog, asks the server for the wheel it names, and on success
 * saves that wheel to the local database. The negative button does the lookup and the positive
 * button only closes the dialog. The request runs in the background, and its callback reports the
 * outcome to the activity through runOnUiSetFlag.
 */
package app.spin.controller;

import android.text.Editable;
import android.text.TextUtils;

import core.lib.media.source.extractor.AppUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import app.spin.main.core.base.db.SpinDbHelper;
import app.network.callback.RequestListener;
import app.ui.dialog.InputDialog;
import app.spin.helper.DebugLog;

import com.google.gson.Gson;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBeanContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listener of the dialog box which is used to get the share code of a Wheel.
 */
public class ShareCodeDialogListener implements InputDialog.InputListener {
    public final MainActivity activity;
    public final InputDialog dialog;

    public ShareCodeDialogListener(MainActivity activity, InputDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
    }

    @Override
    public void onNegativeClick() {
        Editable input = dialog.input.getText();
        String shareCode = input != null ? input.toString() : "";
        // With no code, a toast appears and the dialog stays open so the user can type one.
        if (TextUtils.isEmpty(shareCode)) {
            AppUtils.showToast(activity, activity.getString(R.string.main_loading_empty));
            return;
        }
        RequestListener callback = new RequestListener() {
            @Override
            public void onFailure() {
                MainActivity.runOnUiSetFlag(activity, false);
            }

            @Override
            public void onSuccess(BaseRes res) {
                // The response data is cast to a Gson JsonObject. A null result or one whose text
                // is empty counts as failure.
                JsonElement result = (JsonObject) res.getData();
                if (result != null && !TextUtils.isEmpty(result.toString())) {
                    MainActivity.logSearchEvent(activity, "main_click_nav_ok");

                    DebugLog.log("doInputCode result.toString()=" + result.toString());
                    Gson gson = new Gson();
                    // The JSON is turned back into text and parsed into a WheelBeanContent, whose
                    // content is the wheel to store.
                    WheelBeanContent ret = gson.fromJson(result.toString(), WheelBeanContent.class);
                    WheelBean bean = ret.getContent();
                    SpinDbHelper.getInstance(activity).insertWheel(bean);
                    MainActivity.runOnUiSetFlag(activity, true);
                } else {
                    MainActivity.runOnUiSetFlag(activity, false);
                }
            }
        };

        JSONObject jo = new JSONObject();
        try {
            // The body is sent as {"shareCode": "<code>"}.
            jo.accumulate("shareCode", shareCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.postRequest(activity, "/spin/get-wheel", jo.toString(), callback);

        // Closed right after the request is sent, without waiting for the reply.
        dialog.dismiss();
    }
}
