package app.ui.listener;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.StartTruthDareActivity;

/**
 * Back on the truth-or-dare mode screen: closes it.
 */
public class TruthDareBackListener implements View.OnClickListener {

    public final StartTruthDareActivity activity;

    public TruthDareBackListener(StartTruthDareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
