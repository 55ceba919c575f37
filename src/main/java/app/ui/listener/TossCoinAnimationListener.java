/*
 * Keeps the coin-toss screen's counters and texts in step with each flip animation, reading and
 * writing fields held on the activity. onAnimationStart raises totalCount and redraws the total
 * before any result is known. onAnimationEnd plays a sound, clears the animating flag, reads the
 * coin's result, raises the heads or tails count and redraws both share lines. Because start runs
 * before end for a flip, the shares divide by a total that already includes the current flip.
 */
package app.ui.listener;

import android.view.animation.Animation;

import ui.animation.Rotate3DAnimation;
import app.spin.helper.DebugLog;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity.TossCoinActivity;
import app.util.text.AppHelpers;

public class TossCoinAnimationListener
        implements Rotate3DAnimation.RotationListener {

    public final TossCoinActivity activity;

    public TossCoinAnimationListener(TossCoinActivity activity) {
        this.activity = activity;
    }

    /** when the flip ends: play a sound, count the result,
     * update the texts and vibrate */
    @Override
    public void onAnimationEnd(Animation animation) {

        // On end, the stored stream id comes from a play call at full left and right volume,
        // priority 0, no loop and normal rate, made only when the sound pool exists.
        DebugLog.log("onAnimationEnd");
		/** play only if the sound-pool is ready */
        if(activity.soundPool != null) {
            /** sound at index 1 of the loaded ids */
            activity.soundStreamId = activity.soundPool.play(
                    activity.soundIds.get(1),
                    1.0F, 1.0F, 0, 0, 1.0F);
        }

        /** check toss result */
        /** -1 means tail */
        activity.mIsAnimating = false;
        // The animating flag is cleared just before this read. A result of 1 takes the heads
        // branch and -1 the tails branch; any other value matches neither, so no count or share
        // text changes, though the total was already raised at start.
        int res = activity.coinImage.getTossResult();
        AppHelpers.logConcatInt("setResult toss=", res);
        switch (res) {
            case 1: {
                /** update stats-text - head - +1 */
                activity.statsText.setText(R.string.text_heads_result);

                /** stays */
                String stayHeads = TossCoinActivity.formatPercentage(++activity.headsCount, activity.totalCount);
                // headsCount was pre-incremented in the call above, so both shares include this
                // flip. For example, with totalCount 3, heads 2 and tails 1, formatPercentage
                // receives (2, 3) and (1, 3).
                String stayTails = TossCoinActivity.formatPercentage(activity.tailsCount, activity.totalCount);
                // Each stay line fills the localized template with two values: the raw count, then
                // its formatted share.
                String headsStayText = String.format(activity.getString(R.string.text_heads_stay),
                        String.valueOf(activity.headsCount), String.valueOf(stayHeads));
                String tailsStayText = String.format(activity.getString(R.string.text_tails_stay),
                        String.valueOf(activity.tailsCount), String.valueOf(stayTails));
                /** set heads and tails count */
                activity.headsCountText.setText(headsStayText);
                activity.tailsCountText.setText(tailsStayText);
                break;
            }
            case -1: {
                /** update stats-text - tail - +1 */
                activity.statsText.setText(R.string.text_tails_count);
                // Here the tails count is raised as a separate statement before the shares are
                // computed, which has the same effect as the heads branch's pre-increment.
                ++activity.tailsCount;

                /** stays */
                String stayHeads = TossCoinActivity.formatPercentage(activity.headsCount, activity.totalCount);
                // Using the example above, a tail as the third flip gives heads 1 and tails 2, so
                // the calls are (1, 3) and (2, 3).
                String stayTails = TossCoinActivity.formatPercentage(activity.tailsCount, activity.totalCount);
                String headsStayText = String.format(activity.getString(R.string.text_heads_stay),
                        String.valueOf(activity.headsCount), String.valueOf(stayHeads));
                String tailsStayText = String.format(activity.getString(R.string.text_tails_stay),
                        String.valueOf(activity.tailsCount), String.valueOf(stayTails));
                /** set heads and tails count */
                activity.headsCountText.setText(headsStayText);
                activity.tailsCountText.setText(tailsStayText);
                break;
            }
        }

        /** vibrator - short */
        if(activity.vibrator != null)
            activity.vibrator.vibrate(50L);
    }

    /** when a flip starts: count the toss
     * and show the stats-text */
    @Override
    public void onAnimationStart(Animation animation) {
        DebugLog.log("onAnimationStart");

        /** count-toss */
        activity.totalCount++;

        // While the coin is in the air the heads-count text is shown; onAnimationEnd replaces it
        // with the heads or tails result text.
        activity.statsText.setText(R.string.text_heads_count);
        // Example: on the fifth flip totalCount goes from 4 to 5, and the total template receives
        // the string "5".
        activity.totalText.setText(String.format(activity.getString(R.string.text_toss_total_count), String.valueOf(activity.totalCount)));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onRotationChanged(int result, Rotate3DAnimation animation) {
        // Rotation changes are only logged; counts and texts are updated at start and end, not
        // here.
        AppHelpers.logConcatInt("onDrawableChange result=", result);
    }
}
