/*
 * Each time the rating bar changes, this updates a RateDialog's emoji, title, subtitle and submit
 * button.
 */
package app.ui.dialog;

import android.widget.RatingBar;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final RateDialog owner;

    public RatingChangeListener(RateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onRatingChanged(final RatingBar ratingBar, final float userSelectedRating, final boolean fromUser) {
        // The subtitle is reset first, so only a rating of 5 replaces it with the thanks text.
        owner.subtitleText.setText(R.string.app_rate_call_us);
        // Only the branches 0 to 3, exactly 4 and exactly 5 match. A half star such as 3.5 or 4.5
        // matches none and keeps the previous emoji and title, while the code below still runs.
        if (userSelectedRating <= 3F) {
            RateDialog.fadeOutAndSwap(owner, R.drawable.app_emoji_2);
            owner.titleText.setText(R.string.app_rate_dialog_very_bad);
        } else if (userSelectedRating == 4) {
            RateDialog.fadeOutAndSwap(owner, R.drawable.app_emoji_4);
            owner.titleText.setText(R.string.app_rate_dialog_good);
        } else if (userSelectedRating == 5) {
            RateDialog.fadeOutAndSwap(owner, R.drawable.app_emoji_5);
            owner.titleText.setText(R.string.app_rate_dialog_good);
            owner.subtitleText.setText(R.string.app_rate_thanks);
        }

        // Zero means no rating, so submit stays disabled; any positive value enables it and tints
        // the subtitle.
        if ( userSelectedRating > 0F) {
            owner.submitButton.setEnabled(true);
            owner.subtitleText.setBackgroundColor(owner.activity.getResources().getColor(R.color.app_transparent_blue));
        } else {
            owner.subtitleText.setBackgroundColor(owner.activity.getResources().getColor(R.color.app_white));
            owner.submitButton.setEnabled(false);
        }

    }
}
