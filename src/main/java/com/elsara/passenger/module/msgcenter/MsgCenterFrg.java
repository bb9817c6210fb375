/*
 * Shows the passenger's message center as a paged, pull-to-refresh list and opens a message when
 * it is tapped. onCreateView wires the header, the adapter and its empty view, then starts the
 * first load. Refresh and load-more each post a page request, and requestSuccess tells them apart
 * by request tag. currentPage records the last page loaded so load-more asks for the next one, and
 * a page shorter than ten entries marks the end of the list. A tap opens the message URL in a web
 * screen, or otherwise shows its content in a detail screen.
 */
package com.elsara.passenger.module.msgcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynemex.base.BaseRefreshFrg;
import com.cynemex.base.ItemClickListener;
import com.cynemex.base.request.RequestConfig;
import com.cynemex.base.request.RequestMethod;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.request.ResponseBean;
import com.cynemex.base.utils.CommonConfigUtil;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.ToastUtil;
import com.elsara.passenger.R;
import com.elsara.passenger.session.PassengerManager;
import com.elsara.taxicommon.AppConfig;
import com.elsara.taxicommon.data.bean.MessageBean;
import com.elsara.taxicommon.data.entity.MessageInfo;
import com.elsara.taxicommon.module.common.WebAty;
import com.elsara.taxicommon.view.CommonAty;
import com.elsara.taxicommon.view.HeaderView;

import java.util.List;

public class MsgCenterFrg extends BaseRefreshFrg implements ItemClickListener<MessageInfo> {

    @Bind(R.id.headerView)
    HeaderView mHeaderView;
    @Bind(R.id.tvEmpty)
    View mMsgCenterNoMsg;
    MsgCenterAdapter adapter;
    /**
     * The last page shown: 0 before any response, set to 1 by a first-page result and raised by
     * one for each next-page result.
     */
    private int currentPage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lay_msg_center, container, false);
        // Binding must come before the lines below, which use mHeaderView and mMsgCenterNoMsg.
        ButterKnife.bind(this, rootView);
        initRefreshView();
        mHeaderView.setTitle(R.string.str_message_center);
        mHeaderView.bindFragment(this);
        adapter = new MsgCenterAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(mMsgCenterNoMsg);
        // Loads page one straight away so the list fills when it is first shown.
        onRefresh();
        return rootView;
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        loadNextPage();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadFirstPage();
    }

    private void loadFirstPage() {
        // Always asks for page 1, and the tag GET_FIRST_PAGE is what requestSuccess matches to
        // replace the list rather than append to it.
        request("GET_FIRST_PAGE",
                "https://taxi.example:8080/api/common/message",
                RequestMethod.POST,
                MessageBean.class,
                new RequestParams.Builder()
                        .put("isDriver", AppConfig.isDriver())
                        .put("msgType", "0")
                        .put("nowPage", 1L)
                        .build(), false);
    }


    private void loadNextPage() {
        // Asks for the page after currentPage, so after the first page (currentPage 1) it asks for
        // page 2. The counter only moves in requestSuccess, so a failed request leaves the next
        // load-more asking for the same page.
        requestMore("GET_NEXT_PAGE",
                "https://taxi.example:8080/api/common/message",
                RequestMethod.POST,
                MessageBean.class,
                new RequestParams.Builder()
                        .put("isDriver", AppConfig.isDriver())
                        .put("msgType", "0")
                        .put("nowPage", currentPage + 1)
                        .build());
    }

    @Override
    public void requestSuccess(ResponseBean response, RequestConfig config) {
        super.requestSuccess(response, config);
        List<MessageInfo> list;
        MessageBean.MessageWrap data = ((MessageBean) response).getData();
        list = data.getList();
        data.getCount().intValue();
        // The tag decides how results merge: the first page replaces the data and resets the
        // counter to 1, and the next page appends and adds one.
        if ("GET_FIRST_PAGE".equals(response.getRequestTag())) {
            adapter.setData(list);
            currentPage = 1;
            finishRefresh();
        } else if ("GET_NEXT_PAGE".equals(response.getRequestTag())) {
            adapter.addData(list);
            currentPage += 1;
            finishLoadMore();
            // A short next page also tells the user there is nothing more to load.
            if (list.size() < 10) {
                ToastUtil.getInstance().show(R.string.base_has_nomore_data);
            }
        }
        // Any page with fewer than ten entries is treated as the last: 7 items turn load-more off,
        // while 10 keep it on.
        if (list.size() < 10) {
            setNoMoreData(true);
        } else {
            setNoMoreData(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClicked(MessageInfo messageInfo) {
        LogUtil.debug("alex-->", "MsgCenterFrg#onItemClicked(): " + messageInfo.getUrl());
        if (messageInfo != null) {
            if (!TextUtils.isEmpty(messageInfo.getUrl())) {
                String url = messageInfo.getUrl();
                // For share messages, isDriver and the passenger's mobile are added as query
                // parameters, joined with & when the URL already has a query and with ? otherwise.
                // For example, a URL ending in ?a=1 becomes ?a=1&isDriver=...&mobile=....
                if (messageInfo.getIsShare().intValue() == 1) {
                    if (url.indexOf("?") >= 0) {
                        url += "&";
                    } else {
                        url += "?";
                    }
                    url += "isDriver=" + AppConfig.isDriver();
                    url = url + "&" + "mobile=" + PassengerManager.getInstance().getPassenger().getMobile();
                }
                WebAty.start(getContext(), url, messageInfo.getTitle());

            } else if (!TextUtils.isEmpty(messageInfo.getContent())) {
                // Without a URL, the content and a config built from the title go to MsgDetailFrg
                // inside CommonAty, and a message with neither URL nor content does nothing.
                Bundle bundle = new Bundle();
                bundle.putString("PARAMS", messageInfo.getContent());
                bundle.putString("CONFIG", CommonConfigUtil.fromTitle(messageInfo.getTitle()));
                CommonAty.start(context, com.elsara.taxicommon.module.message.MsgDetailFrg.class, bundle);
            }
        }
    }

}
