/*
 * Counts down on the raffle info screen, rewriting the countdown text on each tick and hiding it
 * when time runs out.
 */
package app.ui.listener;

import android.os.CountDownTimer;
import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.RaffleInfoActivity;

import core.lib.media.source.extractor.AppUtils;
import app.spin.helper.TimeFormatter;

public class RaffleCountdownTimer extends CountDownTimer {
    public final RaffleInfoActivity activity;

    public RaffleCountdownTimer(RaffleInfoActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.countdownText.setVisibility(View.GONE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division gives whole seconds despite the name: 61999 ms becomes 61, so the shown
        // value rounds down.
        long millis = millisUntilFinished / 1000;
        // Made visible on each tick, undoing the GONE that onFinish sets.
        this.activity.countdownText.setVisibility(View.VISIBLE);
        this.activity.countdownText.setText(AppUtils.format(this.activity.getString(R.string.raffle_countdown), new Object[]{TimeFormatter.formatDuration((int) millis)}));
    }
}
