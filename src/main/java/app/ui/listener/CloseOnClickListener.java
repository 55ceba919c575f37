/*
 * Click handler that finishes the SpinCoinsActivity it was given, so tapping the attached view
 * closes that screen.
 */
package app.ui.listener;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SpinCoinsActivity;

public class CloseOnClickListener implements View.OnClickListener {
    public final SpinCoinsActivity activity;

    public CloseOnClickListener(final SpinCoinsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.finish();
    }
}
