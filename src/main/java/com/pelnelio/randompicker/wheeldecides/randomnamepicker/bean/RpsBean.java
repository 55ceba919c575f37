package com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean;

import java.io.Serializable;

/**
 * A rock-paper-scissors round of the history: the icon of the result and its text.
 */
public class RpsBean implements Serializable {

    public int icon;
    public String text;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
