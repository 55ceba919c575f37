/*
 * CheckDialog listener that holds a new-wheel activity and a CheckDialog. Its constructor only
 * stores those two references.
 */
package app.ui.listener;

import app.ui.dialog.CheckDialog;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NewWheelActivity;

public class WheelDataCallback implements CheckDialog.CheckListener {
    public final NewWheelActivity activity;
    public final CheckDialog callback;

    public WheelDataCallback(NewWheelActivity activity, CheckDialog callback) {
        this.activity = activity;
        this.callback = callback;
    }
}
