package com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A raffle as the server sends it, with the caller's own state: joined and result are 1 when the
 * caller joined and won; raffleTime is the time left to the draw in ms; state 1 runs, 2 is drawn;
 * raffleType 1 is the system raffle, whose texts are string resource names.
 */
public class RaffleBeanResp extends RaffleBean {

    public int id;
    public int state;
    public int joined;
    public int playerNum;
    public int result;
    public String prize;
    public String redeemCode;
    public long redeemDueDate;
    public long receiveDueDate;
    public int redeemState;
    public long raffleTime;
    public int winnersNum;
    public List<Winner> winners;
    public int raffleType;

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public int getJoined() {
        return joined;
    }

    public void setJoined(int joined) {
        this.joined = joined;
    }

    public int getPlayerNum() {
        return playerNum;
    }

    public void setPlayerNum(int playerNum) {
        this.playerNum = playerNum;
    }

    public int getResult() {
        return result;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public String getRedeemCode() {
        return redeemCode;
    }

    public long getRedeemDueDate() {
        return redeemDueDate;
    }

    public long getReceiveDueDate() {
        return receiveDueDate;
    }

    public int getRedeemState() {
        return redeemState;
    }

    public void setRedeemState(int redeemState) {
        this.redeemState = redeemState;
    }

    public long getRaffleTime() {
        return raffleTime;
    }

    public int getWinnersNum() {
        return winnersNum;
    }

    public List<Winner> getWinners() {
        return winners;
    }

    public int getRaffleType() {
        return raffleType;
    }

    public static class Winner implements Serializable {
        public String playerName;
        public String prize;
        public String redeemCode;
    }
}
