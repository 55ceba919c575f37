package app.ui.listener;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.TDAddPlayerActivity;

/** back click:
 * leave the list panel if it is shown, else exit */
public class AddPlayerBackListener implements View.OnClickListener {

    public final TDAddPlayerActivity activity;

    public AddPlayerBackListener(TDAddPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        /** list panel is visible or not */
        if (activity.listPanel.getVisibility() == View.VISIBLE) {
            // Back from the list panel returns to input instead of closing the screen. Only from
            // input does it finish.
            activity.resetToInputPanel();
        } else {
            activity.finish();
        }
    }
}
