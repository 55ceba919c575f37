package com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean;

import java.io.Serializable;

/**
 * The luck-draw answer: the board cell the spin stops on.
 */
public class SpinResp implements Serializable {

    public int lottery;

    public int getLottery() {
        return lottery;
    }
}
