/*
 * The serializable price of one order, read after the fare is saved. money holds the amount to pay
 * as text, and couponId the coupon chosen.
 */
package com.elsara.taxicommon.data.entity;

import com.cynemex.base.utils.ParseUtil;

import java.io.Serializable;

/**
 * What an order costs: the fare entered, the surcharge, the coupon chosen and whether the
 * passenger's balance may pay it (available).
 */
public class OrderPrice implements Serializable {

    public String orderId;
    public String price;
    public String surcharge;
    public String money;
    public Integer couponId;
    public boolean available;
    public String newCashBack;
    public boolean isAllPayByCoupon;
    public boolean notUseCoupon;

    public String getOrderId() {
        return orderId;
    }

    public String getPrice() {
        return price;
    }

    public String getSurcharge() {
        return surcharge;
    }

    /**
     * The fare and the surcharge together.
     */
    public double getFare() {
        // Adds the parsed price and surcharge; for example, "20" and "5" give 25.0.
        return ParseUtil.parseDouble(price) + ParseUtil.parseDouble(surcharge);
    }

    public String getMoney() {
        return money;
    }

    /**
     * Stores the number as text through String.valueOf, so 12 becomes "12.0".
     */
    public void setMoney(double money) {
        this.money = String.valueOf(money);
    }

    public Integer getCouponId() {
        return couponId;
    }

    public void setCouponId(Integer couponId) {
        this.couponId = couponId;
    }

    /**
     * Null and 0 both mean no coupon is selected.
     */
    public boolean hasSelectCoupon() {
        return couponId != null && couponId != 0;
    }

    public boolean isAvailable() {
        return available;
    }

    public String getNewCashBack() {
        return newCashBack;
    }
}
