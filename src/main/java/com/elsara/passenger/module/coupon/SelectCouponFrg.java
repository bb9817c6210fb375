/*
 * Lets the passenger choose a coupon for an order whose total arrives in the "PARAMS" argument. It
 * pages usable coupons into SelectCouponAdapter below a fixed "no coupon" header and returns the
 * choice to the hosting activity before finishing it. A picked coupon returns its id in "CONFIG"
 * and an amount in "PARAMS". The header button returns "CONFIG" 0 and no amount.
 */
package com.elsara.passenger.module.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynemex.base.BaseRefreshFrg;
import com.cynemex.base.request.RequestConfig;
import com.cynemex.base.request.RequestMethod;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.request.ResponseBean;
import com.cynemex.base.utils.NumberUtil;
import com.cynemex.base.utils.ParseUtil;
import com.cynemex.base.utils.ToastUtil;
import com.elsara.passenger.R;
import com.elsara.taxicommon.data.bean.CouponBean;
import com.elsara.taxicommon.data.entity.CouponData;
import com.elsara.taxicommon.view.HeaderView;

import java.util.List;

/**
 * 类描述：选择优惠券页面
 */

public class SelectCouponFrg extends BaseRefreshFrg implements SelectCouponAdapter.OnCouponSelectListener{

    @Bind(R.id.headerView)
    HeaderView mHeaderView;
    SelectCouponAdapter couponAdapter;
    /**
     * Order total read once in onCreateView; onCouponSelected checks and prices coupons against
     * it.
     */
    private double totalPrice;
    private int currentPage = 0;
    /**
     * Kept as a field so requestSuccess can put this header back after removeHeaders.
     */
    View notUseView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lay_select_coupon, container, false);
        // The fragment needs arguments, and a missing "PARAMS" key reads as 0.0.
        totalPrice = getArguments().getDouble("PARAMS");
        ButterKnife.bind(this, rootView);
        initRefreshView();
        mHeaderView.setTitle(R.string.str_my_coupon);
        mHeaderView.bindFragment(this);
        couponAdapter = new SelectCouponAdapter(getContext(), this);
        notUseView = inflater.inflate(R.layout.item_coupon_not_use, container, false);
        notUseView.findViewById(R.id.tx_not_coupon).setOnClickListener(this);
        couponAdapter.addHeader(notUseView);
        recyclerView.setAdapter(couponAdapter);
        loadFirstPage();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    private void loadFirstPage() {
        if (isLoading()) {
            return;
        }
        request("get_first_page", "https://api.example:8080/api/passenger/getCouponUsingList", RequestMethod.POST, CouponBean.class,
                new RequestParams.Builder().put("nowPage", 1L).build(), false);
    }

    private void loadNextPage() {
        if (isLoading()) {
            return;
        }
        requestMore("get_next_page", "https://api.example:8080/api/passenger/getCouponUsingList", RequestMethod.POST, CouponBean.class,
                new RequestParams.Builder().put("nowPage", currentPage + 1).build());

    }

    @Override
    public void requestSuccess(ResponseBean response, RequestConfig config) {
        super.requestSuccess(response, config);
        CouponBean couponBean = (CouponBean) response;
        List<CouponData> usingList = couponBean.getData().getUsingList();
        if ("get_first_page".equals(response.getRequestTag())) {
            if (usingList == null || usingList.size() == 0) {
                // notUseView is the first header here, so fewer than 2 headers means no
                // placeholder yet. Repeated empty refreshes therefore add the placeholder only
                // once.
                if (couponAdapter.getHeaderCount() < 2) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_coupon_none,recyclerView,false);
                couponAdapter.addHeader(view);
                }
            } else {
                // Drops an earlier empty-list placeholder, then restores notUseView as the only
                // header.
                if (couponAdapter.getHeaderCount() > 0) {
                    couponAdapter.removeHeaders();
                }
                couponAdapter.addHeader(notUseView);
            }
            couponAdapter.setData(usingList);
            currentPage = 1;
            finishRefresh();
        } else if ("get_next_page".equals(response.getRequestTag())) {
            couponAdapter.addData(usingList);
            currentPage += 1;
            finishLoadMore();
            if (usingList == null || usingList.size() < 10) {
                ToastUtil.getInstance().show(R.string.base_has_nomore_data);
            }
        }
        // A response with fewer than 10 coupons, or none, marks the last page; 10 or more keep
        // load-more on.
        if (usingList != null && usingList.size() >= 10) {
            setNoMoreData(false);
        } else {
            setNoMoreData(true);
        }
    }

    @Override
    public void requestFail(ResponseBean response, RequestConfig config) {
        super.requestFail(response, config);
        // Either kind of request may have failed, so both indicators stop.
        finishLoadMore();
        finishRefresh();
    }

    @Override
    public void onCouponSelected(CouponData selectedBean) {
        double limit = ParseUtil.parseDouble(selectedBean.getAstrict());
        // Both branches start from the coupon's astrict value as the amount to return.
        double proPrice = limit;
        // Type "0" with limit 30: a total of 25 shows the toast and returns nothing, while a total
        // of 40 with money "5" returns 5.0.
        if (selectedBean.getType().equals("0")) {
            if (totalPrice < limit) {
                showToast("总金额不满" + limit + "元，不能使用该优惠券");
                return;
            }
            proPrice = Double.valueOf(selectedBean.getMoney());
        } else {
            // Other types: a total of 50 and money "8" give price 40. With limit 5, 50 - 40 = 10
            // meets the limit, so PARAMS stays 5.0. With limit 20, price becomes 50 - 40.0 = 10
            // and PARAMS is 10.0. A non-numeric money string makes Double.valueOf throw.
            double price = Double.valueOf(selectedBean.getMoney()) * 0.1 * totalPrice;
            // the discount is capped at the coupon's limit
            if (!(totalPrice - price >= limit)) {
                price = totalPrice - NumberUtil.round(price, 1);
                proPrice = NumberUtil.round(price, 1);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("CONFIG", selectedBean.getId());
        intent.putExtra("PARAMS", proPrice);
        // The result goes to the hosting activity, which then finishes so its caller receives it.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.tx_not_coupon:
                Intent intent = new Intent();
                intent.putExtra("CONFIG",0);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
        }
    }
}
