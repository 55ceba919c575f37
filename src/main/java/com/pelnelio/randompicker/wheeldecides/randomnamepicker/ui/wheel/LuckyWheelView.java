package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.model.SectorItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Spin wheel. {@link #sectorView} draws the slices and turns under a pointer fixed at the top.
 * A tap or a fling spins it unless touch is disabled and the listener lets the spin start. The
 * winner is drawn first, each slice weighted by its number, and the wheel then slows down to
 * stop with the winner under the pointer.
 */
public class LuckyWheelView extends FrameLayout {

    /** Draws the slices; its angle is what the spin animates. */
    public SectorView sectorView;
    public SpinListener spinListener;
    /** Preview wheels (lists, dialogs, the editor) set this so that touches never spin them. */
    public boolean touchDisabled;
    /** Duration multiplier shown as "4X": a spin lasts this many seconds. */
    public int spinTime = 4;
    public ValueAnimator spinAnimator;
    public Random random = new Random();
    public GestureDetector gestureDetector;
    public Paint pointerPaint;
    public Path pointerPath = new Path();

    public LuckyWheelView(Context context) {
        this(context, null);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sectorView = new SectorView(context);
        addView(sectorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setColor(0xFFE53935);
        pointerPaint.setShadowLayer(4f, 0f, 2f, 0x66000000);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startSpin();
                return true;
            }
        });
    }

    public void setTouchDisabled(boolean touchDisabled) {
        this.touchDisabled = touchDisabled;
    }

    /** The size in sp; each slice shrinks it further where the text would not fit. */
    public void setTextSize(int textSize) {
        sectorView.textSize = textSize;
        sectorView.invalidate();
    }

    /** true draws the titles along the arc, false straight from the centre to the rim. */
    public void setTextPath(boolean textPath) {
        sectorView.textPath = textPath;
        sectorView.invalidate();
    }

    public void setSpinTime(int spinTime) {
        this.spinTime = spinTime;
    }

    /** Draws the list repeatTimes times around the wheel. */
    public void setSectorItems(List<SectorItem> sectorItems, int repeatTimes) {
        sectorView.setData(sectorItems, repeatTimes);
    }

    public void setLuckyRoundItemSelectedListener(SpinListener spinListener) {
        this.spinListener = spinListener;
    }

    /** The slice under the pointer now, or null while the wheel has none. */
    public SectorItem getPVRotation() {
        int slice = sectorView.sliceAt(-sectorView.wheelAngle);
        return slice < 0 ? null : sectorView.slices.get(slice);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchDisabled) {
            return super.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (!touchDisabled) {
            startSpin();
        }
        return true;
    }

    /**
     * Draws the winner, tells the listener, and turns the wheel (spinTime seconds, two turns per
     * second of it, then slowing down) so that a random point of the winner stops under the
     * pointer. The index passed on is the winner's place in the list given to the setter.
     */
    private void startSpin() {
        final List<SectorItem> slices = sectorView.slices;
        if (slices.isEmpty() || (spinAnimator != null && spinAnimator.isRunning())) {
            return;
        }
        if (spinListener != null && spinListener.onSpinRequest()) {
            return;
        }
        int winner = sectorView.pickSlice(random);
        final int index = winner % sectorView.period;
        final SectorItem item = slices.get(winner);
        float landing = sectorView.starts[winner] + sectorView.sweeps[winner] * (0.15f + 0.7f * random.nextFloat());
        int seconds = Math.max(1, spinTime);
        float from = sectorView.wheelAngle % 360f;
        float to = from + (((-landing - from) % 360f) + 360f) % 360f + 360f * (2 * seconds + 1);
        if (spinListener != null) {
            spinListener.onSpinStart(index, item);
        }
        spinAnimator = ValueAnimator.ofFloat(from, to);
        spinAnimator.setDuration(seconds * 1000L);
        spinAnimator.setInterpolator(new DecelerateInterpolator(1.5f));
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sectorView.wheelAngle = (float) animation.getAnimatedValue();
                sectorView.invalidate();
            }
        });
        spinAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                sectorView.wheelAngle = sectorView.wheelAngle % 360f;
                sectorView.invalidate();
                if (spinListener != null) {
                    spinListener.onSpinEnd(index, item);
                }
            }
        });
        spinAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A screen that goes away takes no result from a spin that was still running.
        if (spinAnimator != null) {
            spinAnimator.removeAllListeners();
            spinAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /** Draws the pointer over the slices and any child views: a triangle at the top, tip down. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float half = Math.min(getWidth(), getHeight()) / 2f;
        if (half <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float top = getHeight() / 2f - half;
        float size = half * 0.12f;
        pointerPath.reset();
        pointerPath.moveTo(cx - size * 0.6f, top + 1);
        pointerPath.lineTo(cx + size * 0.6f, top + 1);
        pointerPath.lineTo(cx, top + size * 1.6f);
        pointerPath.close();
        canvas.drawPath(pointerPath, pointerPaint);
    }

    /**
     * Spin callbacks. onSpinRequest is asked before each spin: true blocks it, false lets it
     * start.
     */
    public interface SpinListener {
        boolean onSpinRequest();

        void onSpinStart(int index, SectorItem item);

        void onSpinEnd(int index, SectorItem winner);
    }

    /**
     * The slices. Each drawn slice takes a share of the circle equal to its number (at least
     * 1), so the angle it covers is also its chance to win. Angles run clockwise from the top.
     */
    public static class SectorView extends View {

        /** The drawn slices: the list given, repeated. */
        public List<SectorItem> slices = new ArrayList<>();
        /** Size of the list given, so that a drawn slice maps back to its index there. */
        public int period = 1;
        public float[] starts = new float[0];
        public float[] sweeps = new float[0];
        public int totalShares;
        public float wheelAngle;
        public int textSize = 15;
        public boolean textPath = true;
        public Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        public Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public RectF oval = new RectF();
        public RectF textOval = new RectF();
        public Path textArc = new Path();

        public SectorView(Context context) {
            super(context);
            rimPaint.setStyle(Paint.Style.STROKE);
            rimPaint.setColor(Color.WHITE);
        }

        /** Draws the list once, as given (the editor's blank placeholder uses this). */
        public void setData(List<SectorItem> data) {
            setData(data, 1);
        }

        public void setData(List<SectorItem> data, int repeatTimes) {
            slices = new ArrayList<>();
            period = data == null ? 0 : data.size();
            for (int i = 0; period > 0 && i < Math.max(1, repeatTimes); i++) {
                slices.addAll(data);
            }
            starts = new float[slices.size()];
            sweeps = new float[slices.size()];
            totalShares = 0;
            for (SectorItem item : slices) {
                totalShares += shares(item);
            }
            float start = 0f;
            for (int i = 0; i < slices.size(); i++) {
                starts[i] = start;
                sweeps[i] = 360f * shares(slices.get(i)) / totalShares;
                start += sweeps[i];
            }
            invalidate();
        }

        public static int shares(SectorItem item) {
            return Math.max(1, item.getNumber());
        }

        /** A drawn slice at random, each with a chance of its shares out of all shares. */
        public int pickSlice(Random random) {
            int share = random.nextInt(totalShares);
            for (int i = 0; i < slices.size(); i++) {
                share -= shares(slices.get(i));
                if (share < 0) {
                    return i;
                }
            }
            return slices.size() - 1;
        }

        /** The drawn slice that covers a wheel angle (degrees clockwise from the top), or -1. */
        public int sliceAt(float angle) {
            if (slices.isEmpty()) {
                return -1;
            }
            angle = ((angle % 360f) + 360f) % 360f;
            for (int i = 0; i < slices.size(); i++) {
                if (angle < starts[i] + sweeps[i]) {
                    return i;
                }
            }
            return slices.size() - 1;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float radius = Math.min(getWidth(), getHeight()) / 2f * 0.92f;
            if (radius <= 0) {
                return;
            }
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            slicePaint.setColor(0xFFEEEEEE);
            canvas.drawCircle(cx, cy, radius, slicePaint);
            float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    getResources().getDisplayMetrics());
            canvas.save();
            canvas.rotate(wheelAngle, cx, cy);
            for (int i = 0; i < slices.size(); i++) {
                SectorItem item = slices.get(i);
                slicePaint.setColor(item.getBgColor());
                canvas.drawArc(oval, starts[i] - 90f, sweeps[i], true, slicePaint);
                if (!TextUtils.isEmpty(item.getTitle())) {
                    textPaint.setColor(item.getTextColor());
                    drawTitle(canvas, item.getTitle(), starts[i], sweeps[i], cx, cy, radius, textPx);
                }
            }
            canvas.restore();
            rimPaint.setStrokeWidth(radius * 0.03f);
            canvas.drawCircle(cx, cy, radius, rimPaint);
            slicePaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * 0.08f, slicePaint);
        }

        /** The title, ellipsized to its room and never taller than the slice allows. */
        public void drawTitle(Canvas canvas, String title, float start, float sweep, float cx, float cy,
                              float radius, float textPx) {
            if (textPath) {
                float arcRadius = radius * 0.76f;
                textPaint.setTextSize(Math.min(textPx, radius * 0.15f));
                float length = (float) Math.toRadians(sweep) * arcRadius;
                CharSequence text = TextUtils.ellipsize(title, textPaint, length * 0.9f, TextUtils.TruncateAt.END);
                textOval.set(cx - arcRadius, cy - arcRadius, cx + arcRadius, cy + arcRadius);
                textArc.reset();
                textArc.addArc(textOval, start - 90f, sweep);
                float offset = (length - textPaint.measureText(text, 0, text.length())) / 2f;
                canvas.drawTextOnPath(text.toString(), textArc, offset, 0f, textPaint);
            } else {
                double half = Math.toRadians(Math.min(sweep, 180f) / 2f);
                textPaint.setTextSize(Math.min(textPx, Math.min(radius * 0.2f, (float) (1.1 * radius * Math.sin(half)))));
                CharSequence text = TextUtils.ellipsize(title, textPaint, radius * 0.7f, TextUtils.TruncateAt.END);
                canvas.save();
                canvas.rotate(start + sweep / 2f - 90f, cx, cy);
                Paint.FontMetrics metrics = textPaint.getFontMetrics();
                float width = textPaint.measureText(text, 0, text.length());
                canvas.drawText(text.toString(), cx + radius * 0.9f - width, cy - (metrics.ascent + metrics.descent) / 2f, textPaint);
                canvas.restore();
            }
        }
    }
}
