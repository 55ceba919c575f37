/*
 * Text watcher that turns an award amount field's text into an integer from 1 to 1000 and stores
 * it in the award on every change. It only writes the model; the field's text stays as typed, so
 * the field can show 1500 while the award holds 1000.
 */
package app.picker.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleAwards;

import app.util.text.AppHelpers;

public class AwardAmountWatcher implements TextWatcher {

    private final RaffleAwards award;

    public AwardAmountWatcher(AwardAdapter adapter, RaffleAwards award) {


        this.award = award;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null) {
            return;
        }
        String str = s.toString();
        // Text that is not an integer or does not fit in an int becomes 1000. For example,
        // "1500" becomes 1000 and "0" becomes 1.
        int num;
        try {
            // When the helper reports the text as empty, "1" is parsed instead, so clearing the
            // field sets the amount to 1.
            num = Integer.parseInt(AppHelpers.logAndCheckEmpty("onTextChanged str=", str, str) ? "1" : str);
        } catch (NumberFormatException e) {
            num = 1000;
        }
        if (num > 1000) {
            num = 1000;
        }
        // Negative input is caught here as well: "-5" parses to -5 and is raised to 1.
        if (num < 1) {
            num = 1;
        }
        award.setAmount(num);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
