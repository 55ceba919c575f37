/*
 * Switch listener that sets the activity's fair-mode label from one of two string resources: the
 * first when checked, the second when unchecked. fairModeText must be bound on the activity before
 * the switch can change.
 */
package app.ui.listener;

import android.widget.CompoundButton;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NewWheelActivity;

public class NewWheelCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final NewWheelActivity activity;

    public NewWheelCheckedListener(NewWheelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.fairModeText.setText(activity.getText(R.string.newwheel_new47));
        } else {
            activity.fairModeText.setText(activity.getText(R.string.newwheel_new44));
        }
    }
}
