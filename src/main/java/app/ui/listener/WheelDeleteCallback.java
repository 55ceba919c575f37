/*
 * Handles the delete-wheel confirmation dialog. The negative button removes the wheel: a wheel
 * marked as created by this user with a share code is deleted through a share-code request first
 * and removed from SpinDbHelper only on success, while any other wheel is removed locally at once;
 * either removal finishes the activity. The positive button only closes the dialog.
 */
package app.ui.listener;

import android.text.TextUtils;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SpinWheelActivity;

import app.spin.main.core.base.db.SpinDbHelper;
import app.network.callback.RequestListener;
import app.ui.dialog.MessageDialog2;
import core.lib.media.source.extractor.AppUtils;

public class WheelDeleteCallback implements MessageDialog2.MessageListener {

    public final SpinWheelActivity activity;
    public final MessageDialog2 dialog;
    public final WheelBean wheel;

    public WheelDeleteCallback(SpinWheelActivity spinWheelActivity, MessageDialog2 messageDialog, WheelBean wheelBean) {
        this.activity = spinWheelActivity;
        this.dialog = messageDialog;
        this.wheel = wheelBean;
    }

    @Override
    public void onNegativeClick() {
        this.dialog.dismiss();
        // A wheel this user shared is deleted on the server first, then locally
        if (this.wheel.getMyselfCreate() != 0 && !TextUtils.isEmpty(this.wheel.getShareCode())) {
            // A dialog is shown before the request and both outcomes call refreshOnUiThread; on
            // failure the local row stays and the screen remains open.
            SpinWheelActivity.showShareDialog(this.activity);
            AppUtils.requestWithShareCode(this.activity, this.wheel.getShareCode(), new RequestListener() {
                @Override
                public void onFailure() {
                    SpinWheelActivity.refreshOnUiThread(activity);
                }

                @Override
                public void onSuccess(BaseRes baseRes) {
                    SpinWheelActivity.refreshOnUiThread(activity);
                    SpinDbHelper.getInstance(activity).deleteWheel(wheel.getId());
                    activity.finish();
                }
            });
            return;
        }
        // Wheels never shared, or with an empty share code, skip the server call entirely.
        SpinDbHelper.getInstance(this.activity).deleteWheel(this.wheel.getId());
        this.activity.finish();
    }

    @Override
    public void onPositiveClick() {
        this.dialog.dismiss();
    }
}
