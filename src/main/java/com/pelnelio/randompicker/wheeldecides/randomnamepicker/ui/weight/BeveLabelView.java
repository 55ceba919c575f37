/*
 * Draws a square view with a coloured diagonal ribbon or a corner triangle in one of its four
 * corners. Text is drawn rotated along the diagonal. onMeasure makes the view square from the
 * width spec. onDraw then picks the shape by position: values 0 to 3 give a bevelled strip, and 4
 * to 7 give a filled corner. The get… helpers append polygons to the shared path. The position…
 * helpers and the inline cases set rotation, centerX and centerY, which place the text on the
 * strip's midline.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

/**
 * 自定义斜标签View
 */
public class BeveLabelView extends View {

    public int width;
    public int height;

    public Paint paint;
    public Path path;

    /**
     * 标签背景色
     */
    public int backgroundColor;
    /**
     * 标签显示文字
     */
    public String text;
    /**
     * 标签文字大小，单位为px
     */
    public int textSize;
    /**
     * 标签文字色
     */
    public int textColor;
    /**
     * 斜边条带的宽度
     */
    public int bevelSize;
    /**
     * 标签显示位置
     */
    public int position;
    /**
     * 标签圆角
     */
    public int cornerRadius;

    public BeveLabelView(Context context) {
        this(context, null);
    }

    public BeveLabelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The styleable entries are read by array index, so each number below must match the
        // attribute order in R.styleable.BeveLabelView.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BeveLabelView);

