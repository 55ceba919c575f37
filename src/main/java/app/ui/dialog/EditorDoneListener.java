/*
 * Keyboard action handler for the search dialog's text field: the search, next and done actions
 * hide the keyboard and run the dialog's search.
 */
package app.ui.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.spin.helper.DeviceUtils;

public class EditorDoneListener implements TextView.OnEditorActionListener {
    public final SearchDialog dialog;

    public EditorDoneListener(SearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEARCH // 3
                || i == EditorInfo.IME_ACTION_NEXT // 5
                || i == EditorInfo.IME_ACTION_DONE) // 6
        {
            DeviceUtils.hideKeyboard(dialog.activity, textView);
            dialog.performSearch();
        }
        // Returning false marks the action as not consumed, so the text view's default handling
        // for it still runs.
        return false;
    }
}
