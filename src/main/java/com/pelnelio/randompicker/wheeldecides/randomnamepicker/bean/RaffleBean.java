/*
 * Holds one raffle as plain fields, with getters and setters and two nested classes for the draw
 * condition and the sponsor's contact channels. The class and both nested classes implement
 * Serializable, and awardsCfg holds RaffleAwards, which does too, so a whole raffle serializes in
 * one piece. RaffleBeanResp extends it with the server's per-raffle state.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A raffle as its creator sends it to /spin/raffle. raffleMethod 2 draws at raffleInfo.reachedTime,
 * 3 once raffleInfo.reachedPeople have joined; showNumber is 1 to show the prize amounts.
 */
public class RaffleBean implements Serializable {

    public int raffleId;
    public String raffleTitle;
    /**
     * The prizes, each a RaffleAwards that pairs a prize name with how many of it exist.
     */
    public List<RaffleAwards> awardsCfg;
    /**
     * Starts at 2, drawing at a time, until the creator picks another method.
     */
    public int raffleMethod = 2;
    public RaffleInfo raffleInfo;
    public String sponsor;
    public String sponsorPhone;
    /**
     * How a winner contacts the sponsor; sponsorPhone is kept apart from it as its own field.
     */
    public ReceiveInfo receiveInfo;
    public String eventDesc;
    public String prizeDesc;
    public String shareCode;
    public int showNumber;

    public void setRaffleId(int raffleId) {
        this.raffleId = raffleId;
    }

    public String getRaffleTitle() {
        return raffleTitle;
    }

    public void setRaffleTitle(String raffleTitle) {
        this.raffleTitle = raffleTitle;
    }

    public List<RaffleAwards> getAwardsCfg() {
        return awardsCfg;
    }

    public void setAwardsCfg(List<RaffleAwards> awardsCfg) {
        this.awardsCfg = awardsCfg;
    }

    public int getRaffleMethod() {
        return raffleMethod;
    }

    public void setRaffleMethod(int raffleMethod) {
        this.raffleMethod = raffleMethod;
    }

    public RaffleInfo getRaffleInfo() {
        return raffleInfo;
    }

    public void setRaffleInfo(RaffleInfo raffleInfo) {
        this.raffleInfo = raffleInfo;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public String getSponsorPhone() {
        return sponsorPhone;
    }

    public void setSponsorPhone(String sponsorPhone) {
        this.sponsorPhone = sponsorPhone;
    }

    public ReceiveInfo getReceiveInfo() {
        return receiveInfo;
    }

    public void setReceiveInfo(ReceiveInfo receiveInfo) {
        this.receiveInfo = receiveInfo;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public String getPrizeDesc() {
        return prizeDesc;
    }

    public void setPrizeDesc(String prizeDesc) {
        this.prizeDesc = prizeDesc;
    }

    public String getShareCode() {
        return shareCode;
    }

    /**
     * Only the exact value 1 counts; 0, 2 or any other value reads as hidden.
     */
    public boolean isShowNumber() {
        return showNumber == 1;
    }

    public void setShowNumber(int showNumber) {
        this.showNumber = showNumber;
    }

    /**
     * When the raffle is drawn: at reachedTime (ms) or once reachedPeople have joined.
     */
    public static class RaffleInfo implements Serializable {
        public long reachedTime;
        public int reachedPeople;
    }

    /**
     * How a winner reaches the sponsor.
     */
    public static class ReceiveInfo implements Serializable {
        /**
         * Every channel is a plain string and none is checked here, so any format rules belong to
         * the code that fills them.
         */
        public String phone;
        public String gmail;
        public String facebook;
        public String linkin;
        public String twitter;
        public String whatsapp;
    }
}