        // Missing attributes get defaults: opaque red background, white text, 11sp text, a 40dp
        // strip and square corners.
        backgroundColor = ta.getColor(0, 0xffff0000);
        text = ta.getString(4);
        textSize = ta.getDimensionPixelOffset(6,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        textColor = ta.getColor(5, 0xffffffff);
        bevelSize = ta.getDimensionPixelOffset(2,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));
        cornerRadius = ta.getDimensionPixelOffset(1, 0);
        // Position defaults to 1, the top-right strip.
        position = ta.getInt(3, 1);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);

        path = new Path();

        if (TextUtils.isEmpty(text)) {
            text = "";
        }
    }

    /**
     * This constructor reads no attributes. Colours, sizes, bevelSize and position stay 0, so it
     * draws a transparent top-left shape with 0-size text.
     */
    public BeveLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        text = "";
    }

    /**
     * rotation and the text centre are recomputed in onDraw for positions 0 to 7 before the text
     * is drawn.
     */
    public int rotation = 45;
    public int centerX = 0;
    public int centerY = 0;

    private void getLeftTopFill() {

        // With a corner radius, only the quarter-size square in this corner is added, with its
        // outer corner rounded. With radius 0, the whole top-left triangle is added.
        if (cornerRadius != 0) {
            path.addRoundRect(0, 0, width / 2, height / 2,
                    new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, 0, 0}, Path.Direction.CW);
        } else {
            path.moveTo(0, 0);
            path.lineTo(width, 0);
            path.lineTo(0, height);
            path.close();
        }
    }

    private void getLeftTop() {
        // With radius 0, this adds a strip between the diagonals x+y = width-bevelSize and x+y =
        // width. For width 100 and bevelSize 40, the points are (60,0), (100,0), (0,100) and
        // (0,60).
        path.moveTo(cornerRadius == 0 ? width - bevelSize : cornerRadius, 0);  // 此点为多边形的开始点
        path.lineTo(width, 0);
        path.lineTo(0, height);
        path.lineTo(0, cornerRadius == 0 ? height - bevelSize : cornerRadius); // 此点为多边形的结束点
        path.close(); // 使这些点构成封闭的多边形

    }

    private void getLeftBottomFill() {
        if (cornerRadius != 0) {
            path.addRoundRect(0, height / 2, width / 2, height,
                    new float[]{0, 0, 0, 0, 0, 0, cornerRadius, cornerRadius}, Path.Direction.CW);
        } else {
            path.moveTo(0, 0); // 此点为多边形的开始点
            path.lineTo(width, height);
            path.lineTo(0, height); // 此点为多边形的结束点
            path.close(); // 使这些点构成封闭的多边形
        }
    }

    private void getLeftBottom() {
        path.moveTo(0, 0); // 此点为多边形的开始点
        path.lineTo(width, height);
        // With radius 0, this adds a strip between y = x and y = x + bevelSize. For 100 and 40,
        // the points are (0,0), (100,100), (60,100) and (0,40).
        path.lineTo(cornerRadius == 0 ? width - bevelSize : cornerRadius, height);
        path.lineTo(0, cornerRadius != 0 ? (height - cornerRadius) : bevelSize); // 此点为多边形的结束点
        path.close(); // 使这些点构成封闭的多边形
    }

    public final void positionLeftBottom(){
        rotation = 45;
        // This moves the text centre onto the left-bottom strip's midline y = x + bevelSize/2. For
        // 100 and 40, the centre is (40,60), on the line y = x + 20.
        centerX = width / 2 - bevelSize / 4;
        centerY = height / 2 + bevelSize / 4;

    }

    private void getRightBottomFill() {
        if (cornerRadius != 0) {
            path.addRoundRect(width / 2, height / 2, width, height,
                    new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, 0, 0}, Path.Direction.CW);
        } else {
            path.moveTo(width, 0); // 此点为多边形的开始点
            path.lineTo(width, height);
            path.lineTo(0, height); // 此点为多边形的结束点
            path.close(); // 使这些点构成封闭的多边形
        }

    }

    private void getRightBottom() {
        path.moveTo(width, 0); // 此点为多边形的开始点
        // With radius 0, this adds a strip between x+y = width and x+y = width + bevelSize. For
        // 100 and 40, the points are (100,0), (100,40), (40,100) and (0,100).
        path.lineTo(width, cornerRadius != 0 ? (height - cornerRadius) : bevelSize);
        path.lineTo(cornerRadius != 0 ? (width - cornerRadius) : bevelSize, height);
        path.lineTo(0, height); // 此点为多边形的结束点
        path.close(); // 使这些点构成封闭的多边形
    }

    public final void positionRightTop(){
        rotation = 45;
        // This moves the text centre onto the right-top strip's midline y = x - bevelSize/2. For
        // 100 and 40, the centre is (60,40).
        centerX = width / 2 + bevelSize / 4;
        centerY = height / 2 - bevelSize / 4;
    }
    private void getRightTopFill() {
        if (cornerRadius != 0) {
            path.addRoundRect(width / 2, 0, width, height / 2,
                    new float[]{0, 0, cornerRadius, cornerRadius, 0, 0, 0, 0}, Path.Direction.CW);
        } else {
            path.moveTo(0, 0); // 此点为多边形的开始点
            path.lineTo(width, 0);
            path.lineTo(width, height); // 此点为多边形的结束点
            path.close(); // 使这些点构成封闭的多边形
        }
    }

    private void getRightTop() {

        path.moveTo(0, 0); // 此点为多边形的开始点
        // With radius 0, this adds a strip between y = x and y = x - bevelSize. For 100 and 40,
        // the points are (0,0), (40,0), (100,60) and (100,100).
        path.lineTo(cornerRadius != 0 ? (width - cornerRadius) : bevelSize, 0);
        path.lineTo(width, cornerRadius == 0 ? height - bevelSize : cornerRadius);
        path.lineTo(width, height); // 此点为多边形的结束点
        path.close(); // 使这些点构成封闭的多边形


    }

    @Override
    public void onDraw(Canvas canvas) {

        paint.setColor(backgroundColor);

        int size = width;
        if (width != height) {
            // The path coordinates assume a square. onMeasure keeps width and height equal, so
            // this only fires if they are set another way.
            throw new IllegalStateException("width must equal to height");
        }

        switch (position) {
            case 0:
                // Strip positions clear cornerRadius in the field itself, so the radius stays 0
                // for later draws too.
                cornerRadius = 0;
                rotation = -45;
                // For 100 and 40, the centre is (40,40), which lies on x+y = 80, midway between
                // the strip's edges at 60 and 100.
                centerX = size / 2 - bevelSize / 4;
                centerY =  centerX;
                getLeftTop();

                break;
            case 1:
                cornerRadius = 0;
                positionRightTop();
                getRightTop();
                break;
            case 2:
                cornerRadius = 0;
                positionLeftBottom();
                getLeftBottom();
                break;
            case 3:
                cornerRadius = 0;
                rotation = -45;
                centerX = size / 2 + bevelSize / 4;
                centerY = centerX;
                getRightBottom();
                break;
            case 4:
                rotation = -45;
                centerX = size / 2 - bevelSize / 4;
                centerY =  centerX;
                getLeftTopFill();
                // With a radius, the rounded quarter square is drawn first. The strip polygon is
                // then appended to the same path, and both draw again below. With radius 0, the
                // triangle alone draws below.
                if (cornerRadius != 0) {
                    canvas.drawPath(path, paint);
                    getLeftTop();
                }

                break;
            case 5:
                positionRightTop();
                getRightTopFill();
                if (cornerRadius != 0) {
                    canvas.drawPath(path, paint);
                    getRightTop();
                }
                break;
            case 6:
                positionLeftBottom();
                getLeftBottomFill();
                if (cornerRadius != 0) {
                    canvas.drawPath(path, paint);
                    getLeftBottom();
                }
                break;
            case 7:
                rotation = -45;
                centerX = size / 2 + bevelSize / 4;
                centerY =  centerX;
                getRightBottomFill();
                if (cornerRadius != 0) {
                    canvas.drawPath(path, paint);
                    getRightBottom();
                }
                break;
            // Any other position adds no shape. The text is drawn at the last centre and rotation
            // values, which start at (0,0) and 45.
            default:
                break;
        }


        canvas.drawPath(path, paint);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);

        canvas.translate(centerX, centerY);
        canvas.rotate(rotation);
        // ascent is negative, so this is the offset from the baseline to the glyphs' vertical
        // middle. For ascent -20 and descent 5 the result is -7. Drawing at y = 7 centres the text
        // on the origin.
        float yPos = (int) ((paint.descent() + paint.ascent()) / 2);
        canvas.drawText(text, 0, -yPos, paint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height copies the width so the square check in onDraw holds. The height spec is not used
        // for drawing.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = width;

    }

    public void setText(String text) {
        this.text = text;
        // invalidate schedules onDraw so the new text appears.
        invalidate();
    }
}
