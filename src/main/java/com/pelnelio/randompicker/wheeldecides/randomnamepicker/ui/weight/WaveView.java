/*
 * Draws circles that spread out from the view's centre and fade as they grow. While running is
 * true, waveRunnable adds a Wave at most once per speed milliseconds and posts itself again.
 * onDraw works out each wave's radius from its age, sets its alpha from how far it has grown, and
 * drops waves older than duration. It keeps redrawing every 10 ms while any wave remains.
 * maxRadius comes from the view size unless it was set by hand.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WaveView extends View {

    public float initialRadius;   // 起始半径
    public float maxRadius;       // 最大半径
    public long duration = 2000;  // 扩散总时长
    public int speed = 300;       // 扩散间隔
    public long lastWaveTime;     // 最后一次波纹出现的时间
    public float maxRadiusRate = 1.8f; //最终半径占控件宽高最小值的比率
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);           // 画笔
    public List<Wave> waves = new ArrayList<>(); // 波纹队列
    public boolean running;       // 是否扩散中
    public boolean maxRadiusSet;  // 是否手动设置了最大半径
    /**
     * Reposts itself every speed ms only while running is true. Once running is false, it stops
     * scheduling itself. With speed 300 and duration 2000, about seven waves are alive at once.
     */
    public Runnable waveRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {
                long now = System.currentTimeMillis();
                // Stops a second queued run from adding waves closer together than speed.
                if (now - lastWaveTime >= speed) {
                    // 产生新波纹
                    Wave wave = new Wave();
                    waves.add(wave);
                    invalidate();
                    lastWaveTime = now;
                }
                postDelayed(this, speed);
            }
        }
    };
    public Interpolator interpolator = new LinearInterpolator();

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (Iterator<Wave> iterator = waves.iterator(); iterator.hasNext(); ) {
            Wave wave = iterator.next();
            float radius = wave.getRadius();
            // Removing through the iterator avoids a ConcurrentModificationException while waves
            // expire during the loop.
            if (System.currentTimeMillis() - wave.startTime < duration) {
                // Alpha falls as the radius moves from initialRadius to maxRadius. With the linear
                // interpolator, a wave halfway out draws at alpha 127 (255 - 0.5 × 255,
                // truncated).
                paint.setAlpha((int) (255 - interpolator.getInterpolation((wave.getRadius() - initialRadius) / (maxRadius - initialRadius)) * 255));
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
            } else {
                iterator.remove();
            }
        }

        // The redraw loop feeds itself and stops once every wave has expired.
        if (waves.size() > 0) {
            // 如果还有波纹，继续更新UI
            postInvalidateDelayed(10);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!maxRadiusSet) {
            //没手动设置时自动计算最大半径
            maxRadius = Math.min(w, h) * maxRadiusRate / 2.0f;
        }
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    /**
     * Passing null falls back to linear interpolation.
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        if (this.interpolator == null) {
            this.interpolator = new LinearInterpolator();
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * The flag stops onSizeChanged from overwriting this value later.
     */
    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        maxRadiusSet = true;
    }

    public void setInitialRadius(float radius) {
        initialRadius = radius;
    }

    public void setMaxRadiusRate(float maxRadiusRate) {
        this.maxRadiusRate = maxRadiusRate;
    }

    /**
     * 扩散的波纹
     */
    public class Wave {
        public long startTime;

        public Wave() {
            startTime = System.currentTimeMillis();
        }

        /**
         * Radius is elapsed time over duration, mapped through the interpolator between
         * initialRadius and maxRadius. With initialRadius 0, maxRadius 270 and linear timing, a
         * wave 1000 ms into 2000 has radius 135.
         */
        public float getRadius() {
            long now = System.currentTimeMillis();
            long times = now - startTime;

            float percent = times * 1.0f / duration;
            float radius = initialRadius + interpolator.getInterpolation(percent)
                    * (maxRadius - initialRadius);
            return radius;
        }
    }
}
