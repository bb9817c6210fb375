/*
 * Shows the offered top-up amounts as selectable cells and remembers which one the user picked.
 * bindHolder fills each cell from a RechargeInfo and marks the cell at selectedPosition as
 * selected. It also installs a click listener that moves the selection and refreshes the list. The
 * owning screen reads getSelectedPosition before paying and uses it as an index into the list it
 * gave to the adapter.
 */
package com.elsara.passenger.module.recharge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cynemex.base.widget.Recycler.RecyclerAdapter;
import com.cynemex.base.widget.Recycler.RecyclerHolder;
import com.elsara.passenger.R;
import com.elsara.taxicommon.data.entity.RechargeInfo;

import java.text.DecimalFormat;

public class RechargeAdapter extends RecyclerAdapter {
    private Context context;
    /**
     * Drops a zero fraction and keeps at most one decimal, e.g. 30.0 shows as 30 and 2.5 as 2.5.
     */
    DecimalFormat moneyFormat = new DecimalFormat("#.#");
    public RechargeAdapter(Context context) {
        super(context);
        this.context = context;
    }

    // -1 表示尚未选择充值金额
    private int selectedPosition = -1;

    public static class RechargeHolder extends RecyclerHolder {

        TextView moneyText;

        FrameLayout container;
        TextView giftText;

        /**
         * The three views are looked up only when isInitView is true; otherwise they stay null and
         * bindHolder would fail on them.
         */
        public RechargeHolder(View convertView, boolean isInitView) {
            super(convertView, isInitView);
            if (isInitView) {
                moneyText = (TextView) convertView.findViewById(R.id.rechargeTv);
                container = (FrameLayout) convertView.findViewById(R.id.rechargeLay);
                giftText = (TextView) convertView.findViewById(R.id.discountTv);
            }
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_recharge;
    }

    @Override
    protected RecyclerHolder createHolder(View convertView, boolean isInitView) {
        return new RechargeHolder(convertView, isInitView);
    }

    @Override
    protected void bindHolder(final int position, Object data, RecyclerHolder holder) {
        final RechargeInfo recharge = (RechargeInfo) data;

        RechargeHolder amountHolder = (RechargeHolder) holder;
        amountHolder.moneyText.setText(moneyFormat.format(recharge.getFillingMoney()) + "元");
        amountHolder.giftText.setText("赠送：" + moneyFormat.format(recharge.getGivingMoney()) + "元");

        // Both branches set all three views, because recycled holders keep the selected state of
        // the cell they last showed.
        if (position == selectedPosition) {
            amountHolder.container.setSelected(true);
            amountHolder.moneyText.setSelected(true);
            amountHolder.giftText.setSelected(true);
        } else {
            amountHolder.container.setSelected(false);
            amountHolder.moneyText.setSelected(false);
            amountHolder.giftText.setSelected(false);
        }

        amountHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the bound position, so after refresh() the cells are bound again and
                // the highlight moves to this one.
                selectedPosition = position;
                refresh();
            }
        });
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }


    @Override
    public void onItemClick(int position, Object data, RecyclerHolder holder, View convertView) {
        onItemClick(position, (RechargeInfo) data, (RechargeHolder) holder, convertView);
    }

    public void onItemClick(int position, RechargeInfo recharge, RechargeHolder holder, View convertView) {
    }
}
