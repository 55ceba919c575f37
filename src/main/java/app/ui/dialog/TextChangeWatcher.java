/*
 * Keeps ColorPickerDialog's preview slice in step with an edited text, acting only in
 * afterTextChanged. After each change, non-empty text is copied to the preview and the preview
 * icon is hidden. Empty text clears the preview and shows the icon again.
 */
package app.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class TextChangeWatcher implements TextWatcher{

    public final ColorPickerDialog owner;

    public TextChangeWatcher(ColorPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        ColorPickerDialog dialog = this.owner;
        if (dialog == null) {
            throw  null;
        } else {
            // A null Editable is treated the same as empty text.
            if (s != null && s.length() > 0) {
                // 预览
                String text = s.toString();
                dialog.previewSlice.setText(text);
                dialog.previewSlice.setIconVisibility(View.GONE);
            } else {
                // 没内容时重置
                dialog.previewSlice.setText("");
                dialog.previewSlice.setIconVisibility(View.VISIBLE);
            }
        }
    }
}
