/*
 * Holds the waiting screen's views, bound by @FindView with three made clickable by @Clickable,
 * and turns values from WaitingFragment into display state: surcharge and remark labels, the
 * driver counter, the countdown view and a one-time notice.
 */
package com.elsara.passenger.module.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cynemex.base.BaseViewHolder;
import com.cynemex.base.Clickable;
import com.cynemex.base.FindView;
import com.elsara.passenger.R;
import com.elsara.passenger.utils.PassengerConfig;
import com.elsara.passenger.view.widget.CntTextView;
import com.elsara.passenger.view.widget.CountdownView;

public class WaitingHolder extends BaseViewHolder {

    @FindView(id = R.id.tvCountdown)
    CountdownView countdownView;
    @FindView(id = R.id.tvNum)
    CntTextView countView;

    @Clickable
    @FindView(id = R.id.tvTopRight)
    View topRightView;
    @Clickable
    @FindView(id = R.id.laySurcharge)
    View surchargeLayout;
    @Clickable
    @FindView(id = R.id.layWords)
    View wordsLayout;

    @FindView(id = R.id.tvSurcharge)
    TextView surchargeText;
    @FindView(id = R.id.tvWords)
    TextView wordsText;
    @FindView(id = R.id.layNoice)
    View noticeLayout;

    public WaitingHolder(View rootView) {
        super(rootView);
    }

    public void updateCount(int count, long countdown) {
        countView.startIncrease(count, countdown);
    }

    public void resetCount() {
        countView.stopRefresh();
    }

    public void setSurcharge(String surcharge) {
        // An empty or "0" surcharge counts as none: the label is unselected and shows a prompt
        // picked by whether PassengerConfig type is 1; a value such as "5" instead shows selected
        // as 5元.
        if (TextUtils.isEmpty(surcharge) || surcharge.equals("0")) {
            surchargeText.setSelected(false);
            if (PassengerConfig.getType(surchargeText.getContext()) == 1) {
                surchargeText.setText(R.string.str_order_set_surcharge);
            } else {
                surchargeText.setText(R.string.plus_tips_value);
            }
        } else {
            surchargeText.setSelected(true);
            surchargeText.setText(surcharge + "元");
        }
    }

    public void setWords(String words) {
        // Empty remarks show the placeholder prompt unselected; any other text is shown selected.
        if (TextUtils.isEmpty(words)) {
            wordsText.setSelected(false);
            wordsText.setText(R.string.str_order_set_words);
        } else {
            wordsText.setSelected(true);
            wordsText.setText(words);
        }
    }

    public boolean checkCountdown(long countdown) {
        // Returns whatever CountdownView.setCountdown reports; WaitingFragment treats true as the
        // cue for the timeout path.
        return countdownView.setCountdown(countdown);
    }

    boolean noticeShown;
    /**
     * 240000 ms is 4 minutes of countdown left.
     */
    public static final long NOTICE_THRESHOLD_MS = 240000;

    public void maybeShowNotice(long countdown, int surcharge) {
        // Shows at most once per holder: noticeShown is set here and never cleared, so once
        // hideNotice runs the notice stays hidden.
        if (!noticeShown && countdown < NOTICE_THRESHOLD_MS && surcharge <= 0) {
            noticeShown = true;
            this.noticeLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideNotice() {
        // INVISIBLE keeps the notice's space in the layout.
        noticeLayout.setVisibility(View.INVISIBLE);
    }

    public void startCountdown() {
        countdownView.resetAnimation();
    }

    public void pauseCountdown() {
        countdownView.stopAnimation();
    }
}
