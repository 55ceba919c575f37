/*
 * Click handler that dismisses its LanguageDialog, behaving the same as
 * LanguageDialogCancelListener.
 */
package app.ui.dialog;

import android.view.View;

public class LanguageDialogDismissListener implements View.OnClickListener {
    public final LanguageDialog dialog;
    public LanguageDialogDismissListener(LanguageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
