/*
 * Click listener shared by the option radio buttons on the no-ads screen, so they act as a
 * single-choice group. After logging, it checks the clicked button and unchecks every other button
 * in the activity's list.
 */
package app.ui.listener;

import android.view.View;
import android.widget.RadioButton;

import app.spin.helper.Analytics;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NoAdsActivity;

import java.util.List;

public class NoAdsItemClickListener implements View.OnClickListener {
    public final NoAdsActivity activity;

    public NoAdsItemClickListener(NoAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Analytics.getInstance(activity).logEvent("Noads_clickItem");
        List<RadioButton> radioButtons = activity.radioButtons;
        // With a null or empty list, only the analytics event is logged. Buttons are matched by
        // reference, so a clicked view that is not in the list leaves every button unchecked.
        if (radioButtons != null && radioButtons.size() > 0) {
            // only the clicked button stays checked
            for (int i = 0; i < radioButtons.size(); i++) {
                RadioButton radioButton = radioButtons.get(i);
                if (radioButton == v) {
                    radioButton.setChecked(true);
                } else {
                    radioButton.setChecked(false);
                }
            }
        }

    }



}
