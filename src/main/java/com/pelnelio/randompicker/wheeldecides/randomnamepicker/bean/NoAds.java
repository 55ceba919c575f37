package com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean;

import java.io.Serializable;

/**
 * A plan of days without ads: s stars buy d days.
 */
public class NoAds implements Serializable {

    public int s;
    public int d;

    public NoAds() {
    }

    public NoAds(int s, int d) {
        this.s = s;
        this.d = d;
    }

    public int getS() {
        return s;
    }

    public int getD() {
        return d;
    }
}
