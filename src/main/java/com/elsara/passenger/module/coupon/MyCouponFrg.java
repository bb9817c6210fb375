/*
 * Coupon list page that loads usable and expired coupons page by page and shows them through
 * CouponAdapter. onCreateView binds the views, attaches the adapter and starts the first load.
 * Pull-to-refresh reloads page 1, and reaching the end requests the next page. Both requests end
 * in requestSuccess, which tells them apart by tag, updates currentPage and decides whether more
 * pages may follow. requestFail only stops the loading indicators.
 */
package com.elsara.passenger.module.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynemex.base.BaseRefreshFrg;
import com.cynemex.base.request.RequestConfig;
import com.cynemex.base.request.RequestMethod;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.request.ResponseBean;
import com.cynemex.base.utils.ToastUtil;
import com.elsara.passenger.R;
import com.elsara.taxicommon.data.bean.CouponBean;
import com.elsara.taxicommon.data.entity.CouponData;
import com.elsara.taxicommon.view.HeaderView;

import java.util.List;

/**
 * 类描述：我的优惠券页面
 */

public class MyCouponFrg extends BaseRefreshFrg {

    private static String logPrefix = "bin-->";

    @Bind(R.id.headerView)
    HeaderView mHeaderView;
    private CouponAdapter couponAdapter;
    /**
     * Last page loaded. It is 0 until the first page arrives, and the next-page request always
     * asks for currentPage + 1.
     */
    private int currentPage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lay_my_coupon, container, false);
        ButterKnife.bind(this, rootView);
        initRefreshView();
        mHeaderView.setTitle(R.string.str_my_coupon);
        mHeaderView.bindFragment(this);
        couponAdapter = new CouponAdapter(getContext());
        recyclerView.setAdapter(couponAdapter);
        loadFirstPage();
        return rootView;
    }

    private void loadFirstPage() {
        // While a refresh or load-more is still running, this call is skipped rather than sending
        // a second request.
        if (isLoading()) {
            return;
        }
        request("get_first_page", "https://api.example:8080/api/passenger/getCouponList", RequestMethod.POST, CouponBean.class,
                new RequestParams.Builder().put("nowPage", 1L).build(), false);
    }

    private void loadNextPage() {
        if (isLoading()) {
            return;
        }
        requestMore("get_next_page", "https://api.example:8080/api/passenger/getCouponList", RequestMethod.POST, CouponBean.class,
                new RequestParams.Builder().put("nowPage", currentPage + 1).build());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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

    @Override
    public void requestSuccess(ResponseBean response, RequestConfig config) {
        super.requestSuccess(response, config);
        CouponBean bean = (CouponBean) response;
        List<CouponData> usingList = bean.getData().getUsingList();
        List<CouponData> usedList = bean.getData().getUsedList();
        if ("get_first_page".equals(response.getRequestTag())) {
            couponAdapter.setCoupons(usingList, usedList);
            // Headers are rebuilt from scratch, so placeholders from an earlier refresh don't pile
            // up.
            couponAdapter.removeHeaders();
            if (usingList == null || usingList.size() == 0) {
                // When no usable coupon exists, this placeholder keeps the layout's own text.
                couponAdapter.addHeader(LayoutInflater.from(activity).inflate(R.layout.item_coupon_none, recyclerView, false));
            }
            if (usedList == null || usedList.size() == 0) {
                // The same placeholder layout is used here, retitled for an empty expired list.
                View view = LayoutInflater.from(activity).inflate(R.layout.item_coupon_none, recyclerView, false);
                TextView coupon_none_title = (TextView) view.findViewById(R.id.tx_coupon_none_title);
                TextView coupon_none_info = (TextView) view.findViewById(R.id.tx_coupon_none_info);
                coupon_none_title.setText("失效优惠券");
                coupon_none_info.setText("目前没有失效优惠券");
                couponAdapter.addHeader(view);
            }
            currentPage = 1;
            finishRefresh();
        } else if ("get_next_page".equals(response.getRequestTag())) {
            // Later pages append only expired coupons and ignore their usable list, so usingCount
            // still marks the group boundary.
            couponAdapter.addData(usedList);
            currentPage += 1;
            if (usedList == null || usedList.size() < 10) {
                ToastUtil.getInstance().show(R.string.base_has_nomore_data);
            }
            finishLoadMore();
        }
        // Paging is judged by the expired list alone. Ten or more entries leave load-more enabled,
        // while fewer or a null list mark the end; a page of 7 stops further loads.
        if (usedList != null && usedList.size() >= 10) {
            setNoMoreData(false);
        } else {
            setNoMoreData(true);
        }
    }

    @Override
    public void requestFail(ResponseBean response, RequestConfig config) {
        super.requestFail(response, config);
        // The failed request may be either kind, so both indicators are stopped.
        finishLoadMore();
        finishRefresh();
    }
}
