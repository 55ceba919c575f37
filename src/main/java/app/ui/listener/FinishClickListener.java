/*
 * Closes the RaffleActivity it was built with whenever the view it is attached to is clicked.
 */
package app.ui.listener;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.RaffleActivity;

public class FinishClickListener implements View.OnClickListener {
    public final RaffleActivity activity;

    public FinishClickListener(RaffleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
