package com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean;

import android.graphics.Point;
import android.graphics.Rect;

import java.io.Serializable;

/**
 * A cell of the lottery board: where it is drawn and what a tap on it does.
 */
public class Prize implements Serializable {

    public transient Rect rect;
    public transient OnClickListener listener;

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * True when point lies in the cell (board coordinates); width is the board's width.
     */
    public boolean isClick(Point point, int width) {
        return rect != null && rect.contains(point.x, point.y);
    }

    public void click() {
        if (listener != null) {
            listener.click();
        }
    }

    public interface OnClickListener {
        void click();
    }
}
