/*
 * Copies each animated float value into the alpha of the OooO0OO view held by the given OooOOO0_2,
 * so the animator drives that view's opacity.
 */
package com.google.android.material.textfield;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

public final class Oooo000_2 implements ValueAnimator.AnimatorUpdateListener {
  public final OooOOO0_2 OooO00o;

  /**
   * The OooOOO0_2 whose OooO0OO view receives every alpha update.
   */
  public Oooo000_2(OooOOO0_2 endIconDelegate) {
    this.OooO00o = endIconDelegate;
  }

  @Override
  public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
    // The cast assumes the animator yields Float values, for example one built with
    // ValueAnimator.ofFloat.
    float alphaValue = (float) animation.getAnimatedValue();
    OooO00o.OooO0OO.setAlpha(alphaValue);
  }
}
