/*
 * Masks the view's four corners with coverColor so that content beneath appears rounded. Each
 * corner gets its own radius. onDraw composites two bitmaps inside a saved layer. The destination
 * holds a quarter-circle wedge in each corner. The source holds a coverColor square of the same
 * radius in each corner. SRC_OUT keeps only the parts of the squares outside the wedges, which are
 * the small concave corner pieces.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

public class CircularCoverView extends View {

    /**
     * Radii are in pixels and default to 30 when the attribute is absent.
     */
    public int topLeftRadius = 30;
    public int bottomLeftRadius = 30;
    public int topRightRadius = 30;
    public int bottomRightRadius = 30;
    public int coverColor = 0xffeaeaea;

    public CircularCoverView(Context context) {
        this(context, null, 0);
    }

    public CircularCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.CircularCoverView);
        // The attribute indices must match the order in R.styleable.CircularCoverView. The current
        // field values serve as defaults.
        topLeftRadius = typeArray.getDimensionPixelSize(2, topLeftRadius);
        bottomLeftRadius = typeArray.getDimensionPixelSize(1, bottomLeftRadius);
        topRightRadius = typeArray.getDimensionPixelSize(4, topRightRadius);
        bottomRightRadius = typeArray.getDimensionPixelSize(3, bottomRightRadius);
        coverColor = typeArray.getColor(0, coverColor);
        typeArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint boarderPaint = new Paint();
        boarderPaint.setFilterBitmap(false);
        boarderPaint.setStyle(Paint.Style.FILL);
        // The layer isolates the composite, so SRC_OUT combines the source only with the wedge
        // bitmap and not with what is already drawn beneath the view.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        // DST
        Bitmap bitmapDst = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasDst = new Canvas(bitmapDst);
        Paint paintDst = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Only the alpha of this colour affects the result, because SRC_OUT uses the destination's
        // coverage, not its colour.
        paintDst.setColor(0xffffcc44);
        // top_left
        canvasDst.drawArc(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), 180, 90, true, paintDst);
        // bottom_left
        canvasDst.drawArc(new RectF(0, getHeight() - 2 * bottomLeftRadius, 2 * bottomLeftRadius, getHeight()), 90, 90, true, paintDst);
        // top_right
        canvasDst.drawArc(new RectF(getWidth() - topRightRadius * 2, 0, getWidth(), topRightRadius * 2), 270, 90, true, paintDst);
        // right_bottom
        canvasDst.drawArc(new RectF(getWidth() - bottomRightRadius * 2, getHeight() - bottomRightRadius * 2, getWidth(), getHeight()), 0, 90, true, paintDst);
        canvas.drawBitmap(bitmapDst, 0, 0, boarderPaint);

        // SRC
        boarderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        Bitmap bitmapSrc = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasSrc = new Canvas(bitmapSrc);
        Paint paintSrc = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintSrc.setColor(coverColor);
        // top_left
        canvasSrc.drawRect(new RectF(0, 0, topLeftRadius, topLeftRadius), paintSrc);
        // bottom_left
        canvasSrc.drawRect(new RectF(0, getHeight() - bottomLeftRadius, bottomLeftRadius, getHeight()), paintSrc);
        // top_right
        canvasSrc.drawRect(new RectF(getWidth() - topRightRadius, 0, getWidth(), topRightRadius), paintSrc);
        // right_bottom
        canvasSrc.drawRect(new RectF(getWidth() - bottomRightRadius, getHeight() - bottomRightRadius, getWidth(), getHeight()), paintSrc);
        canvas.drawBitmap(bitmapSrc, 0, 0, boarderPaint);
        // Clearing the xfermode keeps it out of any later reuse of this paint. restoreToCount then
        // merges the finished corners onto the view.
        boarderPaint.setXfermode(null);
        canvas.restoreToCount(saveCount);
    }


    public void setCoverColor(@ColorInt int coverColor) {
        // This only stores the colour. It appears at the next redraw, because invalidate is not
        // called here.
        this.coverColor = coverColor;
    }
}
