/*
 * Click handler that only dismisses the LanguageDialog it was built with, without changing any
 * setting.
 */
package app.ui.dialog;

import android.view.View;

public class LanguageDialogCancelListener implements View.OnClickListener {
    public final LanguageDialog dialog;
    public LanguageDialogCancelListener(LanguageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
