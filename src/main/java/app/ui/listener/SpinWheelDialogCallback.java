/*
 * Handles the confirm dialog for clearing the wheel's spin history: the negative button empties
 * the activity's sectorHistory map and hides the history panel, while the positive button only
 * closes the dialog.
 */
package app.ui.listener;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.SpinHisBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.model.SectorItem;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SpinWheelActivity;

import java.util.Map;

import app.ui.dialog.MessageDialog2;

public class SpinWheelDialogCallback implements MessageDialog2.MessageListener {
    public final SpinWheelActivity activity;
    public final MessageDialog2 dialog;

    public SpinWheelDialogCallback(SpinWheelActivity spinWheelActivity, MessageDialog2 messageDialog) {
        this.activity = spinWheelActivity;
        this.dialog = messageDialog;
    }

    @Override
    public void onNegativeClick() {
        this.dialog.dismiss();
        Map<SectorItem, SpinHisBean> map = this.activity.sectorHistory;
        // The map is cleared in place, so every holder of this same map sees it empty; a null map
        // is skipped but the panel is still hidden.
        if (map != null) {
            map.clear();
        }
        this.activity.historyPanel.setVisibility(View.GONE);
    }

    @Override
    public void onPositiveClick() {
        this.dialog.dismiss();
    }
}
