/*
 * Reply wrapper whose data splits the coupons in two: usingList for ones that can still be
 * applied, usedList for used or expired ones.
 */
package com.elsara.taxicommon.data.bean;

import com.cynemex.base.request.ResponseBean;
import com.elsara.taxicommon.data.entity.CouponData;

import java.util.List;

/**
 * One page of the passenger's coupons: the usable ones and the used or expired ones.
 */
public class CouponBean extends ResponseBean {

    private CouponWrap data;

    public CouponWrap getData() {
        return data;
    }

    public void setData(CouponWrap data) {
        this.data = data;
    }

    /**
     * The getters return the lists as they are, so either may be null if it was never set.
     */
    public static class CouponWrap {
        public List<CouponData> usingList;
        public List<CouponData> usedList;

        public List<CouponData> getUsingList() {
            return usingList;
        }

        public List<CouponData> getUsedList() {
            return usedList;
        }
    }
}
