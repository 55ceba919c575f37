/*
 * Runs a three-second timer that ticks each second, writes the seconds left into the toolbar title
 * and, when it ends, clears the title and sets the navigation icon.
 */
package base;

import android.os.CountDownTimer;

import androidx.appcompat.widget.Toolbar;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.SubsTipsActivity;

/**
 * On the first-run paywall the toolbar counts down three seconds, then shows the close icon.
 */
public class ToolbarCountdownTimer extends CountDownTimer {
    public final SubsTipsActivity activity;
    public final Toolbar toolbar;

    public ToolbarCountdownTimer(SubsTipsActivity activity, Toolbar toolbar) {
        super(3000, 1000);
        this.activity = activity;
        this.toolbar = toolbar;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up so the title reads 3, 2, 1 rather than 2, 1, 0. For example, 2999 ms left
        // gives (2999 + 999) / 1000 = 3.
        toolbar.setTitle(String.valueOf((millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
    }
}
