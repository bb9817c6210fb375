package com.elsara.passenger.view.widget;

import android.view.View;
import android.widget.TextView;

import com.cynemex.base.BaseViewHolder;
import com.cynemex.base.BindView;
import com.cynemex.base.ClickBind;
import com.elsara.passenger.R;
import com.elsara.passenger.utils.PassengerConfig;
import com.elsara.passenger.utils.TextSpanUtils;

public class OrderViewHolder extends BaseViewHolder {
    @BindView(id = R.id.tvStart)
    @ClickBind
    TextView startAddrView;
    @BindView(id = R.id.tvEnd)
    @ClickBind
    TextView endAddrView;
    @BindView(id = R.id.tvSure)
    @ClickBind
    TextView submitView;
    @BindView(id = R.id.tvTime)
    @ClickBind
    TextView timeView;
    @BindView(id = R.id.divider)
    View divider;
    @BindView(id = R.id.imgLocation)
    @ClickBind
    View locationView;
    @BindView(id = R.id.evaluation)
    TextView evaluationView;
    @BindView(id = R.id.evaluationLay)
    View evaluationLayout;
    @BindView(id = R.id.discount)
    TextView discountView;
    private boolean immediate;

    public OrderViewHolder(View rootView) {
        super(rootView, false);
    }

    public void setImmediate(boolean immediate) {
        // Immediate orders need no departure time, so the time row and its divider are hidden.
        if (immediate) {
            timeView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            // Type 1 gets the plain call labels with no evaluation area; any other type gets the
            // special-car labels with it.
            if (PassengerConfig.getType(submitView.getContext()) == 1) {
                submitView.setText(R.string.str_call_imme);
                hideEvaluation();
            } else {
                submitView.setText(R.string.call_special_car_value);
                showEvaluation();
            }
        } else {
            timeView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            if (PassengerConfig.getType(submitView.getContext()) == 1) {
                submitView.setText(R.string.str_call_pre);
                hideEvaluation();
            } else {
                submitView.setText(R.string.booking_special_car_value);
                showEvaluation();
            }
        }
        // StartOrderView reads this through isImmediate when deciding whether a time is required.
        this.immediate = immediate;
    }

    /**
     * 隐藏评价区域
     */
    public void hideEvaluation() {
        evaluationLayout.setVisibility(View.GONE);
    }

    /**
     * 显示评价区域
     */
    public void showEvaluation() {
        evaluationLayout.setVisibility(View.VISIBLE);
        TextSpanUtils.setEvaluation(evaluationView,9);
    }

    public boolean isImmediate() {
        return immediate;
    }

    /**
     * Same label and evaluation choice as setImmediate, but it does not change the time row or the
     * flag.
     */
    public void refreshSubmit() {
        if (immediate){
            if (PassengerConfig.getType(submitView.getContext()) == 1) {
                submitView.setText(R.string.str_call_imme);
                hideEvaluation();
            } else {
                submitView.setText(R.string.call_special_car_value);
                showEvaluation();
            }
        }else {
            if (PassengerConfig.getType(submitView.getContext()) == 1) {
                submitView.setText(R.string.str_call_pre);
                hideEvaluation();
            } else {
                submitView.setText(R.string.booking_special_car_value);
                showEvaluation();
            }
        }
    }
}
