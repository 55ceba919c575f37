/*
 * Handles the two buttons of a confirmation dialog on DiceActivity: one only closes the dialog,
 * and the other also clears the history.
 */
package app.ui.listener;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.DiceActivity;

import app.ui.dialog.MessageDialog2;

public class ClearDiceListener implements MessageDialog2.MessageListener {
    public final DiceActivity activity;
    public final MessageDialog2 dialog;

    public ClearDiceListener(DiceActivity activity, MessageDialog2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
    }

    /**
     * This is the clearing branch: the history list is emptied when it exists, and the history
     * panel is hidden either way.
     */
    @Override
    public void onNegativeClick() {
        dialog.dismiss();
        if (activity.historyRecords != null) {
            activity.historyRecords.clear();
        }
        activity.historyPanel.setVisibility(View.GONE);
    }
}
