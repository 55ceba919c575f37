/*
 * Builds a button-like RelativeLayout by inflating layout_button into itself. It then applies a
 * label and a background drawable read from the RoundTextView styleable to the inflated child
 * views.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

public class ButtonView extends RelativeLayout {
    public Context context;

    public View backgroundView;

    public TextView textView;

    public String label;

    public Drawable background;


    public ButtonView(Context context) {
        this(context,null);
    }

    public ButtonView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this view as root attaches the layout to it. The returned view is this
        // view, so the lookups below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_button, this);
        backgroundView = view.findViewById(R.id.backgroundView);
        textView = view.findViewById(R.id.textView);

        // The indices 5 and 3 must match the label and background positions in
        // R.styleable.RoundTextView.
        final TypedArray t = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundTextView, defStyleAttr, 0);
        if (t != null) {
            label = t.getString(5);
            background = t.getDrawable(3);

            t.recycle();
            // If the background attribute is absent, getDrawable returns null and the inner view
            // gets no background.
            backgroundView.setBackground(background);
            textView.setText(label);
        }
    }

    public void setText(String text){
        // This guards against textView being null, which happens when the layout has no child with
        // id textView.
        if(textView!=null){
            textView.setText(text);
        }
    }
}
