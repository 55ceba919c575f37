/*
 * Makes the ChoiceDialog2 radio buttons act as a single choice: a click checks the clicked button
 * and unchecks every other one.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.RadioButton;

import app.spin.helper.Analytics;

import java.util.List;

public class RadioItemClickListener implements View.OnClickListener {
    public final ChoiceDialog2 dialog;

    public RadioItemClickListener(ChoiceDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Logged before the list check, so a click is counted even when radioButtons is null or
        // empty.
        Analytics.getInstance(dialog.context).logEvent("Noads_clickItem");
        List<RadioButton> radioButtons = dialog.radioButtons;
        if (radioButtons != null && radioButtons.size() > 0) {
            for (int i = 0; i < dialog.radioButtons.size(); i++) {
                RadioButton child = dialog.radioButtons.get(i);
                // Buttons are matched by identity; with three buttons and the second clicked, the
                // states become off, on, off.
                if (child == v) {
                    child.setChecked(true);
                } else {
                    child.setChecked(false);
                }
            }
        }
    }

}
