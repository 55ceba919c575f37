/*
 * Reports a restore attempt on SubsDetailActivity. It always dismisses the activity's dialog
 * first, then shows a toast chosen by result.
 */
package base;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SubsDetailActivity;

import core.lib.media.source.extractor.AppUtils;

/**
 * Shows the restore result (1 restored, 0 nothing to restore, 2 failed); a restored purchase
 * closes the screen.
 */
public class ActivityRunnable implements Runnable {
    public final SubsDetailActivity activity;
    public final int result;

    public ActivityRunnable(SubsDetailActivity activity, int result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        activity.dismissDialog();
        if (result == 1) {
            AppUtils.showToast(activity, activity.getString(R.string.restore_done));
            // Only a successful restore closes the screen; the other results leave it open.
            activity.finish();
        } else if (result == 0) {
            AppUtils.showToast(activity, activity.getString(R.string.restore_none));
        } else {
            // Any result other than 1 or 0, not only 2, shows the payment error.
            AppUtils.showToast(activity, activity.getString(R.string.payment_error));
        }
    }
}
