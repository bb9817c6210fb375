/*
 * Renders message-center entries in a list and forwards item taps to an ItemClickListener. The
 * base RecyclerAdapter asks for the row layout and holder through getLayoutId and createHolder. It
 * then calls bindHolder and onItemClick with untyped data, which this class casts to MessageInfo
 * and ViewHolder before handing off to the typed bindView and onItemClick. Each row shows exactly
 * one of three layouts: an image when the message has a picture, a title-plus-body block when it
 * has a title, or a single content text otherwise.
 */
package com.elsara.passenger.module.msgcenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynemex.base.ItemClickListener;
import com.cynemex.base.FindView;
import com.cynemex.base.widget.Recycler.RecyclerAdapter;
import com.cynemex.base.widget.Recycler.RecyclerHolder;
import com.elsara.passenger.R;
import com.elsara.taxicommon.data.entity.MessageInfo;

public class MsgCenterAdapter extends RecyclerAdapter {
    private static String LOG_TAG = "alex-->";

    private final ItemClickListener<MessageInfo> listener;


    public MsgCenterAdapter(Context context, ItemClickListener<MessageInfo> listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_msg_center;
    }

    @Override

    protected RecyclerHolder createHolder(View view, boolean isItem) {
        return createViewHolder(view, isItem);
    }

    /**
     * Being protected, this can be overridden to supply a different ViewHolder while createHolder
     * keeps returning it widened to RecyclerHolder.
     */
    protected ViewHolder createViewHolder(View view, boolean isItem) {
        return new ViewHolder(view, isItem);
    }

    @Override
    protected void bindHolder(int position, Object data, RecyclerHolder holder) {
        MessageInfo msg = (MessageInfo) data;
        ViewHolder viewHolder = (ViewHolder) holder;
        bindView(position, msg, viewHolder);
    }

    /**
     * Every branch sets the visibility of all three views because holders are reused, so a view
     * left untouched would keep what an earlier message showed.
     */
    protected void bindView(int position, MessageInfo data, final ViewHolder holder) {

        if (!TextUtils.isEmpty(data.getPic())) {
            holder.contentItem.setVisibility(View.GONE);
            holder.tvContent.setVisibility(View.GONE);
            holder.imgItem.setVisibility(View.VISIBLE);
            // keep the image at a 71:30 width-to-height ratio once it has been measured
            holder.imgItem.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams lp_img_msg_center = holder.imgItem.getLayoutParams();
                    // Runs after layout, when getWidth is known: a width of 710 gives 710 * 30 /
                    // 71 = 300, and integer division truncates, so a width of 100 gives 42.
                    lp_img_msg_center.height = holder.imgItem.getWidth() * 30 / 71;
                    holder.imgItem.setLayoutParams(lp_img_msg_center);
                }
            });
            // Glide shows the placeholder until the picture loads, then center-crops it to fill
            // the box sized above.
            Glide.with(context)
                    .load(data.getPic())
                    .placeholder(R.drawable.msg_default_image)
                    .centerCrop()
                    .into(holder.imgItem);
        } else {
            // A title selects the two-line block with head and body, and without one the content
            // goes into the single text view.
            if (!TextUtils.isEmpty(data.getTitle())) {
                holder.txHead.setText(data.getTitle());
                holder.txBody.setText(data.getContent());
                holder.contentItem.setVisibility(View.VISIBLE);
                holder.tvContent.setVisibility(View.GONE);
            } else {
                holder.tvContent.setText(data.getContent());
                holder.contentItem.setVisibility(View.GONE);
                holder.tvContent.setVisibility(View.VISIBLE);
            }
            holder.imgItem.setVisibility(View.GONE);
        }

    }

    @Override
    public void onItemClick(int position, Object data, RecyclerHolder holder, View v) {
        onItemClick(position, (MessageInfo) data, (ViewHolder) holder, v);
    }

    /**
     * With a null listener, taps do nothing.
     */
    public void onItemClick(int position, MessageInfo data, ViewHolder holder, View v) {
        if (null != listener) {
            listener.onItemClicked(data);
        }
    }

    /**
     * The FindView annotations map each field to a view id in item_msg_center, and bindView uses
     * all five fields on every bind.
     */
    static class ViewHolder extends RecyclerHolder {
        @FindView(id = R.id.img_item_msg_center)
        ImageView imgItem;
        @FindView(id = R.id.content_item_msg_center)
        View contentItem;
        @FindView(id = R.id.tx_msg_center_item_head)
        TextView txHead;
        @FindView(id = R.id.tx_msg_center_item_body)
        TextView txBody;
        @FindView(id = R.id.tvContent)
        TextView tvContent;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView, isItem);
        }
    }
}
