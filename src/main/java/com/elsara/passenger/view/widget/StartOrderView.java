/*
 * Taxi order form with start and end addresses, an optional departure time, a locate button and a
 * submit button. Each setter fills its field or hint, and the field's selected flag marks that it
 * holds a value. updateSubmitState enables submit only when both addresses are filled and either a
 * time is set or the order is immediate. Clicks open the address or time pickers, or report
 * "relocation" or "callTaxi" to the listener from setCallTaxiListener.
 */
package com.elsara.passenger.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cynemex.base.utils.LoginUtil;
import com.elsara.passenger.R;
import com.elsara.passenger.utils.PassengerConfig;
import com.elsara.passenger.module.time.SelectStartTimeAty;
import com.elsara.taxicommon.util.TimeUtils;
import com.elsara.taxicommon.data.entity.AddressType;
import com.elsara.taxicommon.module.addr.AddressAty;

/**
 * 呼叫出租车View
 */
public class StartOrderView extends LinearLayout implements View.OnClickListener {

    private OrderViewHolder holder;
    private ActionListener actionListener;
    private ActionListener callTaxiListener;
    /**
     * onClick casts this to Activity, so the view must be inflated with an Activity context.
     */
    private Context context;

    public void setActionListener(ActionListener orderListener) {
        this.actionListener = orderListener;
    }

    public StartOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View merge = LayoutInflater.from(context).inflate(R.layout.lay_startorder, this);
        holder = new OrderViewHolder(merge);
        holder.setOnClickListener(this);
        // Submit stays disabled until show or a setter runs updateSubmitState.
        holder.submitView.setEnabled(false);
    }

    public void show(boolean immediate) {
        // Mode goes first because updateSubmitState reads isImmediate.
        holder.setImmediate(immediate);
        updateSubmitState();
        this.setVisibility(View.VISIBLE);
    }

    public void hide() {
        this.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTime:
                SelectStartTimeAty.start((Activity)context,0l,holder.isImmediate());
                break;
            case R.id.tvStart:
                AddressAty.start(context , AddressType.StartAddr);
                break;
            case R.id.tvEnd:
                AddressAty.start(context , AddressType.EndAddr);
                break;
            case R.id.imgLocation:
                //定位
                if (callTaxiListener != null) {
                    callTaxiListener.onAction("relocation", null);
                }
                break;
            case R.id.tvSure:
                // 呼叫预约
                if (LoginUtil.checkLogin((Activity)getContext()) && callTaxiListener != null) {
                    callTaxiListener.onAction("callTaxi", holder.isImmediate());
                }
                break;
            default:
                break;
        }
    }

    /**
     * @param startAddr 更新开始地点地址
     */
    public void setStartAddr(String startAddr) {
        //非空，设置
        if (!TextUtils.isEmpty(startAddr)) {
            holder.startAddrView.setText(startAddr);
            holder.startAddrView.setSelected(true);
        } else {
            holder.startAddrView.setText(R.string.qx_hint_start);
            holder.startAddrView.setSelected(false);
        }
        //更新确定状态
        updateSubmitState();
        updateCallButton();
    }

    /**
     * @param endAddr 更新结束地点地址
     */
    public void setEndAddr(String endAddr) {
        //非空，设置
        if (!TextUtils.isEmpty(endAddr)) {
            holder.endAddrView.setText(endAddr);
            holder.endAddrView.setSelected(true);
        } else {
            holder.endAddrView.setText(R.string.qx_hint_end);
            holder.endAddrView.setSelected(false);
        }
        //更新确定状态
        updateSubmitState();
        updateCallButton();
    }

    /**
     * 根据已经填写的地址，显示或隐藏评价区域。
     */
    private void updateCallButton() {
        // Can undo what setImmediate chose: for type 2 evaluation shows only once both addresses
        // are filled, and in every other case it is hidden.
        if (PassengerConfig.getType(context) == 2 &&
                holder.endAddrView.isSelected() &&
                holder.startAddrView.isSelected()) {
            holder.showEvaluation();
        } else {
            holder.hideEvaluation();
        }
    }

    /**
     * @param time 更新时间
     */
    public void setDepartTime(long time) {
        // Zero or negative means no time, which reset uses to restore the hint.
        if (time > 0) {
            String timeStr = TimeUtils.formatTime(time);
            holder.timeView.setText(timeStr);
            holder.timeView.setSelected(true);
        } else {
            holder.timeView.setText(R.string.qx_hint_time);
            holder.timeView.setSelected(false);
        }
        updateSubmitState();
    }

    private void updateSubmitState() {
        // Both addresses filled with no time enables submit only in immediate mode; a booked order
        // also needs timeView selected.
        if (holder.endAddrView.isSelected() && holder.startAddrView.isSelected()
                && (holder.timeView.isSelected() || holder.isImmediate())) {
            holder.submitView.setEnabled(true);
        } else {
            holder.submitView.setEnabled(false);
        }
    }

    /**
     * 恢复录入值为默认
     */
    public void reset() {
        // Each setter reruns updateSubmitState, which already disables submit once the addresses
        // are cleared; the final line repeats that.
        setDepartTime(0);
        setStartAddr("");
        setEndAddr("");
        holder.submitView.setEnabled(false);
    }

    /**
     * @param listener 设置呼叫回调，动作为 callTaxi 或 relocation
     */
    public void setCallTaxiListener(ActionListener listener) {
        this.callTaxiListener = listener;
    }

    public void refreshCallState() {
        // Relabels for the stored mode; evaluation then follows the passenger type alone until an
        // address setter reruns updateCallButton.
        holder.refreshSubmit();
    }

}
