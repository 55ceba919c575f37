package app.ui.dialog;

import android.view.View;

/**
 * Like DismissClickListener3, this only dismisses the search dialog and passes no result.
 */
public class CancelClickListener4 implements View.OnClickListener {
    public final SearchDialog dialog;

    public CancelClickListener4(SearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
