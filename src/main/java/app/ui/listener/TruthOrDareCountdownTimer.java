package app.ui.listener;

import android.os.CountDownTimer;

import app.spin.helper.TimeFormatter;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.TruthOrDareActivity;

/** countdown shown on the truth-or-dare screen */
public class TruthOrDareCountdownTimer extends CountDownTimer {

    public final TruthOrDareActivity activity;

    /** value handed back to the activity when the countdown ends */
    public final long pendingResult;

    /**
     * start and intervel are milliseconds, passed on as total duration and tick spacing.
     */
    public TruthOrDareCountdownTimer(TruthOrDareActivity activity, long start, long intervel, long pendingResult) {
        super(start, intervel);
        this.activity = activity;
        this.pendingResult = pendingResult;
    }

    /**
     * countdown finished, hand the pending result to the activity
     * */
    @Override
    public void onFinish() {
        // This hands over the result and plays the result sound. The zero-second tick below hands it
        // over without the sound.
        activity.logEvent("TruthOrDare_ui_tick_ok");
        TruthOrDareActivity.dealTimerFinish(activity, pendingResult);
        activity.playResultSound();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        /** convert to seconds */
        int resNow = (int) millisUntilFinished / 1000;
        /** format the remaining seconds */
        String resText = TimeFormatter.formatDuration(resNow);
        /** just show it on top ... */
        if (resNow > 0) {
            // The cast binds before the division. 4500 ms left shows 4, and 999 ms gives 0, which
            // goes to the else branch.
            activity.timeText.setText(resText);
        } else {
            /** tick finished ... */
            TruthOrDareActivity.dealTimerFinish(activity, pendingResult);
        }
    }
}
