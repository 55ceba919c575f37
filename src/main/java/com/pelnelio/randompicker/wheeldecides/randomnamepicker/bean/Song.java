package com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean;

import java.io.Serializable;

/**
 * A local music file for the spin background; duration in ms, size in bytes.
 */
public class Song implements Serializable {

    public String song;
    public String singer;
    public String album;
    public String path;
    public int duration;
    public long size;
    public boolean isCheck;

    public String getSong() {
        return song;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
