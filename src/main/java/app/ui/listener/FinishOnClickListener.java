/*
 * Click listener that ends CreateRaffleActivity on any click of the view it is attached to, with
 * no confirmation step.
 */
package app.ui.listener;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.CreateRaffleActivity;

public class FinishOnClickListener implements View.OnClickListener {
    public final CreateRaffleActivity activity;

    public FinishOnClickListener(CreateRaffleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
