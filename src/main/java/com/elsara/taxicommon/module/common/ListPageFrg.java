/*
 * Base for server-backed lists loaded a page at a time. Subclasses supply the title, the URL, the
 * response type, how items are taken out of a response, and the adapter; this class does the
 * paging. onCreateView builds the view and fires onRefresh, which asks for page 1 tagged FIRST,
 * while onLoadMore asks for currentPage + 1 tagged NEXT. requestSuccess tells the two apart by
 * tag, then either replaces or appends the data and moves currentPage only once a reply has
 * arrived.
 */
package com.elsara.taxicommon.module.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynemex.base.BaseRefreshFrg;
import com.cynemex.base.request.RequestConfig;
import com.cynemex.base.request.RequestMethod;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.request.ResponseBean;
import com.cynemex.base.widget.Recycler.RecyclerAdapter;
import com.elsara.passenger.R;
import com.elsara.taxicommon.view.HeaderView;

import java.util.List;

/**
 * A titled list loaded from the server by page of 10, with pull to refresh and more on scrolling.
 */
public abstract class ListPageFrg<T> extends BaseRefreshFrg {

    private RecyclerAdapter<T, ?> adapter;
    /**
     * The last page the server has answered. A failed load-more leaves it unchanged, so the next
     * attempt asks for the same page again.
     */
    private int currentPage;

    protected abstract int getTitle();

    protected abstract String getUrl();

    protected abstract Class<? extends ResponseBean> getBeanClass();

    protected abstract List<T> getItems(ResponseBean response);

    protected abstract RecyclerAdapter<T, ?> createAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_list, container, false);
        initRefreshView();
        HeaderView header = (HeaderView) rootView.findViewById(R.id.headerView);
        header.setTitle(getTitle());
        header.bindFragment(this);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(rootView.findViewById(R.id.tvEmpty));
        onRefresh();
        return rootView;
    }

    @Override
    public void onRefresh() {
        request("FIRST", getUrl(), RequestMethod.POST, getBeanClass(),
                new RequestParams.Builder().put("nowPage", 1).build(), false);
    }

    @Override
    public void onLoadMore() {
        requestMore("NEXT", getUrl(), RequestMethod.POST, getBeanClass(),
                new RequestParams.Builder().put("nowPage", currentPage + 1).build());
    }

    @Override
    public void requestSuccess(ResponseBean response, RequestConfig config) {
        List<T> list = getItems(response);
        if ("FIRST".equals(response.getRequestTag())) {
            adapter.setData(list);
            currentPage = 1;
            finishRefresh();
        } else {
            adapter.addData(list);
            currentPage += 1;
            finishLoadMore();
            // Ten is the page size, so a short page (for example 4 items) means the server has run
            // out; the user is told, and further loading is switched off below.
            if (list.size() < 10) {
                showToast(R.string.base_has_nomore_data);
            }
        }
        setNoMoreData(list.size() < 10);
    }
}
