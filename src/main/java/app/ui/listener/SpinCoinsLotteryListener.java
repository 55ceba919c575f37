/*
 * Binds a SpinCoinsActivity to the lottery view's OnTransferWinningListener type, keeping the
 * activity in a final field set by the constructor.
 */
package app.ui.listener;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SpinCoinsActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.LotteryViewNew;

public class SpinCoinsLotteryListener implements LotteryViewNew.OnTransferWinningListener {
    public final SpinCoinsActivity activity;

    public SpinCoinsLotteryListener(SpinCoinsActivity spinCoinsActivity) {
        this.activity = spinCoinsActivity;
    }
}
