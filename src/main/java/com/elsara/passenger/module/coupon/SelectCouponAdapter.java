/*
 * Lists coupons a passenger can pick and passes a tapped coupon to OnCouponSelectListener. Rows
 * reuse CouponViewHolder but never show a section heading. Unlike in CouponAdapter, the button
 * container stays enabled, so taps reach onItemClick.
 */
package com.elsara.passenger.module.coupon;

import android.content.Context;
import android.view.View;

import com.cynemex.base.widget.Recycler.RecyclerAdapter;
import com.elsara.passenger.R;
import com.elsara.taxicommon.data.entity.CouponData;

/**
 * 类描述：优惠券列表Adapter
 */
public class SelectCouponAdapter extends RecyclerAdapter<CouponData, CouponViewHolder> {

    private OnCouponSelectListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.item_coupon;
    }

    public SelectCouponAdapter(Context context, OnCouponSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected CouponViewHolder createHolder(View view, boolean isItem) {
        return new CouponViewHolder(view, isItem);
    }

    @Override
    protected void bindHolder(int position, CouponData item, CouponViewHolder viewHolder) {
        // The heading is hidden on every bind because holders are recycled and this list has no
        // sections.
        viewHolder.statusText.setVisibility(View.GONE);
        item.setInfoInto(viewHolder.infoText);
        item.setDiscountInto(viewHolder.discountText);
        // Status "2" shows a selected icon, "4" an unselected one, and any other status hides it.
        viewHolder.statusIcon.setVisibility(View.VISIBLE);
        if ("2".equals(item.getStatus())) {
            viewHolder.statusIcon.setSelected(true);
        } else if ("4".equals(item.getStatus())) {
            viewHolder.statusIcon.setSelected(false);
        } else {
            viewHolder.statusIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(final int position, final CouponData item,
                                CouponViewHolder viewHolder, View view) {
        if (isFastClick()) {
            return;
        }
        // Only a tap on the button container's id leads to a selection; with a null listener the
        // tap does nothing.
        switch (view.getId()) {
            case R.id.item_coupon_btn:
                if (this.listener != null) {
                    listener.onCouponSelected(item);
                }
                break;
        }
    }

    /**
     * Callback that receives the chosen coupon; SelectCouponFrg implements it.
     */
    interface OnCouponSelectListener {
        void onCouponSelected(CouponData selectedBean);
    }
}
