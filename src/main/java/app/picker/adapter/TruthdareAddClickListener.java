/*
 * Handles a category's action button. Id 2 starts a game at once through the hosting activity. Ids
 * 3 and 4 open a game with the adapter's mode when the user has pro, and show the pro prompt
 * otherwise. Other ids open the upload dialog for the system row, or the add-category screen for a
 * user category.
 */
package app.picker.adapter;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TruthdareCategory;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.TDAddPlayerActivity;

import app.spin.helper.PrefStore;
import app.ui.dialog.TruthDareDialog;
import core.lib.media.source.extractor.AppUtils;

public class TruthdareAddClickListener implements View.OnClickListener {

    public final TruthdareAdapter adapter;
    public final TruthdareCategory category;

    public TruthdareAddClickListener(TruthdareAdapter adapter, TruthdareCategory category) {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        boolean isPro = PrefStore.getInstance(adapter.activity).isProVersion();
        if (category.getCategoryId() == 2) {
            // Passes a one-element type array holding the id; this path needs the adapter's
            // activity to be a TDAddPlayerActivity, or the cast fails.
            int[] types = new int[1];
            types[0] = category.getCategoryId();
            ((TDAddPlayerActivity) adapter.activity).startTruthOrDare(types);
        } else if (category.getCategoryId() == 3 || category.getCategoryId() == 4) {
            if (isPro) {
                int[] types = new int[1];
                types[0] = category.getCategoryId();
                AppUtils.openTruthOrDare(adapter.activity, adapter.mode, types);
            } else {
                // Without pro, no game opens and only the prompt is shown.
                AppUtils.showProPrompt(adapter.activity,2);
            }
        } else {
            if (category.getIsSystem() == 1) {
                TruthDareDialog dialog = new TruthDareDialog(adapter.activity);
                dialog.show();
            } else {
                AppUtils.openAddCategory(adapter.activity, category);
            }
        }
    }

}
