package app.ui.dialog;

import android.view.View;

/**
 * Only closes the search dialog. No search runs and no result is passed.
 */
public class DismissClickListener3 implements View.OnClickListener {
    public final SearchDialog dialog;

    public DismissClickListener3(SearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
