/*
 * Second half of the rate dialog's image swap: when the fade-out started by
 * RateDialog.fadeOutAndSwap ends, it sets the new image and fades it back in.
 */
package app.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

public class FadeInImageListener extends AnimatorListenerAdapter {
    public final RateDialog dialog;
    public final int imageRes;

    public FadeInImageListener(RateDialog dialog, int imageRes) {
        this.dialog = dialog;
        this.imageRes = imageRes;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The image is replaced while fully transparent, so the change itself is not seen; the 200
        // ms fade-in matches the fade-out.
        dialog.imageView.setImageResource(imageRes);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(dialog.imageView, "alpha", 0f, 1f);
        fadeIn.setDuration(200);
        fadeIn.start();
    }
}
