/*
 * Drives the countdown text of the system raffle screen: every tick writes the formatted remaining
 * time into emptyStateText, and finishing replaces it with the raffle_drawing string.
 */
package app.ui.listener;

import android.os.CountDownTimer;
import android.view.View;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SysRaffleInfoActivity;
import core.lib.media.source.extractor.AppUtils;
import app.spin.helper.TimeFormatter;

public class SysRaffleCountdownTimer extends CountDownTimer {

    public final SysRaffleInfoActivity activity;

    public SysRaffleCountdownTimer(SysRaffleInfoActivity sysRaffleInfoActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = sysRaffleInfoActivity;
    }

    @Override
    public void onFinish() {
        activity.emptyStateText.setVisibility(View.VISIBLE);
        activity.emptyStateText.setText(R.string.raffle_drawing);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 65,900 ms left gives 65 seconds. That value is cast to
        // int and formatted into the raffle_countdown template.
        long seconds = millisUntilFinished / 1000;
        activity.emptyStateText.setVisibility(View.VISIBLE);
        SysRaffleInfoActivity sysRaffleInfoActivity = this.activity;
        sysRaffleInfoActivity.emptyStateText.setText(AppUtils.format(sysRaffleInfoActivity.getString(R.string.raffle_countdown),
                new Object[]{TimeFormatter.formatDuration((int) seconds)}));
    }
}
