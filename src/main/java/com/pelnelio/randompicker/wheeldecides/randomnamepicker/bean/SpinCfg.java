package com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The 8 prizes around the spin-coins board.
 */
public class SpinCfg implements Serializable {

    public List<SpinBean> cfg;

    public List<SpinBean> getCfg() {
        return cfg;
    }
}
