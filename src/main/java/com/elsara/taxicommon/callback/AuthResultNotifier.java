/*
 * Relays a sign-in result to the Handler registered last, as one Message per call.
 */
package com.elsara.taxicommon.callback;

import android.os.Handler;
import android.os.Message;

/**
 * Hands a sign-in service's answer to the page that asked: the result code as what, the
 * authorisation code as obj.
 */
public class AuthResultNotifier {

    private static AuthResultNotifier instance;
    private Handler handler;

    /**
     * Creates the single instance on the first call and returns that same one after.
     */
    public static AuthResultNotifier getInstance() {
        if (instance == null) {
            instance = new AuthResultNotifier();
        }
        return instance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void notifyResult(int result, String code) {
        // With no Handler set, the result is dropped.
        if (handler != null) {
            Message.obtain(handler, result, code).sendToTarget();
        }
    }
}
