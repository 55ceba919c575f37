package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.TDAddCateActivity;

import app.ui.dialog.SearchDialog;

/**
 * Registers the add-category activity as a SearchDialog result listener. The class declares no
 * methods of its own and only holds the activity.
 */
public class TDAddCateDialogHandler implements SearchDialog.SearchResultListener {

    public final TDAddCateActivity activity;

    public TDAddCateDialogHandler(TDAddCateActivity addCateActivity) {
        this.activity = addCateActivity;
    }
}
