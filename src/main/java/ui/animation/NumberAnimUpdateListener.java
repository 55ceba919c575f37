/*
 * On each animation frame, shows the current value formatted by the text view, set between its
 * prefix and postfix.
 */
package ui.animation;

import android.animation.ValueAnimator;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.NumberAnimTextView;

import java.math.BigDecimal;

public class NumberAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	public final NumberAnimTextView textView;

	public NumberAnimUpdateListener(NumberAnimTextView textView) {
		this.textView = textView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		// The cast needs the animator to produce BigDecimal values; any other type throws
		// ClassCastException.
		BigDecimal animatedValue = (BigDecimal) animator.getAnimatedValue();
		this.textView.setText(this.textView.prefix + this.textView.formatNumber(animatedValue) + this.textView.postfix);
	}
}
