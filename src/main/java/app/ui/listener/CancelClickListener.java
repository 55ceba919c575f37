/*
 * Finishes the given input activity when tapped. Nothing typed is saved or returned from here.
 */
package app.ui.listener;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.InputActivity;

public class CancelClickListener implements View.OnClickListener {
    public final InputActivity activity;

    public CancelClickListener(InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
