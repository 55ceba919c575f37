/*
 * Star rating dialog: the user picks a rating and then either defers or submits. onCreate looks up
 * the views, wires the rating bar and both buttons to their listeners, and sets the starting state
 * from the current rating. fadeOutAndSwap is the image transition, chained to FadeInImageListener
 * through a listener on the fade-out animation.
 */
package app.ui.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

public class RateDialog extends Dialog {
    public Activity activity;
    public RatingBar ratingBar;
    public ImageView imageView;
    public TextView titleText, subtitleText;
    public View laterButton, submitButton;

    // fades the image out, then swaps it and fades it back in
    public static void fadeOutAndSwap(RateDialog dialog, int imageRes) {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(dialog.imageView, "alpha", 1f, 0f);
        fadeOut.setDuration(200);
        fadeOut.start();
        // The listener is added right after start(), before any frame has run, so the end event
        // still reaches it.
        fadeOut.addListener(new FadeInImageListener(dialog, imageRes));
    }

    public RateDialog(Activity activity) {
        super(activity, R.style.Theme_Dialog_Translucent);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        //init widgets
        titleText = findViewById(R.id.rate_dialog_title);
        imageView = findViewById(R.id.iv_star);
        subtitleText = findViewById(R.id.rate_dialog_subtitle);
        ratingBar = findViewById(R.id.rate_dialog_ratings);
        laterButton = findViewById(R.id.rate_btn_later);
        submitButton = findViewById(R.id.rate_btn_submit);

        //handle events
        ratingBar.setStepSize(1);
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        // Above zero enables submit with a green subtitle; otherwise submit is disabled and the
        // subtitle is red.
        if (ratingBar.getRating() > 0) {
            submitButton.setEnabled(true);
            subtitleText.setBackgroundColor(activity.getResources().getColor(R.color.green));
        } else {
            subtitleText.setBackgroundColor(activity.getResources().getColor(R.color.red));
            submitButton.setEnabled(false);
        }
        laterButton.setOnClickListener(new RateLaterClickListener(this));
        submitButton.setOnClickListener(new RateSubmitListener(this));
    }
}
