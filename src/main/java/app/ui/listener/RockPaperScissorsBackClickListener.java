/*
 * Back-button handler for the rock paper scissors screen: when the history panel is showing it
 * only hides it, so one press closes the panel and a second press finishes the activity.
 */
package app.ui.listener;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.RockPaperScissorsActivity;

public class RockPaperScissorsBackClickListener implements View.OnClickListener {
    public final RockPaperScissorsActivity activity;

    public RockPaperScissorsBackClickListener(RockPaperScissorsActivity rockPaperScissorsActivity) {
        this.activity = rockPaperScissorsActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.historyPanel.getVisibility() == View.VISIBLE) {
            this.activity.historyPanel.setVisibility(View.GONE);
        } else {
            this.activity.finish();
        }
    }
}
