/*
 * Binds the order form's views by id and switches the submit label and evaluation area between
 * immediate and booked calls, based on the passenger type from PassengerConfig. setImmediate
 * records the mode and also shows or hides the time row. refreshSubmit reapplies only the label
 * and evaluation for the stored mode.
 */
package com.elsara.passenger.view.widget;

import android.view.View;
import android.widget.TextView;

import com.cynemex.base.BaseViewHolder;
import com.cynemex.base.Clickable;
import com.cynemex.base.FindView;
import com.elsara.passenger.R;
import com.elsara.passenger.utils.PassengerConfig;
import com.elsara.passenger.utils.TextSpanUtils;

public class OrderViewHolder extends BaseViewHolder {
    @FindView(id = R.id.tvStart)
    @Clickable
    TextView startAddrView;
    @FindView(id = R.id.tvEnd)
    @Clickable
    TextView endAddrView;
    @FindView(id = R.id.tvSure)
    @Clickable
    TextView submitView;
    @FindView(id = R.id.tvTime)
    @Clickable
    TextView timeView;
    @FindView(id = R.id.divider)
    View divider;
    @FindView(id = R.id.imgLocation)
    @Clickable
    View locationView;
    @FindView(id = R.id.evaluation)
    TextView evaluationView;
    @FindView(id = R.id.evaluationLay)
    View evaluationLayout;
    @FindView(id = R.id.discount)
    TextView discountView;
    private boolean immediate;

    public OrderViewHolder(View rootView) {
        super(rootView, false);
    }

    public void setImmediate(boolean immediate) {
        // Type 1 uses the plain call labels and hides evaluation; any other type uses the
        // special-car labels and shows it. Immediate mode hides the time row and divider, matching
        // StartOrderView, which needs no time for an immediate order.
        if (immediate) {
            timeView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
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
        // Stored after the views change; isImmediate and refreshSubmit read it.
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
        // Each call refills the evaluation text, not only its visibility.
        TextSpanUtils.setEvaluation(evaluationView,9);
    }

    public boolean isImmediate() {
        return immediate;
    }

    /**
     * Unlike setImmediate, leaves the time row and divider as they are, so only the label and
     * evaluation follow the current passenger type.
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
