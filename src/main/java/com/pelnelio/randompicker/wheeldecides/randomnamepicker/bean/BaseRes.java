package com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean;

import com.google.gson.JsonElement;

import java.io.Serializable;

/**
 * The answer of every server call: data is an object or an array, as the call needs.
 */
public class BaseRes implements Serializable {

    public int code;
    public String msg;
    public JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}
