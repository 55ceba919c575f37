/*
 * Resets NumberActivity's drawn results whenever a compound button changes state. It clears both
 * number lists when they exist and shows the message text in place of the countdown and result
 * views.
 */
package app.ui.listener;

import android.view.View;
import android.widget.CompoundButton;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NumberActivity;

public class NumberResetListener implements CompoundButton.OnCheckedChangeListener {

    public final NumberActivity activity;

    public NumberResetListener(NumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Does nothing while a draw is playing, so toggling mid-run cannot wipe the lists being
        // used.
        if (activity.isPlaying) {
            return;
        }
        if (activity.randomNumbers != null){
            activity.randomNumbers.clear();
        }
        if (activity.uniqueNumbers != null){
            activity.uniqueNumbers.clear();
        }
        activity.messageText.setVisibility(View.VISIBLE);
        activity.countdownText.setVisibility(View.GONE);
        activity.resultContainer.setVisibility(View.GONE);
    }

}
