/*
 * Builds a colour swatch: a RelativeLayout inflating layout_color, with an oval GradientDrawable
 * background and a selection overlay view. setBackgroundColor recolours that oval drawable rather
 * than the layout itself. setSelect and setColorSelImage control whether the overlay is shown.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight;

import app.spin.helper.DeviceUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

public class ColorView extends RelativeLayout {
    public Context context;

    public View backgroundView;

    public View selectView;

    public float cornerRadius;

    public int fillColor;

    public int backgroundColor;

    public ColorView(Context context) {
        this(context, null);
    }

    public ColorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;


        View view = LayoutInflater.from(context).inflate(R.layout.layout_color, this);
        backgroundView = view.findViewById(R.id.colorBackgroundView);
        selectView = view.findViewById(R.id.selectView);

        final TypedArray t = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundTextView, defStyleAttr, 0);
        if (t != null) {
            // The corner radius defaults to 20dp and the fill to white. Indices 4 and 0 must match
            // R.styleable.RoundTextView.
            cornerRadius = t.getDimension(4,DeviceUtils.dpToPx(this.context,20));
            fillColor = t.getColor(0, Color.WHITE);
            t.recycle();

            // setBackgroundColor casts this drawable back to GradientDrawable. The cast only works
            // once this block has run.
            GradientDrawable d = new GradientDrawable();
            d.setColor(fillColor);
            d.setShape(GradientDrawable.OVAL);
            d.setCornerRadius(cornerRadius);
            backgroundView.setBackground(d);

        }
    }

    public int getBackgroundColor() {
        // This returns the last value passed to setBackgroundColor. It starts at 0, because the
        // constructor's fillColor is not copied here.
        return this.backgroundColor;
    }

    @Override
    public void setBackgroundColor(@ColorInt int fillColor) {
        this.backgroundColor = fillColor;
        // This null check matters because a call that arrives before the layout is inflated only
        // records the colour.
        if(backgroundView != null){
            GradientDrawable d = (GradientDrawable)backgroundView.getBackground();
            d.setColor(fillColor);
            backgroundView.setBackground(d);
        }

    }

    public void setColorSelImage(int resid){
        // Setting an image also makes the overlay visible, whatever setSelect last chose.
        selectView.setVisibility(View.VISIBLE);
        selectView.setBackgroundResource(resid);
    }

    public void setSelect(boolean select) {
        if(select){
            selectView.setVisibility(View.VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
            selectView.setVisibility(View.GONE);
        }

    }
}
