/*
 * Shows a number between a prefix and a postfix, counting up from 0 to the value given to
 * setNumberString with a ValueAnimator. Values are parsed as BigDecimal, interpolated by
 * BigDecimalEvaluator and rendered by formatNumber with grouping and decimal places.
 * NumberAnimUpdateListener and NumberAnimEndListener are attached to receive the updates and the
 * end. Prefix, postfix, duration and the animation flag are read when setNumberString runs, so set
 * them first.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight;

import ui.animation.NumberAnimUpdateListener;
import ui.animation.NumberAnimEndListener;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

@SuppressLint("AppCompatCustomView")
public class NumberAnimTextView extends TextView {

    /**
     * True when both ends are plain integers; formatNumber then uses #,###, which rounds
     * in-between values half-even to whole numbers.
     */
    public boolean integerOnly;
    public String startNumber = "0";

    public String endNumber;
    public long duration = 1000;
    public String prefix = "";
    public String postfix = "";
    public boolean animEnabled = true;
    public ValueAnimator animator;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NumberAnimTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public static class BigDecimalEvaluator implements TypeEvaluator {
        public BigDecimalEvaluator(NumberAnimUpdateListener numberAnimUpdateListener) {
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            BigDecimal startDecimal = (BigDecimal) startValue;
            // Computes start + (end - start) * fraction: going from 0 to 12.50 at fraction 0.5
            // gives 6.250.
            return ((BigDecimal) endValue).subtract(startDecimal).multiply(new BigDecimal(fraction)).add(startDecimal);
        }
    }

    public final String formatNumber(BigDecimal value){

        StringBuilder pattern = new StringBuilder();

        if(integerOnly){
            pattern.append("#,###");
        }else{
            // Decimal places come from the end unless the start has more dot-separated parts: end
            // 3.250 gives #,##0.000, so 1234.5 prints as 1,234.500.
            String[] split1 = startNumber.split("\\.");
            String[] split2 = endNumber.split("\\.");
            if(split1.length > split2.length){
                split2 = split1;
            }
            int size = 0;
            if(split2.length > 1 && split2[1] != null){
                size = split2[1].length();
            }
            pattern.append("#,##0");
            if(size > 0){
                pattern.append(".");
                for(int i=0 ;i<size;i++){
                    pattern.append("0");
                }
            }
        }

        DecimalFormat decimalFormat = new DecimalFormat(pattern.toString());

        return decimalFormat.format(value);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops updates from reaching a detached view.
        if (this.animator != null) {
            this.animator.cancel();
        }
    }

    public void setDuration(long j) {
        this.duration = j;
    }

    public void setEnableAnim(boolean z) {
        this.animEnabled = z;
    }

    public void setNumberString(String number) {
        // A running count is cancelled first so two animators never write the text at once; number
        // must not be null.
        if (this.animator != null) {
            this.animator.cancel();
        }
        // Each call counts from 0, not from the value shown before.
        this.startNumber = "0";
        this.endNumber = number;

        this.integerOnly = this.endNumber.matches("-?\\d+") && this.startNumber.matches("-?\\d+");

        // With the start fixed at 0, decimalOnly is true exactly when the end matches the decimal
        // pattern: 12.5 and 0.05 match, while 0.0 and 1,000 do not.
        boolean decimalOnly = this.endNumber.matches("-?[1-9]\\d*\\.\\d*|-?0\\.\\d*[1-9]\\d*") || (this.endNumber.matches("-?[1-9]\\d*\\.\\d*|-?0\\.\\d*[1-9]\\d*") && this.startNumber.matches("-?[1-9]\\d*\\.\\d*|-?0\\.\\d*[1-9]\\d*"));

        if (this.integerOnly || decimalOnly) {
            if (!this.animEnabled) {
                StringBuilder sb = new StringBuilder();
                sb.append(this.prefix);
                sb.append(formatNumber(new BigDecimal(this.endNumber)));
                sb.append(this.postfix);
                setText(sb.toString());
                return;
            }
            this.animator = ValueAnimator.ofObject(new BigDecimalEvaluator(null), new BigDecimal(this.startNumber), new BigDecimal(this.endNumber));
            this.animator.setDuration(this.duration);
            this.animator.setInterpolator(new AccelerateDecelerateInterpolator());
            this.animator.addUpdateListener(new NumberAnimUpdateListener(this));
            this.animator.addListener(new NumberAnimEndListener(this));
            this.animator.start();
            return;
        }
        // Anything else, such as 0.0 or 1,000, is shown as given between the prefix and the
        // postfix.
        StringBuilder sb2 = new StringBuilder();
        sb2.append(this.prefix);
        sb2.append(number);
        sb2.append(this.postfix);
        setText(sb2.toString());
    }

    public void setPostfixString(String str) {
        this.postfix = str;
    }

    public void setPrefixString(String str) {
        this.prefix = str;
    }
}
