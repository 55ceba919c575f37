package com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A wheel of the market (/spin/wheels); category "New" goes to the first tab.
 */
public class WheelBeanResp implements Serializable {

    public int id;
    public String title;
    public float star;
    public String category;
    public List<Label> labelList;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public float getStar() {
        return star;
    }

    public String getCategory() {
        return category;
    }

    public List<Label> getLabelList() {
        return labelList;
    }

    /**
     * A slice: text, font size fs, background bc and text colour tc as colour strings (#RRGGBB).
     */
    public static class Label implements Serializable {

        public String text;
        public int fs;
        public String bc;
        public String tc;
    }
}
