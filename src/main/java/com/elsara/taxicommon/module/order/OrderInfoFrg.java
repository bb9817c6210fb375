/*
 * Shows one order's details on a CommonAty page. On creation it posts the order id from the
 * "PARAMS" argument to the order-detail endpoint. requestSuccess then fills the route, time,
 * status, fare and driver texts from the OrderBean answer. The complain label opens ComplainFrg
 * for the same id through ActivityLauncher. Every text goes through setText, so a missing field
 * shows as nothing instead of leaving the view unset.
 */
package com.elsara.taxicommon.module.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynemex.base.BaseFrg;
import com.cynemex.base.request.RequestConfig;
import com.cynemex.base.request.RequestMethod;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.request.ResponseBean;
import com.cynemex.base.utils.TypeUtil;
import com.elsara.passenger.R;
import com.elsara.taxicommon.api.ApiUrls;
import com.elsara.taxicommon.data.bean.OrderBean;
import com.elsara.taxicommon.data.entity.OrderInfo;
import com.elsara.taxicommon.util.ActivityLauncher;
import com.elsara.taxicommon.util.TimeUtils;
import com.elsara.taxicommon.view.HeaderView;

/**
 * An order's details: route, time, state, fare and driver, with the way to complain.
 * Argument: "PARAMS" the order id.
 */
public class OrderInfoFrg extends BaseFrg {

    /**
     * Indexed by OrderInfo.getIntStatus(); index 0 is empty, so status 0 shows no text.
     */
    private static final String[] STATUS = {"", "叫车中", "司机正在赶来", "司机已到达", "行程中", "已到达目的地",
            "待支付", "已支付", "已取消", "已关闭"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_order_info, container, false);
        HeaderView header = (HeaderView) rootView.findViewById(R.id.headerView);
        header.setTitle(R.string.str_order_info_title);
        // Bound with no listener, the header's left button closes the hosting activity.
        header.bindFragment(this);
        rootView.findViewById(R.id.tvComplain).setOnClickListener(this);
        // The id is the one ActivityLauncher.openOrder put under "PARAMS"; the answer is parsed as
        // OrderBean and arrives in requestSuccess.
        request("DETAIL", ApiUrls.ORDER_DETAIL, RequestMethod.POST, OrderBean.class,
                new RequestParams.Builder().put("orderId", getArguments().getString("PARAMS")).build(), true);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvComplain) {
            ActivityLauncher.startComplain(context, getArguments().getString("PARAMS"));
        }
    }

    @Override
    public void requestSuccess(ResponseBean response, RequestConfig config) {
        // Only the "DETAIL" request is sent here, so every success is taken as an OrderBean.
        OrderInfo order = ((OrderBean) response).getData();
        int status = order.getIntStatus();
        setText(R.id.tvStart, order.origin);
        setText(R.id.tvEnd, order.dest);
        // A depart time of 0 or less stands for an order for now, and the fixed word is shown
        // instead of a date.
        setText(R.id.tvTime, order.departTime > 0 ? TimeUtils.formatTime(order.departTime) : "现在");
        // Statuses past the table's ten entries, such as 10, show an empty text.
        setText(R.id.tvStatus, status < STATUS.length ? STATUS[status] : "");
        // A price of 25 shows as "25元"; a null price shows nothing.
        setText(R.id.tvPrice, order.price == null ? "" : order.price + "元");
        setText(R.id.tvDriver, order.getDriver() == null ? ""
                : TypeUtil.nullSafe(order.getDriver().getName()) + " " + TypeUtil.nullSafe(order.getDriver().getPlateNum()));
    }

    /**
     * Every id passed here must be a TextView inside rootView; the text goes through
     * TypeUtil.nullSafe first.
     */
    private void setText(int id, String text) {
        ((TextView) rootView.findViewById(id)).setText(TypeUtil.nullSafe(text));
    }
}
