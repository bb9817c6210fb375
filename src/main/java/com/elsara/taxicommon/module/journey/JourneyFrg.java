/*
 * Plugs the order list into ListPageFrg by naming the title, the ORDER_LIST URL and the
 * OrderListBean response. Its adapter rows show departure time, start, end and price. Tapping a
 * row sends an order with status below 7 to OrderDetailAty by id, where it is loaded again; any
 * other order goes to ActivityLauncher.openOrder.
 */
package com.elsara.taxicommon.module.journey;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cynemex.base.FindView;
import com.cynemex.base.request.ResponseBean;
import com.cynemex.base.widget.Recycler.RecyclerAdapter;
import com.cynemex.base.widget.Recycler.RecyclerHolder;
import com.elsara.passenger.R;
import com.elsara.taxicommon.api.ApiUrls;
import com.elsara.taxicommon.data.bean.OrderListBean;
import com.elsara.taxicommon.data.entity.OrderInfo;
import com.elsara.taxicommon.module.common.ListPageFrg;
import com.elsara.taxicommon.module.order.OrderDetailAty;
import com.elsara.taxicommon.util.ActivityLauncher;
import com.elsara.taxicommon.util.TimeUtils;

import java.util.List;

/**
 * The passenger's journeys by page of 10; an unfinished journey opens its order screen again, any
 * other its details.
 */
public class JourneyFrg extends ListPageFrg<OrderInfo> {

    @Override
    protected int getTitle() {
        return R.string.str_journey_title;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.ORDER_LIST;
    }

    @Override
    protected Class<? extends ResponseBean> getBeanClass() {
        return OrderListBean.class;
    }

    @Override
    protected List<OrderInfo> getItems(ResponseBean response) {
        return ((OrderListBean) response).getData();
    }

    @Override
    protected RecyclerAdapter<OrderInfo, ?> createAdapter() {
        return new JourneyAdapter(context);
    }

    static class JourneyAdapter extends RecyclerAdapter<OrderInfo, JourneyHolder> {

        JourneyAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_journey;
        }

        @Override
        protected JourneyHolder createHolder(View view, boolean isItem) {
            return new JourneyHolder(view, isItem);
        }

        @Override
        protected void bindHolder(int position, OrderInfo data, JourneyHolder holder) {
            // A departTime of 0 or less is treated as unset, so the time is left blank instead of
            // being formatted.
            holder.timeText.setText(data.departTime > 0 ? TimeUtils.formatTime(data.departTime) : "");
            holder.startText.setText(data.origin);
            holder.endText.setText(data.dest);
            // This view shows the price with a currency suffix: a price of 23.5 shows as "23.5元",
            // and a null price leaves it blank.
            holder.statusText.setText(data.price == null ? "" : data.price + "元");
        }

        @Override
        public void onItemClick(int position, OrderInfo data, JourneyHolder holder, View view) {
            // Statuses below 7 open the order screen, which loads the order by id. From 7 up,
            // OrderDetailAty would show a toast and close straight away, so those orders go to
            // ActivityLauncher.openOrder instead.
            if (data.getIntStatus() < 7) {
                OrderDetailAty.start(context, data.getId());
            } else {
                ActivityLauncher.openOrder(context, data.getId());
            }
        }
    }

    static class JourneyHolder extends RecyclerHolder {
        @FindView(id = R.id.tvTime)
        TextView timeText;
        @FindView(id = R.id.tvStart)
        TextView startText;
        @FindView(id = R.id.tvEnd)
        TextView endText;
        @FindView(id = R.id.tvStatus)
        TextView statusText;

        JourneyHolder(View itemView, boolean isItem) {
            super(itemView, isItem);
        }
    }
}
