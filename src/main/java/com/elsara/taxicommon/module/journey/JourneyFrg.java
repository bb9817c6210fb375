package com.elsara.taxicommon.module.journey;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynemex.base.BaseRefreshFrg;
import com.cynemex.base.FindView;
import com.cynemex.base.request.RequestConfig;
import com.cynemex.base.request.RequestMethod;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.request.ResponseBean;
import com.cynemex.base.widget.Recycler.RecyclerAdapter;
import com.cynemex.base.widget.Recycler.RecyclerHolder;
import com.elsara.passenger.R;
import com.elsara.taxicommon.api.ApiUrls;
import com.elsara.taxicommon.data.bean.OrderListBean;
import com.elsara.taxicommon.data.entity.OrderInfo;
import com.elsara.taxicommon.util.ActivityLauncher;
import com.elsara.taxicommon.util.TimeUtils;
import com.elsara.taxicommon.view.HeaderView;

import java.util.List;

/**
 * The passenger's journeys by page of 10; a journey opens its details.
 */
public class JourneyFrg extends BaseRefreshFrg {

    private JourneyAdapter adapter;
    private int currentPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_list, container, false);
        initRefreshView();
        HeaderView header = (HeaderView) rootView.findViewById(R.id.headerView);
        header.setTitle(R.string.str_journey_title);
        header.bindFragment(this);
        adapter = new JourneyAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(rootView.findViewById(R.id.tvEmpty));
        onRefresh();
        return rootView;
    }

    @Override
    public void onRefresh() {
        request("FIRST", ApiUrls.ORDER_LIST, RequestMethod.POST, OrderListBean.class,
                new RequestParams.Builder().put("nowPage", 1).build(), false);
    }

    @Override
    public void onLoadMore() {
        requestMore("NEXT", ApiUrls.ORDER_LIST, RequestMethod.POST, OrderListBean.class,
                new RequestParams.Builder().put("nowPage", currentPage + 1).build());
    }

    @Override
    public void requestSuccess(ResponseBean response, RequestConfig config) {
        List<OrderInfo> list = ((OrderListBean) response).getData();
        if ("FIRST".equals(response.getRequestTag())) {
            adapter.setData(list);
            currentPage = 1;
            finishRefresh();
        } else {
            adapter.addData(list);
            currentPage += 1;
            finishLoadMore();
            if (list.size() < 10) {
                showToast(R.string.base_has_nomore_data);
            }
        }
        setNoMoreData(list.size() < 10);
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
            holder.timeText.setText(data.departTime > 0 ? TimeUtils.formatTime(data.departTime) : "");
            holder.startText.setText(data.origin);
            holder.endText.setText(data.dest);
            holder.statusText.setText(data.price == null ? "" : data.price + "元");
        }

        @Override
        public void onItemClick(int position, OrderInfo data, JourneyHolder holder, View view) {
            ActivityLauncher.openOrder(context, data.getId());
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
