/*
 * Keeps a length counter under the input field up to date. After each edit, counterView shows the
 * current length over activity.maxLength, such as 12/50. The other two callbacks do nothing.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.text.AppHelpers;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.InputActivity;

public class CounterTextWatcher implements TextWatcher {
    public final InputActivity activity;

    public CounterTextWatcher(InputActivity inputActivity) {
        activity = inputActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null editable is shown as a count of zero against the same limit.
        if (s != null) {
            activity.counterView.setText(s.length() + "/" + activity.maxLength);
        } else {
            activity.counterView.setText(AppHelpers.newBuilder("0/").append(activity.maxLength).toString());
        }
    }
}
