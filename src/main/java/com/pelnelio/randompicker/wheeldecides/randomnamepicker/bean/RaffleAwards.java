package com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean;

import java.io.Serializable;

/**
 * A prize of a raffle and how many of it there are.
 */
public class RaffleAwards implements Serializable {

    public String prize;
    public int amount;

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "RaffleAwards{prize=" + prize + ", amount=" + amount + "}";
    }
}
