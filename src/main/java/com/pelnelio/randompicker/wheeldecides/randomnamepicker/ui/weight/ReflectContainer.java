/*
 * A FrameLayout that draws a mirrored copy of its first child below it and fades that copy out
 * with a vertical gradient mask. onMeasure reserves twice the child's height for this. onDraw
 * fills the lower half by drawing the flipped child into an off-screen layer and then multiplying
 * that layer by the gradient.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class ReflectContainer extends FrameLayout {
   public final Paint colorPaint = new Paint();
   public final Paint maskPaint = new Paint();
   public Matrix gradientMatrix;
   public final Shader gradient;

   public ReflectContainer(Context context) {
      this(context, null);
   }

   public ReflectContainer(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public ReflectContainer(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.gradientMatrix = new Matrix();
      // ViewGroups skip onDraw by default, so without this call the reflection is never drawn.
      this.setWillNotDraw(false);
      this.colorPaint.setColor(-1744830464);
      // The gradient spans the unit range 0..1 on y, and onDraw stretches it over the reflection
      // through the local matrix.
      this.gradient = new LinearGradient(0.0F, 0.0F, 0.0F, 1.0F, 1895825407, 16777215, Shader.TileMode.MIRROR);
      this.maskPaint.setShader(this.gradient);
      // DST_IN keeps the pixels already in the layer, scaled by the gradient's alpha, and that
      // produces the fade.
      this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
      // onDraw resets this matrix with setScale, so this flip does not last until the first draw.
      this.gradientMatrix.preScale(1.0F, -1.0F);
   }

   @Override
   public void onDraw(Canvas canvas) {
      long t = System.currentTimeMillis();
      if(this.getChildCount() > 0) {
         // draw the first child mirrored below itself, then fade it out with the gradient mask
         View target = this.getChildAt(0);
         target.setDrawingCacheEnabled(true);
         target.buildDrawingCache();
         int width = target.getWidth();
         int height = target.getHeight();
         int containerHeight = this.getHeight();
         canvas.saveLayer((float)target.getLeft(), (float)target.getBottom(), (float)target.getRight(), (float)(target.getBottom() + this.getBottom()), null, 31);
         canvas.save();
         canvas.scale(1.0F, -1.0F);
         // Scale followed by translate maps child y to 2h - y, so row 0 lands at 2h and row h at
         // h. The flipped copy then fills h..2h, for example 100..200 for a 100 px child.
         canvas.translate(0.0F, (float)(-height * 2));
         target.draw(canvas);
         canvas.restore();
         float bottom = (float)height;
         // Maps the gradient's 0..1 onto y = h..containerHeight, so with a 100 px child in a 200
         // px container it runs from 100 to 200.
         this.gradientMatrix.setScale(1.0F, (float)(containerHeight - height));
         this.gradientMatrix.postTranslate(0.0F, bottom);
         this.gradient.setLocalMatrix(this.gradientMatrix);
         canvas.drawRect(0.0F, bottom, (float)width, (float)containerHeight, this.maskPaint);
         // Pops the off-screen layer, which composites the masked reflection onto the canvas.
         canvas.restore();
      }

      long e = System.currentTimeMillis();
      // Logs the time spent on every draw.
      Log.d("ReflectContainer", "Drawing took " + (e - t) + " ms");
   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      if(this.getChildCount() > 0) {
         View target = this.getChildAt(0);
         int width = target.getMeasuredWidth();
         int height = target.getMeasuredHeight();
         // For example, a 120 px child under an AT_MOST 400 spec makes this view measure 240 px
         // high.
         this.setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int)((float)height * 2.0F), heightMeasureSpec));
      }

   }
}
