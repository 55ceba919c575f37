/*
 * Click handler that finishes the add-category activity right away, with no save step and no
 * unsaved-changes prompt.
 */
package app.ui.listener;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.TDAddCateActivity;

public class TDAddCateCloseListener implements View.OnClickListener {

    public final TDAddCateActivity activity;

    public TDAddCateCloseListener(TDAddCateActivity addCateActivity) {
        this.activity = addCateActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
