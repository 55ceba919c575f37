package com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The local user: stars, spins and the Google account shown in the menus; token comes from the
 * login answer.
 */
public class UserInfo implements Serializable {

    public int stars;
    public int spinTimes;
    public String googleName;
    public String googlePhoto;
    public String token;

    /**
     * The JSON of a new user, with nothing earned yet.
     */
    public static String buildData() {
        return new Gson().toJson(new UserInfo());
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public int getSpinTimes() {
        return spinTimes;
    }

    public void setSpinTimes(int spinTimes) {
        this.spinTimes = spinTimes;
    }

    public String getGoogleName() {
        return googleName;
    }

    public void setGoogleName(String googleName) {
        this.googleName = googleName;
    }

    public String getGooglePhoto() {
        return googlePhoto;
    }

    public void setGooglePhoto(String googlePhoto) {
        this.googlePhoto = googlePhoto;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "UserInfo{stars=" + stars + ", spinTimes=" + spinTimes + ", googleName=" + googleName + "}";
    }
}
