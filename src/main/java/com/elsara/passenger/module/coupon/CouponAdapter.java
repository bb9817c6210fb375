/*
 * Shows one combined coupon list where usable coupons come first and expired ones follow. It
 * remembers where the two groups meet so the first row of each group can carry a heading.
 * setCoupons rebuilds the list for page 1, and later pages are appended through addData.
 * bindHolder fills each recycled row and disables its button.
 */
package com.elsara.passenger.module.coupon;

import android.content.Context;
import android.view.View;

import com.cynemex.base.widget.Recycler.RecyclerAdapter;
import com.elsara.passenger.R;
import com.elsara.taxicommon.data.entity.CouponData;

import java.util.List;

/**
 * 类描述：优惠券列表Adapter
 */
public class CouponAdapter extends RecyclerAdapter<CouponData, CouponViewHolder> {

    /**
     * Index of the first expired coupon, which equals the number of usable ones; it is 0 when
     * there are none.
     */
    private int usingCount;

    @Override
    protected int getLayoutId() {
        return R.layout.item_coupon;
    }

    public CouponAdapter(Context context) {
        super(context);
    }

    public void setCoupons(List<CouponData> usingList, List<CouponData> usedList) {
        // Old rows are cleared first, so a refresh replaces the list instead of growing it.
        setData(null);
        if (usingList == null || usingList.size() == 0) {
            //没有可用优惠券的情况
            usingCount = 0;
        } else {
            addData(usingList);
            usingCount = usingList.size();
        }
        addData(usedList);
    }

    @Override
    protected CouponViewHolder createHolder(View view, boolean isItem) {
        return new CouponViewHolder(view, isItem);
    }

    @Override
    protected void bindHolder(int position, CouponData item, CouponViewHolder viewHolder) {
        // With 3 usable and 2 expired coupons, row 0 gets the usable heading and row 3 the expired
        // one. With no usable coupons usingCount is 0, so row 0 takes the expired heading.
        if (position == usingCount) {
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.statusText.setText("失效优惠券");
        } else if (position == 0) {
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.statusText.setText("可用优惠券");
        } else {
            viewHolder.statusText.setVisibility(View.GONE);
        }
        item.setInfoInto(viewHolder.infoText);
        item.setDiscountInto(viewHolder.discountText);
        // Every branch sets visibility explicitly because a recycled holder keeps whatever the
        // previous coupon left. Status "2" selects the icon, "4" clears it, and any other status
        // hides it.
        viewHolder.statusIcon.setVisibility(View.VISIBLE);
        if ("2".equals(item.getStatus())) {
            viewHolder.statusIcon.setSelected(true);
        } else if ("4".equals(item.getStatus())) {
            viewHolder.statusIcon.setSelected(false);
        } else {
            viewHolder.statusIcon.setVisibility(View.GONE);
        }
        //设置不可用的，不可点击
        viewHolder.buttonContainer.setEnabled(false);

    }

    @Override
    public void onItemClick(int position, CouponData item, CouponViewHolder viewHolder, View view) {

    }
}
