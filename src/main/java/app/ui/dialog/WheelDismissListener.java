/*
 * Runs when a ColorPickerDialog closes and passes its slice back to NewWheelActivity. If the
 * dialog has both a colorListener and a sectorItem, the slice is added to the activity's list when
 * it is new. The wheel is then redrawn and marked modified.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import app.spin.helper.DebugLog;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.model.SectorItem;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NewWheelActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.NewWheelActivity.WheelDismissCallback;

import java.util.ArrayList;

public class WheelDismissListener implements DialogInterface.OnDismissListener {
    public final ColorPickerDialog dialog;

    public WheelDismissListener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        DebugLog.log("onDismiss....");

        ColorPickerDialog.ColorDialogListener listener = dialog.colorListener;
        if (listener != null) {
            SectorItem item = dialog.sectorItem;
            // colorListener must be a WheelDismissCallback; any other ColorDialogListener makes
            // this cast throw ClassCastException.
            WheelDismissCallback callback = (WheelDismissCallback) listener;
            DebugLog.log("openSlices onDismiss newSectorItem=" + item);
            // A null sectorItem leaves the activity untouched, apart from the log line.
            if (item != null) {
                NewWheelActivity activity = callback.activity;
                // The list is created on first use so that the add below never hits null.
                if (activity.sectorItems == null) {
                    activity.sectorItems = new ArrayList<>();
                }
                // a newly created slice is appended; an edited one is already in the list
                if (callback.editingItem == null) {
                    callback.activity.sectorItems.add(item);
                }
                callback.activity.refreshWheel();
                callback.activity.setModified(true);
            }
        }
    }
}
