/*
 * Screen shown while a call waits for a driver: bindOrder copies the order's countdown, surcharge
 * and remarks into WaitingHolder, and four Runnables on one Handler drive the page by polling the
 * presenter every 5 s, pushing the order every 40 s, ticking the countdown each second, and
 * cancelling after an unanswered timeout dialog. Surcharge and remark edits return through
 * onActivityResult and are posted to the presenter.
 */
package com.elsara.passenger.module.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynemex.base.utils.DialogUtils;
import com.cynemex.base.utils.LogUtil;
import com.elsara.passenger.R;
import com.elsara.passenger.module.note.WordAty;
import com.elsara.passenger.module.surcharge.SelectSurchargeAty;
import com.elsara.passenger.utils.OrderActions;
import com.elsara.passenger.utils.OrderEventBus;
import com.elsara.passenger.utils.OrderStateListener;
import com.elsara.passenger.utils.PassengerConfig;
import com.elsara.passenger.view.widget.ActionListener;
import com.elsara.taxicommon.PageCallback;
import com.elsara.taxicommon.data.entity.OrderInfo;
import com.elsara.taxicommon.module.order.BaseOrderFragment;

public class WaitingFragment extends BaseOrderFragment
        implements ActionListener, OrderStateListener, PageCallback {

    private static final int SECOND_MS = 1000;
    private static final int POLL_INTERVAL_MS = 5000;
    private static final int PUSH_INTERVAL_MS = 40000;

    WaitingHolder holder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_passenger_waiting, null);
        holder = new WaitingHolder(rootView);
        holder.setOnClickListener(this);
        bindOrder(presenter.getOrderInfo());
        // Three loops start with the view: the push runs at once, the poll after 5 s and the first
        // countdown tick after 1 s; onDestroyView removes them.
        handler.postDelayed(pollRunnable, POLL_INTERVAL_MS);
        // Read before pushRunnable first runs, so the first PUSH carries the NEEDJPUSH argument.
        pushPending = needsPush();
        handler.postDelayed(pushRunnable, 0);
        handler.postDelayed(countdownRunnable, SECOND_MS);
        OrderEventBus.getInstance().register(this);
        return rootView;
    }

    boolean pushPending;

    private boolean needsPush() {
        Bundle args = getArguments();
        // No arguments or no NEEDJPUSH entry mean false.
        return args != null ? args.getBoolean("NEEDJPUSH", false) : false;
    }

    long remainingMillis;
    int surcharge;
    String remarks = "";
    /**
     * Set once the first updateOrderInfo binds the order, and cleared by a RECALL event so the
     * next update binds again.
     */
    boolean infoBound;

    public void bindOrder(OrderInfo order) {
        remainingMillis = order.getCountdown();
        // forceAnim is true here, so the countdown animation restarts unless the countdown check
        // and status 1 call for the timeout path.
        refreshCallState(holder.checkCountdown(remainingMillis), true);

        int count = PassengerConfig.getDriverCount(context);
        holder.updateCount(count, remainingMillis);
        surcharge = order.getIntSurcharge();
        holder.setSurcharge(String.valueOf(surcharge));
        remarks = order.getStrRemarks();
        holder.setWords(remarks);
        holder.maybeShowNotice(remainingMillis, surcharge);
    }

    /**
     * Keeps the timeout dialog and its cancelRunnable to one per call; only a RECALL event resets
     * it.
     */
    boolean callStarted;

    private void refreshCallState(boolean fromCountdown, boolean forceAnim) {
        int status = presenter.getOrderStatus();
        boolean isCalling = status == 1;
        // Ticks pass forceAnim false, so outside the timeout path a tick leaves the animation
        // alone instead of restarting it every second.
        if (fromCountdown && isCalling) {
            if (!callStarted) {
                callStarted = true;
                OrderActions.showTimeoutDialog(context, this);
                // If neither cancel, recall nor wait is chosen within 5 s, cancelRunnable cancels
                // the order.
                handler.postDelayed(cancelRunnable, 5000);
            }
            holder.pauseCountdown();
        } else if (forceAnim) {
            holder.startCountdown();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OrderEventBus.getInstance().unregister(this);
        holder.resetCount();
        // Removes every pending Runnable; each one reposts itself or posts message 50, so without
        // this they would keep running after the view is gone.
        handler.removeCallbacks(countdownRunnable);
        handler.removeCallbacks(pushRunnable);
        handler.removeCallbacks(pollRunnable);
        handler.removeCallbacks(cancelRunnable);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps caught by isFastClick are dropped before any activity or dialog opens.
        if (isFastClick()) return;
        switch (v.getId()) {
            case R.id.laySurcharge:
                SelectSurchargeAty.start(context, surcharge);
                holder.hideNotice();
                break;
            case R.id.layWords:
                WordAty.start(context, remarks);
                break;
            case R.id.tvTopRight:
                OrderActions.showCancelCallDialog(getContext(), this);
                break;
        }
    }

    @Override
    public void onAction(String key, Object data) {
        // Each answer to the timeout dialog removes the pending cancelRunnable, so an explicit
        // choice stops the automatic cancel.
        if ("CANCELCALL".equals(key)) {
            handler.removeCallbacks(cancelRunnable);
            presenter.post("CANCEL_WAITING", null);
        } else if ("RECALL".equals(key)) {
            handler.removeCallbacks(cancelRunnable);
            presenter.post("RECALL", null);
        } else if ("WAIT".equals(key)) {
            handler.removeCallbacks(cancelRunnable);
        }
        // Every key, including unknown ones, closes the open dialog.
        DialogUtils.dismiss();
    }

    @Override
    public void onEvent(String action, Object data) {
        switch (action) {
            case "SET_SURCHARGE":
                surcharge = parseSurcharge(data);
                holder.setSurcharge(String.valueOf(surcharge));
                break;
            case "SET_WORDS":
                remarks = (String) data;
                holder.setWords(remarks);
                break;
            case "RECALL":
                pushPending = true;
                // callStarted is cleared only after this rebind, so the rebind itself cannot
                // reopen the timeout dialog.
                bindOrder((OrderInfo) data);
                callStarted = false;
                infoBound = false;
                break;
        }
    }

    @Override
    public void updateOrderInfo(OrderInfo info) {
        super.updateOrderInfo(info);
        // Only the first update is bound, so later polls don't reset the countdown, surcharge or
        // remarks on screen.
        if (!infoBound) {
            infoBound = true;
            bindOrder(info);
        }
    }

    private int parseSurcharge(Object data) {
        int surcharge = 0;
        try {
            // Non-String, null or non-numeric data all end in an exception, which leaves 0; for
            // example "abc" gives 0 and "5" gives 5.
            surcharge = Integer.valueOf((String) data);
        } catch (Exception e) {

        }
        return surcharge;
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public void onPageResume() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A surcharge result is posted as a String, the form parseSurcharge reads for
        // SET_SURCHARGE events; a words result is posted as is.
        if (requestCode == 113 && resultCode == Activity.RESULT_OK) {
            int surcharge = data.getIntExtra("PARAMS", 0);
            presenter.post("SET_SURCHARGE", String.valueOf(surcharge));
        } else if (requestCode == 106 && resultCode == Activity.RESULT_OK) {
            String words = data.getStringExtra("PARAMS");
            presenter.post("SET_WORDS", words);
        }
    }

    @Override
    public void onOrderState(String orderId, int code, Bundle bundle) {
        if (orderId.equals(presenter.getOrderId())) {
            // Only code 2 is handled: the order sent under PARAMS replaces the presenter's order.
            if (code == 2) {
                OrderInfo order = (OrderInfo) bundle.getSerializable("PARAMS");
                presenter.setOrderInfo(order);
            }
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 50 comes from cancelRunnable; it cancels the wait and closes the timeout
            // dialog.
            if (msg.what == 50) {
                presenter.post("CANCEL_WAITING", null);
                DialogUtils.dismiss();
            }
        }
    };

    Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (presenter != null) {
                LogUtil.debug("PassengerWaitingFrg --- 触发定时请求");
                presenter.refresh();
                handler.postDelayed(pollRunnable, POLL_INTERVAL_MS);
            }
        }
    };

    Runnable pushRunnable = new Runnable() {
        @Override
        public void run() {
            if (presenter != null) {
                LogUtil.debug("PassengerWaitingFrg --- 推送订单");
                // Only the first push after onCreateView or a RECALL event can carry true; later
                // pushes send false.
                presenter.post("PUSH", pushPending);
                pushPending = false;
                handler.postDelayed(pushRunnable, PUSH_INTERVAL_MS);
            }
        }
    };

    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Counts down locally by one second per tick; for example from 300000 ms, the tick
            // reaching 239000 is the first below WaitingHolder's 240000 ms threshold and shows the
            // notice if no surcharge is set.
            remainingMillis -= SECOND_MS;
            boolean fromCountdown = holder.checkCountdown(remainingMillis);
            refreshCallState(fromCountdown, false);
            holder.maybeShowNotice(remainingMillis, surcharge);
            handler.postDelayed(countdownRunnable, SECOND_MS);
        }
    };

    // Cancels the waiting order if no answer is given to the timeout dialog
    Runnable cancelRunnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(50);
        }
    };
}
