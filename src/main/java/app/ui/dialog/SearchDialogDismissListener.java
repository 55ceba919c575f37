/*
 * Click handler that closes the search dialog without searching or calling its result listener.
 */
package app.ui.dialog;

import android.view.View;

public class SearchDialogDismissListener implements View.OnClickListener {
    public final SearchDialog dialog;

    public SearchDialogDismissListener(SearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
