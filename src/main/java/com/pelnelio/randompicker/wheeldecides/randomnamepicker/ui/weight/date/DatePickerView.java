/*
 * Wheel picker that draws a list of strings vertically around a highlighted centre item.
 * Neighbouring items shrink and fade along a parabolic curve. Dragging changes scrollOffset, and
 * crossing half a row spacing moves the selection by one row. In loop mode the list itself is
 * rotated so selectedIndex stays put; otherwise selectedIndex moves. On release, a Timer task
 * posts to scrollHandler every 10 ms, which steps the offset back to zero and then reports the
 * centre item to OnSelectListener.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DatePickerView extends View {

    //文本之间间距和minTextSize之比
    final float TEXT_MARGIN_RATIO = 2.8f;
    public int viewWidth;
    public int viewHeight;
    public float maxTextSize = 80;
    public float minTextSize = 40;
    public float maxAlpha = 255;
    public float minAlpha = 120;
    public Paint selectedPaint;
    public Paint unselectedPaint;
    public OnSelectListener selectListener;
    public ScrollTask scrollTask;
    public boolean loop = true; //是否循环滚动
    /**
     * Index of the centre item in items. In loop mode it normally stays fixed while the list
     * rotates underneath it.
     */
    public int selectedIndex;
    //滚动的y值高度
    public float scrollOffset = 0;
    public float lastTouchY;
    //测量完成
    public boolean measured = false;
    public boolean canScroll = true;
    /**
     * Created with the no-argument constructor, so messages are handled on the constructing
     * thread's Looper, while the Timer thread only posts messages. Each message moves the offset
     * 10 px toward zero, for example 35, 25, 15, 5, then snapped to 0. The select callback fires
     * only on the message that finds scrollTask still set.
     */
    public Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (Math.abs(scrollOffset) < 10) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    if (selectListener != null) {
                        selectListener.onSelect(items.get(selectedIndex)); //选中回调
                    }
                }
            } else {
                scrollOffset -= scrollOffset / Math.abs(scrollOffset) * 10;
            }
            invalidate();
        }
    };
    public Timer timer = new Timer();
    public List<String> items = new ArrayList<>();

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextAlign(Paint.Align.CENTER);

        unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unselectedPaint.setStyle(Paint.Style.FILL);
        unselectedPaint.setTextAlign(Paint.Align.CENTER);
        setColors(0xff333333, 0xff59b29c);
    }

    //设置数据，更新界面
    public void setData(List<String> items) {
        this.items = items;
        // The initial selection is a quarter of the way down, for example index 3 of 12 items. The
        // list is kept by reference, so later rotations reorder the caller's list.
        selectedIndex = items.size() / 4;
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!canScroll)
            return false;
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        //将控件高度均分7份，中间的为选中区域
        maxTextSize = viewHeight / 7f;
        minTextSize = maxTextSize / 2.2f;

        measured = true;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!measured) return;

        //曲率计算所用的距离范围（控件高度的四分之一）
        float centerY = viewHeight / 4f;
        //选中text的曲率系数
        float factorSelected = getCurveFactor(centerY, scrollOffset);
        float selectedTextSize = scaleOffset(maxTextSize, minTextSize, factorSelected, minTextSize);

        selectedPaint.setTextSize(selectedTextSize);
        selectedPaint.setAlpha((int) scaleOffset(maxAlpha, minAlpha, factorSelected, minAlpha));

        float selectX = (float) (viewWidth / 2.0);
        float selectY = (float) (viewHeight / 2.0 + scrollOffset);
        Paint.FontMetricsInt fontMetricsSelected = selectedPaint.getFontMetricsInt();
        // Subtracting the average of the font's top and bottom metrics centres the glyphs
        // vertically on the row position instead of on the baseline.
        selectY -= (fontMetricsSelected.bottom / 2.0 + fontMetricsSelected.top / 2.0);

        canvas.drawText(items.get(selectedIndex), selectX, selectY, selectedPaint);

        //绘制选中上方的文字
        for (int i = 1; selectedIndex - i >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        //绘制选中下方的文字
        for (int i = 1; selectedIndex + i < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    /**
     * 是否可循环滚动
     */
    public void setIsLoop(boolean isLoop) {
        this.loop = isLoop;
    }

    /**
     * 是否可滑动
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * 设置选中值改变监听
     */
    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    /**
     * 手动设置选中项
     */
    public void setSelected(int index) {
        selectedIndex = index;
        // Loop mode rotates the list until the requested item sits at index size/2. With 10 items
        // and index 2, changeNum is 3, giving three backward rotations and ending at selectedIndex
        // 5. Without looping, the index is used as given.
        if (loop) {
            int itemCount = items.size();
            int changeNum = itemCount / 2 - selectedIndex;
            if (changeNum > 0) {
                for (int i = 0; i < changeNum; i++) {
                    rotateBackward();
                    selectedIndex++;
                }
            } else if (changeNum < 0) {
                for (int i = 0; i < -changeNum; i++) {
                    rotateForward();
                    selectedIndex--;
                }
            }
        }
        invalidate();
    }

    /**
     * 手动设置选中项
     */
    public void setSelected(String selectedStr) {
        // Selects the first item equal to the string. If nothing matches, the selection is
        // unchanged.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(selectedStr)) {
                setSelected(i);
                break;
            }
        }
    }

    /**
     * 设置文字颜色
     */
    public void setColors(@ColorInt int unselected, @ColorInt int selected) {
        unselectedPaint.setColor(unselected);
        selectedPaint.setColor(selected);
    }

    //循环滚动
    public final void rotateForward() {
        if (loop) {
            String first = items.get(0);
            items.remove(0);
            items.add(first);
        }
    }

    //循环滚动
    public final void rotateBackward() {
        if (loop) {
            String last = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, last);
        }
    }

    /**
     * 绘制选中项上方或下方的文字
     *
     * @param canvas    画布
     * @param position  当direction=1,绘制下方第几个文字,当direction=-1绘制上方第几个文字
     * @param direction direction=1 绘制下方文字 direction=-1绘制上方文字
     */
    public final void drawItem(Canvas canvas, int position, int direction) {
        // distance is the row's absolute gap from the centre, which feeds the curve. Multiplying
        // by direction on both sides makes every row shift by the same scrollOffset as the
        // selected row.
        float distance = TEXT_MARGIN_RATIO * minTextSize * position + direction * scrollOffset;

        //曲率系数
        float factor = getCurveFactor(viewHeight / 4f, distance);
        //文字大小
        float wheelSize = scaleOffset(maxTextSize, minTextSize, factor, minTextSize);
        unselectedPaint.setTextSize(wheelSize);
        unselectedPaint.setAlpha((int) scaleOffset(maxAlpha, minAlpha, factor, minAlpha));

        float x = (float) (viewWidth / 2.0);

        float y = (float) (viewHeight / 2.0 + direction * distance);
        Paint.FontMetricsInt fm = unselectedPaint.getFontMetricsInt();
        y -= (fm.bottom / 2.0 + fm.top / 2.0);

        canvas.drawText(items.get(selectedIndex + direction * position), x, y, unselectedPaint);
    }

    //抛物线衰减系数，超出范围时为0
    public final float getCurveFactor(float length, float x) {
        // Returns 1 - (x/length)^2, clamped at 0. With length 175, x = 87.5 gives 0.75, and any x
        // of 175 or more gives 0.
        float y = (float) (1 - Math.pow((x / length), 2));
        if (y < 0)
            return 0;
        return y;
    }

    //根据曲率系数在最小值和最大值之间插值
    private float scaleOffset(float max, float min, float factor, float min_def) {
        // Linear blend: min_def + (max - min) × factor. Factor 0.75 with sizes 100 and 45.45 gives
        // about 86.4.
        return (float) ((max - min) * factor + min_def);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cancelling here lets a new touch take over in the middle of a settle.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                }
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // An offset that is already zero needs no settle, and in that case no select
                // callback is fired.
                if (Math.abs(scrollOffset) < 0.0001) {
                    scrollOffset = 0;
                } else {
                    if (scrollTask != null) {
                        scrollTask.cancel();
                        scrollTask = null;
                    }
                    scrollTask = new ScrollTask(scrollHandler);
                    // The timer is recreated because detaching cancels it and a cancelled Timer
                    // cannot schedule again.
                    if (timer == null) {
                        timer = new Timer();
                    }
                    timer.schedule(scrollTask, 0, 10);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += (event.getY() - lastTouchY);
                // Past half a spacing, the list shifts one row and a full spacing is removed from
                // the offset. With spacing 127.3, an offset of 70 becomes -57.3.
                if (scrollOffset > minTextSize * TEXT_MARGIN_RATIO / 2.0f) {
                    if (loop || selectedIndex != 0) {
                        if (!loop) {
                            selectedIndex--;
                        }
                        rotateBackward();
                        scrollOffset -= TEXT_MARGIN_RATIO * minTextSize;
                    } else {
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                } else if (scrollOffset < -minTextSize * TEXT_MARGIN_RATIO / 2.0f) {
                    //已选中最后一项时不再继续滚动
                    if (selectedIndex != items.size() - 1) {
                        if (!loop) {
                            selectedIndex++;
                        }
                        rotateForward();
                        scrollOffset += TEXT_MARGIN_RATIO * minTextSize;
                    } else {
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                }
                lastTouchY = event.getY();
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A settle that was active when the view was detached continues here.
        if (scrollTask != null) {
            // A fresh task is needed because a TimerTask instance can only be scheduled once.
            scrollTask = new ScrollTask(scrollHandler);
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(scrollTask, 0, 10);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling ends the timer's background thread. scrollTask is left set so
        // onAttachedToWindow can resume the settle.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 回调接口
     */
    public interface OnSelectListener {
        void onSelect(String text);
    }

    //实现平滑移动
    public class ScrollTask extends TimerTask {

        public Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }
}
