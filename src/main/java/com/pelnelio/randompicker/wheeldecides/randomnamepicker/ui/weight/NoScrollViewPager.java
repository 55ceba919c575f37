/*
 * Wraps ViewPager so that page swiping can be switched off. While scrollable is false, which it is
 * from construction, both touch hooks return false without calling ViewPager, so the pager neither
 * takes gestures from its pages nor moves on a drag; setting it true hands both hooks back to
 * ViewPager.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * 功能说明：自定义ViewPager
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * 根据该标记判断是否在viewpager中禁止滑动
     */
    public boolean scrollable = false;

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            // Returning false here lets touch events carry on to the child pages instead of
            // starting a page drag.
            return scrollable;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            // Returning false leaves the event unconsumed, so no swipe changes the page.
            return scrollable;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    /**
     * 是否可以滑动
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
