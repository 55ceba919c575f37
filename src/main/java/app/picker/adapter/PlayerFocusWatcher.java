/*
 * Attaches a text watcher to a truth-or-dare row's subjectEdit field while the field has focus and
 * detaches it when focus leaves. Only edits made while the field is focused reach the watcher, and
 * text set on an unfocused row does not.
 */
package app.picker.adapter;

import android.text.TextWatcher;
import android.view.View;

public class PlayerFocusWatcher implements View.OnFocusChangeListener {
    public final TruthDareAdapter.TruthDareViewHolder holder;
    public final TextWatcher watcher;

    public PlayerFocusWatcher(TruthDareAdapter truthDareAdapter, TruthDareAdapter.TruthDareViewHolder truthDareViewHolder, TextWatcher textWatcher) {
        this.holder = truthDareViewHolder;
        this.watcher = textWatcher;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.holder.subjectEdit.addTextChangedListener(this.watcher);
        } else {
            this.holder.subjectEdit.removeTextChangedListener(this.watcher);
        }
    }
}
