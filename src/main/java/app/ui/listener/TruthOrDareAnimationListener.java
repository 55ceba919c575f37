/*
 * Finishes the truth-or-dare reveal once an animation ends: it swaps the type view's background,
 * removes the wheel layout and shows the player name text. Start and repeat events are ignored.
 */
package app.ui.listener;

import android.view.View;
import android.view.animation.Animation;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.TruthOrDareActivity;

/** when the animation ends, hides the wheel layout and shows the subtitle */
public class TruthOrDareAnimationListener implements Animation.AnimationListener {

    public final TruthOrDareActivity activity;

    public TruthOrDareAnimationListener(TruthOrDareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.typeView.setBackgroundResource(R.drawable.bg_td_type);
        // GONE rather than INVISIBLE, so the wheel also gives up its layout space.
        activity.wheelLayout.setVisibility(View.GONE);
        activity.playerNameText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
