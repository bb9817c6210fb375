/*
 * Builds the order dialogs from one shared layout. Each button answers the listener with its key
 * and null data, and each dialog is shown through DialogUtils. The dialogs do not close themselves
 * here, and showActions does not dismiss them, so closing is left to the listener's side. Also
 * decides whether home should open an unfinished order.
 */
package com.elsara.passenger.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynemex.base.utils.DialogUtils;
import com.elsara.passenger.R;
import com.elsara.passenger.module.home.Refreshable;
import com.elsara.passenger.module.order.CancelReasonAdapter;
import com.elsara.passenger.view.widget.ActionListener;
import com.elsara.taxicommon.data.entity.OrderInfo;
import com.elsara.taxicommon.module.order.OrderDetailAty;

/**
 * The order screens' dialogs, each answering the listener with the key of the button pressed;
 * and the home screen's way into an unfinished order.
 */
public class OrderActions {

    /**
     * Answers "CANCELCALL" or "WAIT".
     */
    public static void showCancelCallDialog(Context context, ActionListener listener) {
        showActions(context, "取消叫车", "确定取消本次叫车吗？", listener,
                "确定取消", "CANCELCALL", "继续等待", "WAIT");
    }

    /**
     * No driver took the call in time; without an answer the order is cancelled soon.
     */
    public static void showTimeoutDialog(Context context, ActionListener listener) {
        // No timer is started here; the message only informs the passenger. Answers "RECALL" or
        // "CANCELCALL".
        showActions(context, "暂无司机接单", "您可以重新叫车，5秒内未选择将自动取消订单", listener,
                "重新叫车", "RECALL", "取消叫车", "CANCELCALL");
    }

    public static void showMoreDialog(Context context, ActionListener listener) {
        showActions(context, "更多", null, listener,
                "联系司机", "CONTACT", "取消订单", "CANCEL", "关闭", "CLOSE");
    }

    /**
     * The reasons to cancel a taken order; confirming answers "CANCEL_ORDER".
     */
    public static void showCancelReasonDialog(Context context, final ActionListener listener,
                                              CancelReasonAdapter adapter) {
        // Inflated without a parent, so layout parameters from the layout's root are not applied.
        View content = LayoutInflater.from(context).inflate(R.layout.dlg_cancel_reason, null);
        RecyclerView reasons = (RecyclerView) content.findViewById(R.id.recyclerView);
        reasons.setLayoutManager(new LinearLayoutManager(context));
        reasons.setAdapter(adapter);
        content.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the key is sent; the reason picked in the adapter is not passed through
                // this call.
                listener.onAction("CANCEL_ORDER", null);
            }
        });
        content.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAction("CLOSE", null);
            }
        });
        DialogUtils.showDialog(context, content);
    }

    /**
     * The passenger's unfinished order, if any, opens on its screen unless the passenger left that
     * screen in this run of the app; home shows it is busy.
     */
    public static void handleOrderStatus(Activity activity, Refreshable refreshable, OrderInfo order) {
        // A null order does nothing, not even a refresh of home.
        if (order == null) {
            return;
        }
        if (!OrderDetailAty.isLeft(order.getId())) {
            OrderDetailAty.start(activity, order, false, true);
        }
        // Home is refreshed whether or not the order screen was opened.
        refreshable.refresh();
    }

    /**
     * A dialog with a title, an optional message and one button per label/key pair.
     */
    private static void showActions(Context context, String title, String message, final ActionListener listener,
                                    String... labelsAndKeys) {
        // Each button is passed as a label followed by its key. For example, showMoreDialog's six
        // strings make three buttons keyed "CONTACT", "CANCEL" and "CLOSE".
        View content = LayoutInflater.from(context).inflate(R.layout.dlg_actions, null);
        ((TextView) content.findViewById(R.id.dlgTitle)).setText(title);
        TextView messageText = (TextView) content.findViewById(R.id.dlgMessage);
        messageText.setText(message);
        // A null message hides the message line entirely.
        messageText.setVisibility(message == null ? View.GONE : View.VISIBLE);
        LinearLayout buttons = (LinearLayout) content.findViewById(R.id.layButtons);
        // The loop needs both a label and a key, so a trailing label without a key is skipped.
        for (int i = 0; i + 1 < labelsAndKeys.length; i += 2) {
            // The key is copied into a final local so that each button's listener keeps its own
            // key.
            final String key = labelsAndKeys[i + 1];
            TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.item_dialog_button,
                    buttons, false);
            button.setText(labelsAndKeys[i]);
            button.setTag(key);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAction(key, null);
                }
            });
            // Each button fills the row's width and is stacked one above the next.
            buttons.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        DialogUtils.showDialog(context, content);
    }
}
