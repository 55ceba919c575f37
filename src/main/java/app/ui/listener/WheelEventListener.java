/*
 * Connects the lucky wheel's spin events to the wheel activity: requests are counted in
 * spinCounter, a start calls dealStart and an end calls dealResult with the landed sector.
 */
package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.model.SectorItem;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SpinWheelActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.wheel.LuckyWheelView;

import app.spin.helper.DebugLog;
import app.util.text.AppHelpers;
import core.lib.media.source.extractor.AppUtils;

public class WheelEventListener implements LuckyWheelView.SpinListener {
    public final SpinWheelActivity activity;

    public WheelEventListener(SpinWheelActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSpinRequest() {
        activity.spinCounter++;
        AppHelpers.logBuilderInt(AppHelpers.newBuilder("dealStart countPlay="), activity.spinCounter);
        int countPlay = this.activity.spinCounter;
        // On these spin counts a dialog is shown and the spin is not counted
        if (countPlay == 5 || countPlay == 12 || countPlay == 18) {
            AppUtils.showProPrompt(activity, 7);
            DebugLog.log("dealStart result=false");
            this.activity.spinCounter--;
            return false;
        }
        return false;
    }

    @Override
    public void onSpinStart(int i, SectorItem sectorItem) {
        SpinWheelActivity.dealStart(activity);
    }

    @Override
    public void onSpinEnd(int i, SectorItem sectorItem) {
        // Results arriving while the activity is finishing are dropped, so dealResult does not
        // update a closing screen.
        if (!activity.isFinishing()) {
            SpinWheelActivity.dealResult(activity, sectorItem);
        }
    }
}
