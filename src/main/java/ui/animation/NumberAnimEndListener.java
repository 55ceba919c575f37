/*
 * When the number animation ends, writes the exact endNumber between the prefix and postfix, so
 * the last text shows the target rather than the last formatted frame.
 */
package ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.NumberAnimTextView;

public class NumberAnimEndListener extends AnimatorListenerAdapter {
	public final NumberAnimTextView textView;

	public NumberAnimEndListener(NumberAnimTextView textView) {
		this.textView = textView;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		this.textView.setText(this.textView.prefix + this.textView.endNumber + this.textView.postfix);
	}
}
