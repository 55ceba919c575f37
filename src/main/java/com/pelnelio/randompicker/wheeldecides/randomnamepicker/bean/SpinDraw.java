package com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean;

import java.io.Serializable;

/**
 * A recent win on the spin-coins board: who (uid) won how many stars.
 */
public class SpinDraw implements Serializable {

    public String uid;
    public int amount;

    public String getUid() {
        return uid;
    }

    public int getAmount() {
        return amount;
    }
}
