/*
 * Plugs the lost-article list into ListPageFrg by supplying the title, the LOST_ARTICLE_LIST URL,
 * the LostBean response type and the items taken from it. Paging, refresh and the empty view all
 * come from the base class. Each row shows a notice's title, content and creation time as the
 * server sent them, with no formatting and no click action.
 */
package com.elsara.taxicommon.module.lost;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cynemex.base.FindView;
import com.cynemex.base.request.ResponseBean;
import com.cynemex.base.widget.Recycler.RecyclerAdapter;
import com.cynemex.base.widget.Recycler.RecyclerHolder;
import com.elsara.passenger.R;
import com.elsara.taxicommon.api.ApiUrls;
import com.elsara.taxicommon.data.bean.LostBean;
import com.elsara.taxicommon.module.common.ListPageFrg;

import java.util.List;

/**
 * The lost-and-found notices by page of 10.
 */
public class LostFrg extends ListPageFrg<LostBean.LostInfo> {

    @Override
    protected int getTitle() {
        return R.string.str_lost_title;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.LOST_ARTICLE_LIST;
    }

    @Override
    protected Class<? extends ResponseBean> getBeanClass() {
        return LostBean.class;
    }

    @Override
    protected List<LostBean.LostInfo> getItems(ResponseBean response) {
        return ((LostBean) response).getData();
    }

    @Override
    protected RecyclerAdapter<LostBean.LostInfo, ?> createAdapter() {
        return new LostAdapter(context);
    }

    /**
     * Binds item_lost rows; createHolder builds a LostHolder for each inflated view.
     */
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
            // createTime is shown exactly as received, so its format is whatever the server sends.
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
