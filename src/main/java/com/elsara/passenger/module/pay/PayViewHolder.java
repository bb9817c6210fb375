/*
 * Finds the payment screen's views through @FindView, marks the @Clickable ones so their clicks go
 * to the listener the fragment sets, and renders the order's price breakdown. Choosing a payment
 * method is a single-choice state kept by toggling setSelected across payViews. bindPrice writes
 * isAllPayByCoupon back onto the OrderPrice, which the fragment reads when submitting, so it must
 * run again after every coupon change.
 */
package com.elsara.passenger.module.pay;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynemex.base.BaseViewHolder;
import com.cynemex.base.Clickable;
import com.cynemex.base.FindView;
import com.cynemex.base.utils.NumberUtil;
import com.cynemex.base.utils.ParseUtil;
import com.elsara.passenger.R;
import com.elsara.taxicommon.data.entity.OrderPrice;
import com.elsara.taxicommon.view.HeaderView;
import com.elsara.taxicommon.view.TagValueView;

import java.util.ArrayList;
import java.util.List;

public class PayViewHolder extends BaseViewHolder {
    @FindView(id = R.id.layHeader)
    HeaderView header;

    @Clickable
    @FindView(id = R.id.tvPay)
    View payButton;

    @FindView(id = R.id.tvTag1)
    TagValueView priceTag;
    @FindView(id = R.id.tvTag2)
    TagValueView surchargeTag;

    @Clickable
    @FindView(id = R.id.laySelectCoupon)
    View couponLayout;
    @FindView(id = R.id.tvTag3)
    TagValueView couponTag;
    @FindView(id = R.id.tvRemain)
    TextView remainText;

    @Clickable
    @FindView(id = R.id.layYizhifu)
    View yizhifuLayout;
    @FindView(id = R.id.tvYizhifu)
    TextView yizhifuText;
    @FindView(id = R.id.tvBack)
    TextView cashBackText;
    @FindView(id = R.id.imgYizhifu)
    ImageView yizhifuIcon;
    @Clickable
    @FindView(id = R.id.tvWechat)
    TextView wechatText;
    @Clickable
    @FindView(id = R.id.tvAlipay)
    TextView alipayText;
    @Clickable
    @FindView(id = R.id.tvCash)
    TextView cashText;
    @Clickable
    @FindView(id = R.id.tvBalance)
    TextView balanceText;
    @Clickable
    @FindView(id = R.id.tvYiwangtong)
    TextView yiwangtongText;

    /**
     * Views among which at most one is selected; yizhifuIcon stands in for the layYizhifu option.
     */
    private List<View> payViews = new ArrayList<>();

    public PayViewHolder(View view) {
        super(view);
        setupHeader();

        collectPayViews();
    }

    private void setupHeader() {
        header.setLeftImage(R.drawable.sel_topleft);
        header.setTitle(R.string.str_order_pay);
        header.setRightText(R.string.qx_complain, R.color.clr_black);
    }

    private void collectPayViews() {
        payViews.clear();
        payViews.add(yizhifuIcon);
        payViews.add(wechatText);
        payViews.add(alipayText);
        payViews.add(cashText);
        payViews.add(balanceText);
        payViews.add(yiwangtongText);
    }

    /**
     * Compares by identity; passing a view that is not in payViews clears every selection.
     */
    public void selectPayView(View view) {
        for (int i = 0; i < payViews.size(); i++) {
            View item = payViews.get(i);
            if (item == view) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
    }

    public void selectYizhifu() {
        selectPayView(yizhifuIcon);
    }

    /**
     * Maps payment type codes to their views; codes without a case here leave the current
     * selection unchanged.
     */
    public void selectPayType(String payType) {
        switch (payType) {
            case "0":
                selectPayView(cashText);
                break;
            case "2":
                selectPayView(wechatText);
                break;
            case "1":
                selectPayView(alipayText);
                break;
            case "3":
                selectPayView(yizhifuIcon);
                break;
            case "5":
                selectPayView(balanceText);
                break;
        }
    }

    public void bindPrice(OrderPrice price) {
        double fare = ParseUtil.parseDouble(price.getPrice());
        priceTag.setText(NumberUtil.format(fare, 1) + "元");

        double surcharge = ParseUtil.parseDouble(price.getSurcharge());
        surchargeTag.setText(NumberUtil.format(surcharge, 1) + "元");

        double couponMoney = ParseUtil.parseDouble(price.getMoney());
        // A non-positive discount counts as none. The coupon row stays visible with "不使用" only
        // when the passenger explicitly declined a coupon, and is hidden otherwise.
        if (couponMoney <= 0) {
            couponMoney = 0;
            if (price.notUseCoupon) {
                couponLayout.setVisibility(View.VISIBLE);
                couponTag.setText("不使用");
            } else {
                couponLayout.setVisibility(View.GONE);
            }
        } else {
            couponLayout.setVisibility(View.VISIBLE);
            couponTag.setText(NumberUtil.format(couponMoney, 1) + "元");
        }

        // Example: fare 20.0, surcharge 2.0 and coupon 25.0 give -3.0, which is clamped to 0.
        // isAllPayByCoupon becomes true and the yizhifu, wechat, alipay and cash options are
        // hidden.
        double remainMoney = fare + surcharge - couponMoney;
        if (remainMoney <= 0) {
            remainMoney = 0;
            price.isAllPayByCoupon = true;
            gone(yizhifuLayout, wechatText, alipayText, cashText);
        } else {
            price.isAllPayByCoupon = false;
            visible(yizhifuLayout, wechatText, alipayText, cashText);
        }
        // Balance visibility depends only on isAvailable, not on the remainder, and matches the
        // fragment's default choice of "5".
        if (price.isAvailable()) {
            balanceText.setVisibility(View.VISIBLE);
        } else {
            balanceText.setVisibility(View.GONE);
        }
        // Shown with one decimal and, unlike the price tags, without the "元" suffix.
        remainText.setText(NumberUtil.format(remainMoney, 1));

        showCashBack(price.getNewCashBack());
    }

    private void showCashBack(String cashBack) {
        // TextUtils.isEmpty covers both null and "", and either case hides the cash-back row.
        if (TextUtils.isEmpty(cashBack)) {
            cashBackText.setText("");
            cashBackText.setVisibility(View.GONE);
        } else {
            cashBackText.setText(cashBack);
            cashBackText.setVisibility(View.VISIBLE);
        }
    }
}
