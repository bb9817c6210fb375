/*
 * Holds the views of one coupon row, filled by id through the @FindView fields, and is shared by
 * CouponAdapter and SelectCouponAdapter. The button container starts enabled. CouponAdapter
 * disables it on every bind, while SelectCouponAdapter leaves it enabled and reacts to its taps.
 */
package com.elsara.passenger.module.coupon;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynemex.base.Clickable;
import com.cynemex.base.FindView;
import com.cynemex.base.widget.Recycler.RecyclerHolder;
import com.elsara.passenger.R;

/**
 * 类描述：优惠券列表viewHolder
 */
public class CouponViewHolder extends RecyclerHolder {
    @FindView(id = R.id.tx_coupon_head)
    TextView statusText;
    @FindView(id = R.id.tv_coupon_info)
    TextView infoText;
    @FindView(id = R.id.tv_coupon_discount)
    TextView discountText;
    @FindView(id = R.id.img_coupon_stat)
    ImageView statusIcon;
    //添加这个注解后，可以动态设置不可用的，不可点击
    @Clickable
    @FindView(id = R.id.item_coupon_btn)
    FrameLayout buttonContainer;

    public CouponViewHolder(View itemView, boolean isItem) {
        super(itemView, isItem);
        if (buttonContainer != null) {
            buttonContainer.setEnabled(true);
        }
    }
}
