/*
 * Relays pay outcomes as empty messages to the Handler registered last. setHandler replaces any
 * earlier Handler, so only the page that registered last hears the result.
 */
package com.elsara.taxicommon.callback;

import android.os.Handler;

/**
 * Hands a billing service's answer to the pay page shown last: what 57 paid, 56 not paid.
 */
public class PayResultHandler {

    public static final int PAY_SUCCESS = 57;
    public static final int PAY_FAILURE = 56;

    private static PayResultHandler instance;
    private Handler handler;

    public static PayResultHandler getInstance() {
        if (instance == null) {
            instance = new PayResultHandler();
        }
        return instance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void onPaySuccess() {
        send(PAY_SUCCESS);
    }

    public void onPayFailure() {
        send(PAY_FAILURE);
    }

    /**
     * Without a Handler the message is dropped, so a page must register before the billing service
     * answers.
     */
    private void send(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }
}
