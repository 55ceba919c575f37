/*
 * Shows the outcome of an import as a toast, chosen by the flag given at construction; on success
 * it also reloads the wheel list in the home fragment when that fragment exists.
 */
package app.spin.controller;

import core.lib.media.source.extractor.AppUtils;
import app.ui.listener.HomeFragment;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

public class ResultToastRunnable implements Runnable {
    public final MainActivity activity;
    public final boolean showSuccess;

    public ResultToastRunnable(MainActivity activity, boolean showSuccess) {
        this.activity = activity;
        this.showSuccess = showSuccess;
    }

    @Override
    public void run() {
        if (showSuccess) {
            AppUtils.showToast(activity, activity.getString(R.string.import_success));
            HomeFragment homeFragment = activity.firstFragment;
            // A null fragment just skips the reload, so only the toast is shown.
            if (homeFragment != null) {
                homeFragment.loadWheels();
            }
        } else {
            AppUtils.showToast(activity, activity.getString(R.string.import_failed));
        }
    }
}
