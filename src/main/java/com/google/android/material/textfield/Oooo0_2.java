/*
 * Abstract base that captures a TextInputLayout, its Context and its end icon view once at
 * construction. Subclasses then use these fields in their OooO00o implementation.
 */
package com.google.android.material.textfield;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.internal.CheckableImageButton;

public abstract class Oooo0_2 {
  @NonNull public final TextInputLayout OooO00o;

  @NonNull public final Context OooO0O0;

  public final CheckableImageButton OooO0OO;

  public Oooo0_2(@NonNull TextInputLayout textInputLayout) {
    this.OooO00o = textInputLayout;
    this.OooO0O0 = textInputLayout.getContext();
    // The end icon view is fetched once here and not looked up again later.
    this.OooO0OO = textInputLayout.getEndIconView();
  }

  /**
   * Returns true for every mode unless a subclass overrides it.
   */
  public boolean OooO0O0(int endIconMode) {
    return true;
  }

  public abstract void OooO00o();
}
