/*
 * Draws the text through a moving horizontal gradient so that a highlight sweeps across it.
 * onSizeChanged builds the gradient and its matrix once, on the first non-zero width. onDraw then
 * shifts the gradient and schedules the next frame, so the animation only starts once a width is
 * known.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

//发光效果
public class ShiningFontView extends androidx.appcompat.widget.AppCompatTextView {
    public TextPaint mPaint;
    //View 总宽度
    public int mViewWidth = 0;
    public LinearGradient mLinearGradient;
    public Matrix mGradientMatrix;
    public int mTranslate = 0;

    public  ShiningFontView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The matrix stays null until a non-zero width has been seen, so nothing animates before
        // layout.
        if (mGradientMatrix != null) {
            // 这里的宽就是View 的宽 mViewWidth
            // 由左向右滑动时，平移量在超过 2 * mViewWidth 后回到 -mViewWidth，
            // 这样光效会从控件左侧之外重新进入
            mTranslate += mViewWidth / 5;
            // 当滑动结束时，要从左边再开始
            // mTranslate :  -mViewWidth ------ 0 ------>开始 mViewWidth ---->滑到这里

            if (mTranslate > 2 * mViewWidth) {
                // Example with width 500: steps of 100 take the offset up to 1100, which is past
                // 1000, so it resets to -500.
                mTranslate = -mViewWidth;
            }

            mGradientMatrix.setTranslate(mTranslate, 0);
            mLinearGradient.setLocalMatrix(mGradientMatrix);
            //每50毫秒绘制一次
            postInvalidateDelayed(50);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first non-zero width is kept; later size changes reuse the gradient built for
        // it.
        if (mViewWidth == 0) {
            mViewWidth = w;
            if (mViewWidth > 0) {
                mPaint = getPaint();
                mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0, new int[]{0xB3FFFFFF, 0XFFE91E63, 0XFFFFFFFF}, null, Shader.TileMode.CLAMP);
                mPaint.setShader(mLinearGradient);
                mGradientMatrix = new Matrix();
            }
        }
    }

}
