/*
 * A rounded label. The constructor builds a GradientDrawable background from the RoundTextView
 * styleable (fill, stroke color and width, corner radius) and inflates a layout holding a
 * background view, a text view and an icon. The icon shows only while the text is empty. The
 * setters for the inner views do nothing if those views were not found.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight;

import app.spin.helper.DeviceUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R.id;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R.styleable;

public class SliceTextView extends RelativeLayout {

   public View bgView;

   public Context context;

   public float cornerRadius;

   public int fillColor;

   public ImageView iconView;

   public int strokeColor;

   public int strokeWidth;

   public TextView textView;


   public SliceTextView(Context context) {
      this(context, null);
   }

   public void setBackgroungColor(@ColorInt int color) {
      // Expects the GradientDrawable set in the constructor. A copy of that drawable, in the new
      // color, is given to bgView.
      GradientDrawable background = (GradientDrawable)this.getBackground();
      // This also recolours the container's own background, and mutate keeps the copy given to
      // bgView from sharing later changes with it.
      background.setColor(color);
      View view = this.bgView;
      if(view != null) {
         view.setBackground(background.getConstantState().newDrawable().mutate());
      }

   }

   public void setIconVisibility(int visibility) {
      ImageView view = this.iconView;
      if(view != null) {
         view.setVisibility(visibility);
      }

   }

   public void setText(String text) {
      TextView view = this.textView;
      if(view != null) {
         view.setText(text);
         // Null or empty text shows the icon in place of the text.
         if (TextUtils.isEmpty(text)) {
            setIconVisibility(View.VISIBLE);
         } else {
            setIconVisibility(View.GONE);
         }
      }

   }

   public void setTextColor(@ColorInt int color) {
      TextView view = this.textView;
      if(view != null) {
         view.setTextColor(color);
      }

   }

   public void setTextSize(int size) {
      TextView view = this.textView;
      if(view != null) {
         // TextView.setTextSize with a float treats the value as sp.
         view.setTextSize((float)size);
      }

   }

   public SliceTextView(Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public SliceTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.context = context;
      TypedArray array = context.getTheme().obtainStyledAttributes(attrs, styleable.RoundTextView, defStyleAttr, 0);
      if (array != null) {
         // The corner radius falls back to DeviceUtils.dpToPx(context, 10) when the attribute is
         // absent.
         float defaultRadius = DeviceUtils.dpToPx(this.context, 10.0F);
         // The indexes are positions in the RoundTextView array. Without attributes the fill is
         // white, the stroke black and the stroke width 0.
         this.strokeWidth = array.getDimensionPixelSize(2, 0);
         this.strokeColor = array.getColor(1, Color.BLACK);
         this.cornerRadius = array.getDimension(4, defaultRadius);
         this.fillColor = array.getColor(0, Color.WHITE);
         array.recycle();
         // rounded background, with a border only when a stroke width is set
         GradientDrawable drawable = new GradientDrawable();
         drawable.setColor(this.fillColor);
         drawable.setCornerRadius(this.cornerRadius);
         int width = this.strokeWidth;
         if (width > 0) {
            drawable.setStroke(width, this.strokeColor);
         }

         // setBackgroungColor casts this background back to GradientDrawable, so it must not be
         // replaced with another drawable type.
         this.setBackground(drawable);
      }

      // Inflated with this view as root, so these children draw over the background set on the
      // container.
      View view = LayoutInflater.from(this.context).inflate(R.layout.layout_slice_text, this);
      this.bgView = view.findViewById(id.bg_view);
      this.textView = view.findViewById(id.textView);
      // The icon id comes from the app's own R.
      this.iconView = view.findViewById(R.id.icon);
   }
}
