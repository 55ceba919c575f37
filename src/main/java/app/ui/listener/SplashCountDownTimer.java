/*
 * Drives the splash countdown: each tick stores the whole seconds left in the activity's
 * startTime, moves the progress bar by the elapsed share of splashSeconds and shows the seconds in
 * timerText; when the timer ends it sets zero and 100 percent and opens the ad. The activity and
 * the text view are both fixed at construction.
 */
package app.ui.listener;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SplashActivity;

import app.spin.helper.DebugLog;

public class SplashCountDownTimer extends CountDownTimer {
    public final SplashActivity activity;
    public final TextView timerText;

    public SplashCountDownTimer(SplashActivity activity, long millisInFuture, long countDownInterval, TextView timerText) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.timerText = timerText;
    }

    @Override
    public void onFinish() {
        this.activity.startTime = 0L;
        this.activity.progressBar.setProgress(100);
        this.timerText.setText("0s");
        DebugLog.log("SplashActivity createTimer onFinish done");
        SplashActivity.openAd(this.activity);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        SplashActivity splashActivity = this.activity;
        // Adding 999 rounds up to whole seconds, so 2001 ms left shows 3s and 1 ms shows 1s rather
        // than 0s, leaving 0s to onFinish.
        long secondsLeft = (millisUntilFinished + 999) / 1000;
        splashActivity.startTime = secondsLeft;
        // Elapsed seconds as a share of splashSeconds. For example, with splashSeconds 5 and 3
        // remaining, elapsed is 2, share is 0.4 and progress is 40.
        int elapsed = (int) (splashActivity.splashSeconds - secondsLeft);
        float share = (elapsed * 1.0f) / splashActivity.splashSeconds;
        float progress = share * 100.0f;
        DebugLog.log("createTimer onTick num=" + elapsed + ";r:" + share + ";progress:" + progress);
        this.activity.progressBar.setProgress((int) progress);
        this.timerText.setText(this.activity.startTime + "s");
        StringBuilder sb = new StringBuilder();
        sb.append("createTimer onTick secondsRemaining=");
        sb.append(this.activity.startTime);
        DebugLog.log(sb.toString());
    }
}
