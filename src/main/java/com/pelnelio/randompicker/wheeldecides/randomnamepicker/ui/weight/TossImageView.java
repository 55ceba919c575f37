/*
 * Shows a coin-like image with a front and a back face, and swaps between them when a 3D rotation
 * reports which side is facing the viewer. The constructor reads the toss settings from styled
 * attributes, falling back to integer resources, and reads both face drawables. captureDrawables
 * then fills any missing face from the image currently shown. Each setImage override runs
 * captureDrawables again, so a face with no drawable takes the first image assigned.
 * TossAnimationListener wraps a caller's listener, changes the shown face, and records the last
 * side in tossResult before forwarding each callback.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight;

import ui.animation.Rotate3DAnimation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import java.util.HashSet;
import java.util.Set;

public class TossImageView extends AppCompatImageView {
	
	/**
	 * Last direction passed to onRotationChanged (1 for front, -1 for back). It stays 0 until the
	 * first rotation callback.
	 */
	public int tossResult;
	
	public int direction;
	
	public int duration;
	
	public int axisZ;
	
	public int rotations;
	
	public int axisY;
	
	public int startOffset;
	
	public int axisX;
	
	public Drawable frontDrawable;
	
	public Drawable backDrawable;
	
	public Rotate3DAnimation.RotationListener tossListener;
	
	public Interpolator interpolator = new DecelerateInterpolator();
	
	public Set<Animation> animations = new HashSet<>();
	
	public TossImageView(Context context) {
		this(context, null);
	}
	
	public TossImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public TossImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		// Each integer setting falls back to a resource value, but the two faces have no fallback
		// and become null when their attribute is absent.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TossImageView);
		axisX = ta.getInteger(R.styleable.TossImageView_axisX, context.getResources().getInteger(R.integer.toss_axis_x));
		duration = ta.getInteger(R.styleable.TossImageView_spinDuration, context.getResources().getInteger(R.integer.toss_spin_duration));
		rotations = ta.getInteger(R.styleable.TossImageView_rotations, context.getResources().getInteger(R.integer.toss_spin_rotations));
		startOffset = ta.getInteger(R.styleable.TossImageView_startOffset, context.getResources().getInteger(R.integer.toss_start_delay));
		axisY = ta.getInteger(R.styleable.TossImageView_axisY, context.getResources().getInteger(R.integer.toss_axis_y));
		frontDrawable = ta.getDrawable(R.styleable.TossImageView_frontFace);
		backDrawable = ta.getDrawable(R.styleable.TossImageView_rearFace);
		axisZ = ta.getInteger(R.styleable.TossImageView_axisZ, context.getResources().getInteger(R.integer.toss_axis_z));
		direction = ta.getInteger(R.styleable.TossImageView_direction, context.getResources().getInteger(R.integer.toss_direction));
		ta.recycle();
		
		// Needed because the two getDrawable reads above can assign null after the superclass
		// constructor already set an image. This fills those faces from that image.
		captureDrawables();
	}
	
	/**
	 * Only null faces are filled, so faces given in XML are never replaced by later image changes.
	 * If no image is set yet, getDrawable returns null and the faces stay null.
	 */
	public final void captureDrawables() {
		if (frontDrawable == null) {
			frontDrawable = getDrawable();
		}

		if (backDrawable == null) {
			backDrawable = getDrawable();
		}
	}

	public int getTossResult() {
		return tossResult;
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		captureDrawables();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		captureDrawables();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		captureDrawables();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		captureDrawables();
	}

	/**
	 * Wraps an optional callback. A null callback is allowed, and every forward checks for it.
	 */
	public class TossAnimationListener implements Rotate3DAnimation.RotationListener {
		
		public Rotate3DAnimation.RotationListener callback = null;
		
		public TossAnimationListener(Rotate3DAnimation.RotationListener callback) {
			this.callback = callback;
		}

		@Override
		public void onRotationChanged(int direction, Rotate3DAnimation rotate3DAnimation) {
			// 1 显示正面图片，-1 显示反面图片
			switch (direction) {
			case 1:
				// setImageDrawable runs captureDrawables again, which changes nothing here because
				// both faces were already captured from a non-null image.
				setImageDrawable(frontDrawable);
				break;
			case -1:
				setImageDrawable(backDrawable);
				break;
			}
			// Recorded for every direction value, including ones that leave the image unchanged.
			tossResult = direction;
			if (callback != null) {
				callback.onRotationChanged(direction, rotate3DAnimation);
			}
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (callback != null) {
				callback.onAnimationEnd(animation);
			}
			Log.e("TossImageView", "end");
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
			if (callback != null) {
				callback.onAnimationRepeat(animation);
			}
		}
		
		@Override
		public void onAnimationStart(Animation animation) {
			if (callback != null) {
				callback.onAnimationStart(animation);
			}
		}
	}
	
}
