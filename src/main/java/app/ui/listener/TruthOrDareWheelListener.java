/*
 * Forwards spin events from the truth-or-dare wheel to static handlers on the activity: a start
 * calls dealStart, and an end calls dealResult with the landed sector unless the activity is
 * finishing.
 */
package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.model.SectorItem;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.TruthOrDareActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.wheel.LuckyWheelView;

/** spin callbacks of the truth-or-dare wheel */
public class TruthOrDareWheelListener implements LuckyWheelView.SpinListener {

    public final TruthOrDareActivity activity;

    public TruthOrDareWheelListener(TruthOrDareActivity activity) {
        this.activity = activity;
    }

    /**
     * spin wheel started,
     * */
    @Override
    public void onSpinStart(int index, SectorItem item) {
        // The index and sector of the start event are not passed on; dealStart receives only the
        // activity.
        TruthOrDareActivity.dealStart(activity);
    }

    /**
     * spin-wheel finished, show current result
     * */
    @Override
    public void onSpinEnd(int index, final SectorItem sectorItem) {
        /** activity has not been finished ? */
        if(!activity.isFinishing())
            TruthOrDareActivity.dealResult(activity, sectorItem);
    }

    /** always false */
    @Override
    public boolean onSpinRequest() {
        // The same false answer is returned for every spin request.
        return false;
    }

}
