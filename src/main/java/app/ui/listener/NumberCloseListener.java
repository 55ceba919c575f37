/*
 * Click listener that closes the number screen by finishing its activity; it keeps no state
 * besides that activity.
 */
package app.ui.listener;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NumberActivity;

public class NumberCloseListener implements View.OnClickListener {
    public final NumberActivity activity;

    public NumberCloseListener(NumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
