/*
 * Click handler for an award row's minus button: it lowers the award's amount by one, down to a
 * floor of 1, and writes the new value into the row's amount field before storing it in the award.
 */
package app.picker.adapter;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleAwards;

import app.util.text.AppHelpers;

public class AmountDecreaseListener implements View.OnClickListener {
    private final RaffleAwards award;
    private final AwardAdapter.AwardViewHolder holder;

    public AmountDecreaseListener(AwardAdapter adapter, RaffleAwards award, AwardAdapter.AwardViewHolder holder) {

        this.award = award;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int num = award.getAmount();
        AppHelpers.logConcatInt("onTextChanged btn_reduce num=", num);
        // At 1 the click is ignored, so the amount never goes below 1: 3 becomes 2, and 1 stays 1.
        if (num > 1) {
            num--;
            holder.amountEdit.setText(String.valueOf(num));
            award.setAmount(num);
        }
    }
}
