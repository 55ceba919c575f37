package com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean;

import java.io.Serializable;

/**
 * A shared wheel from the server: the wheel and its share code.
 */
public class WheelBeanContent implements Serializable {

    public WheelBean content;
    public String shareCode;

    public WheelBean getContent() {
        return content;
    }

    public String getShareCode() {
        return shareCode;
    }
}
