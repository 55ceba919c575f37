/*
 * Attaches the given TextWatcher to an award row's name field only while it has focus, and removes
 * it when focus leaves. Text set into the field while it is unfocused therefore never reaches the
 * watcher.
 */
package app.picker.adapter;

import android.text.TextWatcher;
import android.view.View;

public class TextWatcherFocusListener implements View.OnFocusChangeListener{
    public final AwardAdapter.AwardViewHolder holder;
    public final TextWatcher watcher;

    public TextWatcherFocusListener(AwardAdapter adapter, AwardAdapter.AwardViewHolder holder, TextWatcher watcher) {
        this.holder = holder;
        this.watcher = watcher;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            holder.nameEdit.addTextChangedListener(watcher);
        } else {
            holder.nameEdit.removeTextChangedListener(watcher);
        }
    }
}
