package com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The spin configuration from /spin/cfg: mt (most rewarded ads a day), the no-ads plans, the
 * recent draws and the spin-coins board.
 */
public class SpinInfo implements Serializable {

    public int mt = 5;
    public List<NoAds> ads;
    public List<SpinDraw> draws;
    public SpinCfg spinCfg;

    /**
     * The JSON of the configuration used until the server sends one.
     */
    public static String buildData() {
        SpinInfo info = new SpinInfo();
        info.ads = Arrays.asList(new NoAds(30, 1), new NoAds(150, 7), new NoAds(500, 30));
        info.draws = new ArrayList<>();
        info.spinCfg = new SpinCfg();
        info.spinCfg.cfg = Arrays.asList(new SpinBean(SpinBean.T_COINS, 5), new SpinBean(SpinBean.T_SPINS, 1),
                new SpinBean(SpinBean.T_COINS, 10), new SpinBean(SpinBean.T_COINS, 2),
                new SpinBean(SpinBean.T_COINS, 20), new SpinBean(SpinBean.T_COINS, 1),
                new SpinBean(SpinBean.T_SPINS, 1), new SpinBean(SpinBean.T_COINS, 50));
        return new Gson().toJson(info);
    }

    public int getMt() {
        return mt;
    }

    public List<NoAds> getAds() {
        return ads;
    }

    public List<SpinDraw> getDraws() {
        return draws;
    }

    public SpinCfg getSpinCfg() {
        return spinCfg;
    }
}
