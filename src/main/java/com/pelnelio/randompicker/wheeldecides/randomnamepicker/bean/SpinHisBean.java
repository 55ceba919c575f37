package com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.model.SectorItem;

import java.io.Serializable;

/**
 * Spin history of one sector: its last win (time, ms) and its count of wins (times).
 */
public class SpinHisBean implements Serializable {

    public SectorItem sectorItem;
    public long time;
    public int times;

    public SectorItem getSectorItem() {
        return sectorItem;
    }

    public void setSectorItem(SectorItem sectorItem) {
        this.sectorItem = sectorItem;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
