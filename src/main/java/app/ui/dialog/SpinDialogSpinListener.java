/*
 * Handles the spin button of SpinWheelDialog. A wheel already found in the database is opened in
 * SpinWheelActivity; otherwise the dialog's wheel is added to the database for free when the no-ad
 * preference is active, for one star when the user has stars, or else a rewarded ad screen is
 * started with request code 15. In every branch the dialog is dismissed first and the callback's
 * onSpin runs last.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.UserInfo;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.WheelBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.GGRewardedAdActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SpinWheelActivity;

import core.lib.media.source.extractor.AppUtils;
import app.spin.main.core.base.db.SpinDbHelper;
import app.spin.helper.PrefStore;

public class SpinDialogSpinListener implements View.OnClickListener {
    public final SpinWheelDialog dialog;
    public SpinDialogSpinListener(SpinWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // matchedBean was looked up in onCreate. Non-null means this wheel is already stored, so
        // that stored copy is opened directly.
        if (dialog.matchedBean != null) {
            Activity activity = dialog.activity;
            WheelBean bean = dialog.matchedBean;
            Intent intent = new Intent();
            intent.putExtra("wheelBean", bean);
            intent.setClass(activity, SpinWheelActivity.class);
            activity.startActivity(intent);
        } else {
            if (PrefStore.getInstance(dialog.activity).isNoAdActive()) {
                // The bean is flagged with setHasDL(true) before the insert, in both insert
                // branches.
                dialog.bean.setHasDL(true);
                SpinDbHelper.getInstance(dialog.activity).insertWheel(dialog.bean);
                AppUtils.showToast(dialog.activity, dialog.activity.getString(R.string.mix_wheel_add_msg));
            } else {
                // Adding a wheel costs one star; without stars a rewarded ad is offered
                UserInfo userInfo = PrefStore.getInstance(dialog.activity).getUserInfo();
                // Example: with 3 stars the user is left with 2, saved and reloaded before the
                // wheel is inserted; with 0 stars the rewarded ad path runs instead.
                int stars = userInfo.getStars();
                if (stars > 0) {
                    userInfo.setStars(stars - 1);
                    PrefStore.getInstance(dialog.activity).saveUserInfo();
                    PrefStore.getInstance(dialog.activity).refreshUserInfo();
                    dialog.bean.setHasDL(true);
                    SpinDbHelper.getInstance(dialog.activity).insertWheel(dialog.bean);
                    AppUtils.showToast(dialog.activity, dialog.activity.getString(R.string.mix_wheel_add_msg));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("from", 15);
                    intent.setClass(dialog.activity, GGRewardedAdActivity.class);
                    // The result comes back to dialog.activity with request code 15, the same
                    // value as the from extra.
                    dialog.activity.startActivityForResult(intent, 15);
                    dialog.activity.overridePendingTransition(R.anim.bw_anim_enter_in, R.anim.bw_anim_enter_out);
                }
            }
        }
        // onSpin is called even after the rewarded ad screen is started, before any result is
        // known.
        if (dialog.callback != null) {
            dialog.callback.onSpin();
        }
    }
}
