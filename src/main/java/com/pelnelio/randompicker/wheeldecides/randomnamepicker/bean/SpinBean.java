package com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean;

import android.graphics.Bitmap;

/**
 * A prize of the spin-coins board: one spin (T_SPINS) or value stars (T_COINS). The bitmaps are
 * set by the board, not read from JSON.
 */
public class SpinBean extends Prize {

    public static final int T_SPINS = 1;
    public static final int T_COINS = 2;

    public int id;
    public int type;
    public int value;
    public String name;
    public transient Bitmap icon;
    public transient Bitmap bgColor;

    public SpinBean() {
    }

    public SpinBean(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public Bitmap getBgColor() {
        return bgColor;
    }

    public void setBgColor(Bitmap bgColor) {
        this.bgColor = bgColor;
    }
}
