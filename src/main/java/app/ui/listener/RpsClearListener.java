/*
 * Listener for a two-button message dialog on the rock-paper-scissors screen. The negative button
 * closes the dialog, clears the activity's history list and hides its panel. The positive button
 * only closes the dialog.
 */
package app.ui.listener;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RpsBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.RockPaperScissorsActivity;

import app.ui.dialog.MessageDialog2;

import java.util.List;

public class RpsClearListener implements MessageDialog2.MessageListener {
    public final RockPaperScissorsActivity activity;
    public final MessageDialog2 dialog;

    public RpsClearListener(final RockPaperScissorsActivity activity, final MessageDialog2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onNegativeClick() {
        this.dialog.dismiss();
        // The history list may be null, in which case nothing is cleared. The panel is hidden
        // regardless.
        final List<RpsBean> historyBeans = this.activity.historyBeans;
        if (historyBeans != null) {
            historyBeans.clear();
        }
        this.activity.historyPanel.setVisibility(View.GONE);
    }

    @Override
    public void onPositiveClick() {
        this.dialog.dismiss();
    }
}
