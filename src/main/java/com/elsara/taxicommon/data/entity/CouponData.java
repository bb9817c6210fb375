/*
 * A coupon as the server sends it, plus two helpers that write it into TextViews. setInfoInto
 * builds the rule line from type and astrict. setDiscountInto shows money either as an amount or
 * as a discount.
 */
package com.elsara.taxicommon.data.entity;

import android.widget.TextView;

import com.elsara.passenger.utils.TextSpanUtils;

/**
 * A coupon. type "0": money yuan off a fare of at least astrict yuan; otherwise a discount of
 * money tenths (8 = pay 80 %) saving at most astrict yuan. status "1" usable, "2" used,
 * "4" expired.
 */
public class CouponData {

    public int id;
    public String name;
    public String type;
    public String money;
    public String astrict;
    public String status;
    public String endTime;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }

    public String getAstrict() {
        return astrict;
    }

    public String getStatus() {
        return status;
    }

    public void setInfoInto(TextView textView) {
        // Type "0" gives a minimum-fare rule with astrict as the threshold. Any other type, null
        // included, gives a cap rule with astrict as the most that can be saved.
        String rule = "0".equals(type) ? "满" + astrict + "元可用" : "最高抵扣" + astrict + "元";
        TextSpanUtils.setCouponInfo(textView, name, rule, "有效期至" + endTime);
    }

    public void setDiscountInto(TextView textView) {
        // Example: type "0" with money "5" goes through setCouponPrice; type "1" with money "8"
        // shows "8折".
        if ("0".equals(type)) {
            TextSpanUtils.setCouponPrice(textView, money);
        } else {
            textView.setText(money + "折");
        }
    }
}
