/*
 * Drives the dice shake around a layout animation. At the start it clears the shaking flag and
 * starts a shake on each of six dice. At the end it sets the flag and posts the roll to the dice
 * view.
 */
package ui.animation;

import android.view.animation.Animation;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.ShakeLayout;

public class ShakeAnimListener implements Animation.AnimationListener {
    public final ShakeLayout layout;

    public ShakeAnimListener(ShakeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Only model 0 resets the flag and starts the shakes; other models get only the end step.
        if (this.layout.model == 0) {
            this.layout.shaking = false;
            ShakeLayout.startShake(this.layout, this.layout.diceHolder.dice1);
            ShakeLayout.startShake(this.layout, this.layout.diceHolder.dice2);
            ShakeLayout.startShake(this.layout, this.layout.diceHolder.dice3);
            ShakeLayout.startShake(this.layout, this.layout.diceHolder.dice4);
            ShakeLayout.startShake(this.layout, this.layout.diceHolder.dice5);
            ShakeLayout.startShake(this.layout, this.layout.diceHolder.dice6);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Setting shaking true ends the loop in ShakeImageTask, and posting rollDice queues it on
        // the dice view's UI thread.
        this.layout.shaking = true;
        this.layout.diceView.post(new Runnable() {
                @Override
                public void run() {
                    ShakeLayout.rollDice(ShakeAnimListener.this.layout);
                }
            });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
