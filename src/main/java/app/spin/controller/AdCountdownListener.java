/*
 * On each repeat of the animation it listens to, it checks whether the stored ad-free period has
 * ended and, once it has, shows the activity's banner; it never hides the banner again.
 */
package app.spin.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.spin.helper.PrefStore;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;

public class AdCountdownListener extends AnimatorListenerAdapter {
    public final MainActivity activity;

    public AdCountdownListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        super.onAnimationEnd(animation);
        // Stored end time minus now: an end time 5000 ms ahead gives 5000 and changes nothing,
        // while an end time now or in the past shows the banner.
        long remainingTime = PrefStore.getInstance(activity).getNoadFreeTime() - System.currentTimeMillis();
        if (remainingTime <= 0) {
            activity.adBannerView.setVisibility(View.VISIBLE);
        }
    }
}
