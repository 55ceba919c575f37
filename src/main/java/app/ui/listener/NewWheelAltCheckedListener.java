/*
 * Switch listener that sets the activity's hint text from one of two string resources: the first
 * when checked, the second when unchecked. It reads hintText from the activity, so that view must
 * be bound before the switch can change.
 */
package app.ui.listener;

import android.widget.CompoundButton;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NewWheelActivity;

public class NewWheelAltCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final NewWheelActivity activity;

    public NewWheelAltCheckedListener(NewWheelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.hintText.setText(activity.getText(R.string.newwheel_new47));
        } else {
            activity.hintText.setText(activity.getText(R.string.newwheel_new44));
        }
    }
}
