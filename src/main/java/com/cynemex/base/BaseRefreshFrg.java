/*
 * Runs a pull-to-refresh list on a RecyclerView: a subclass builds rootView, calls
 * initRefreshView, and answers onRefresh and onLoadMore with requests. Every request raises the
 * loading flag and every answer lowers it, so scrolling cannot start a second page while one is
 * pending. setNoMoreData(true) stops paging until it is reset. The spinner stops by itself only on
 * a network error; after success or failure the subclass calls finishRefresh or finishLoadMore.
 */
package com.cynemex.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cynemex.base.request.RequestConfig;
import com.cynemex.base.request.RequestMethod;
import com.cynemex.base.request.ResponseBean;

import java.util.Map;

/**
 * A list page: pull down to refresh, and the next page loads when the list is scrolled to its
 * end, until setNoMoreData(true).
 */
public class BaseRefreshFrg extends BaseFrg implements SwipeRefreshLayout.OnRefreshListener {

    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    private boolean loading;
    private boolean noMoreData;

    /**
     * Finds refreshLayout and recyclerView in rootView.
     */
    protected void initRefreshView() {
        // rootView must already be set and must hold both ids, or the calls below throw.
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Asks for more only while scrolling down, with no request pending, more data
                // expected, and the list unable to scroll any further down.
                if (dy > 0 && !loading && !noMoreData && !view.canScrollVertically(1)) {
                    onLoadMore();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
    }

    public void onLoadMore() {
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void request(String tag, String url, RequestMethod method, Class<? extends ResponseBean> clazz,
                        Map<String, String> params, RequestConfig config) {
        // This overrides RequestHost's request, so every call marks the list as loading, refreshes
        // included.
        loading = true;
        super.request(tag, url, method, clazz, params, config);
    }

    /**
     * Asks for the next page, with no loading dialog.
     */
    public void requestMore(String tag, String url, RequestMethod method, Class<? extends ResponseBean> clazz,
                            Map<String, String> params) {
        // Errors are still toasted, because showError keeps its default of true.
        request(tag, url, method, clazz, params, new RequestConfig().setShowLoading(false));
    }

    @Override
    public void onSuccess(ResponseBean result, RequestConfig config) {
        loading = false;
        super.onSuccess(result, config);
    }

    @Override
    public void onFail(ResponseBean result, RequestConfig config) {
        loading = false;
        super.onFail(result, config);
    }

    @Override
    public void onError(String tag, RequestConfig config) {
        loading = false;
        finishRefresh();
        super.onError(tag, config);
    }

    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void finishLoadMore() {
        finishRefresh();
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }
}
