/*
 * Holds the title, text size, text colour and background colour of one wheel sector, along with a
 * weight, and can build a text form of them.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.wheel.model;

import app.util.text.AppHelpers;

import java.io.Serializable;

public class SectorItem implements Serializable {
    public String title;
    public int textSize;
    public int textColor;
    public int bgColor;
    /**
     * Starts at 1 rather than the int default of 0.
     */
    public int weight = 1;

    @Override
    public String toString() {
        StringBuilder builder = AppHelpers.newBuilder("SectorItem{, title='");
        AppHelpers.appendWithChar(builder, this.title, '\'', ", textSize=");
        // The icon part of the text is always 0, and the weight is not included.
        return builder.append(this.textSize).append(", textColor=").append(this.textColor).append(", bgColor=").append(this.bgColor)
                .append(", icon=").append(0).append('}').toString();
    }
}
