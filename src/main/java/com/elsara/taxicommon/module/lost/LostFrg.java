package com.elsara.taxicommon.module.lost;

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
import com.elsara.taxicommon.data.bean.LostBean;
import com.elsara.taxicommon.view.HeaderView;

import java.util.List;

/**
 * The lost-and-found notices by page of 10.
 */
public class LostFrg extends BaseRefreshFrg {

    private LostAdapter adapter;
    private int currentPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_list, container, false);
        initRefreshView();
        HeaderView header = (HeaderView) rootView.findViewById(R.id.headerView);
        header.setTitle(R.string.str_lost_title);
        header.bindFragment(this);
        adapter = new LostAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(rootView.findViewById(R.id.tvEmpty));
        onRefresh();
        return rootView;
    }

    @Override
    public void onRefresh() {
        request("FIRST", ApiUrls.LOST_ARTICLE_LIST, RequestMethod.POST, LostBean.class,
                new RequestParams.Builder().put("nowPage", 1).build(), false);
    }

    @Override
    public void onLoadMore() {
        requestMore("NEXT", ApiUrls.LOST_ARTICLE_LIST, RequestMethod.POST, LostBean.class,
                new RequestParams.Builder().put("nowPage", currentPage + 1).build());
    }

    @Override
    public void requestSuccess(ResponseBean response, RequestConfig config) {
        List<LostBean.LostInfo> list = ((LostBean) response).getData();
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

    static class LostAdapter extends RecyclerAdapter<LostBean.LostInfo, LostHolder> {

        LostAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_lost;
        }

        @Override
        protected LostHolder createHolder(View view, boolean isItem) {
            return new LostHolder(view, isItem);
        }

        @Override
        protected void bindHolder(int position, LostBean.LostInfo data, LostHolder holder) {
            holder.titleText.setText(data.title);
            holder.contentText.setText(data.content);
            holder.timeText.setText(data.createTime);
        }
    }

    static class LostHolder extends RecyclerHolder {
        @FindView(id = R.id.tvTitle)
        TextView titleText;
        @FindView(id = R.id.tvContent)
        TextView contentText;
        @FindView(id = R.id.tvTime)
        TextView timeText;

        LostHolder(View itemView, boolean isItem) {
            super(itemView, isItem);
        }
    }
}
