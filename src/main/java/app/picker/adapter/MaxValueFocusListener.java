/*
 * On focus loss, normalizes the amount field of an award row to a whole number, clamped to at most
 * 1000. While the field has focus, the given TextWatcher is attached to it; it is removed on focus
 * loss before the corrected text is written back.
 */
package app.picker.adapter;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

public class MaxValueFocusListener implements View.OnFocusChangeListener {
    public final AwardAdapter.AwardViewHolder holder;
    public final TextWatcher watcher;

    public MaxValueFocusListener(AwardAdapter adapter, AwardAdapter.AwardViewHolder holder, TextWatcher watcher) {
        this.holder = holder;
        this.watcher = watcher;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            holder.amountEdit.addTextChangedListener(watcher);

        } else {
            // The watcher is removed first so that the setText below does not reach it.
            holder.amountEdit.removeTextChangedListener(watcher);
            String s = holder.amountEdit.getText().toString();
            // Empty or "0" becomes 1, and values above 1000 become 1000, e.g. 2500 gives 1000.
            // Text that is not an integer or does not fit in an int becomes 1000.
            int maxValue;
            try {
                maxValue = Integer.parseInt((TextUtils.isEmpty(s) || "0".equals(s)) ? "1" : s);
            } catch (NumberFormatException e) {
                maxValue = 1000;
            }

            // Only the upper bound is clamped here: "00" parses to 0 and "-5" to -5, and both are
            // kept.
            if (maxValue > 1000){
                maxValue = 1000;
            }

            holder.amountEdit.setText(String.valueOf(maxValue));
        }
    }
}
