/*
 * One recharge offer: paying fillingMoney adds givingMoney as a bonus, so paying 100 with 20 given
 * leaves 120.
 */
package com.elsara.taxicommon.data.entity;

/**
 * A recharge offer: pay fillingMoney, get givingMoney on top.
 */
public class RechargeInfo {

    public int id;
    public double fillingMoney;
    public double givingMoney;

    public int getId() {
        return id;
    }

    public double getFillingMoney() {
        return fillingMoney;
    }

    public double getGivingMoney() {
        return givingMoney;
    }
}
