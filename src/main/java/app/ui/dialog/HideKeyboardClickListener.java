package app.ui.dialog;

import android.view.View;

import app.spin.helper.DeviceUtils;

/**
 * Search button. It hides the keyboard first and then searches, the same as the editor's
 * Search/Done key path.
 */
public class HideKeyboardClickListener implements View.OnClickListener {
    public final SearchDialog dialog;

    public HideKeyboardClickListener(SearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DeviceUtils.hideKeyboard(dialog.activity, view);
        dialog.performSearch();
    }
}
