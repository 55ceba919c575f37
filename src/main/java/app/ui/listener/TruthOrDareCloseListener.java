/*
 * Click handler that closes the truth-or-dare screen by finishing the activity it was given,
 * whatever view was clicked.
 */
package app.ui.listener;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.TruthOrDareActivity;

public class TruthOrDareCloseListener implements View.OnClickListener {

    public final TruthOrDareActivity activity;

    public TruthOrDareCloseListener(TruthOrDareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
