package app.ui.dialog;

import android.view.View;

/**
 * Like SearchDialogDismissListener, this only dismisses the search dialog and passes no result.
 */
public class SearchDialogCancelListener implements View.OnClickListener {
    public final SearchDialog dialog;

    public SearchDialogCancelListener(SearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
