/*
 * Copies each edit of a prize field into the given RaffleAwards, writing the whole current text on
 * every change.
 */
package app.picker.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleAwards;

public class PrizeTextWatcher implements TextWatcher {
    public final RaffleAwards awards;

    public PrizeTextWatcher(AwardAdapter adapter, RaffleAwards awards) {
        this.awards = awards;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only this callback acts; the two other TextWatcher methods are empty.
        awards.setPrize(s.toString());
    }
}
