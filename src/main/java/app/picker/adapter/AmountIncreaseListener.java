/*
 * Click handler for an award row's plus button: it raises the award's amount by one, up to a
 * ceiling of 1000, and writes the new value into the row's amount field before storing it in the
 * award.
 */
package app.picker.adapter;

import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleAwards;

import app.util.text.AppHelpers;

public class AmountIncreaseListener implements View.OnClickListener {
    private final RaffleAwards award;
    private final AwardAdapter.AwardViewHolder holder;

    public AmountIncreaseListener(AwardAdapter adapter, RaffleAwards award, AwardAdapter.AwardViewHolder holder) {

        this.award = award;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int num = award.getAmount();
        AppHelpers.logConcatInt("onTextChanged btn_plus num=", num);
        // At 1000 the click is ignored, so the amount never goes above 1000: 999 becomes 1000, and
        // 1000 stays 1000.
        if (num < 1000) {
            num++;
            holder.amountEdit.setText(String.valueOf(num));
            award.setAmount(num);
        }
    }
}
