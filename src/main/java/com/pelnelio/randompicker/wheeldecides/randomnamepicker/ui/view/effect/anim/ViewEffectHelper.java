package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.view.effect.anim;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * Sparkle effect for the result screen: the view pops in (fades in while it grows a little past
 * its size) and then fades out while it settles back.
 */
public class ViewEffectHelper {

    public static ViewEffectHelper instance;

    /** Length of each half of the effect, the system's medium animation time. */
    public final long duration;

    public ViewEffectHelper(Context context) {
        duration = context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
    }

    public static ViewEffectHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ViewEffectHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void applyEffect(final View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        view.setScaleX(0.3f);
        view.setScaleY(0.3f);
        view.animate().alpha(1f).scaleX(1.2f).scaleY(1.2f).setDuration(duration)
                .setInterpolator(new OvershootInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.animate().alpha(0f).scaleX(1f).scaleY(1f).setDuration(duration)
                                .setInterpolator(new AccelerateInterpolator()).start();
                    }
                }).start();
    }
}
