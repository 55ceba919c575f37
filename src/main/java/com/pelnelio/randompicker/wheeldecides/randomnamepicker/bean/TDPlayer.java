package com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean;

import java.io.Serializable;

/**
 * A truth-or-dare player; male is 1 for a man, 2 for a woman, 0 when not set.
 */
public class TDPlayer implements Serializable {

    public String name;
    public int male;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMale() {
        return male;
    }

    public void setMale(int male) {
        this.male = male;
    }
}
