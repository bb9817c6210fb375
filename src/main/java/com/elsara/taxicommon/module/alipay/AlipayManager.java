/*
 * Runs an Alipay payment for a signed order string on a worker thread, because PayTask's payV2
 * blocks, then posts the outcome back to the main thread for the shared PayResultHandler. There is
 * a single instance, and it keeps whatever context was last given to getInstance, so getInstance
 * must be called with the paying Activity just before pay.
 */
package com.elsara.taxicommon.module.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.elsara.taxicommon.callback.PayResultHandler;

import java.util.Map;

/**
 * Pays a signed order string with Alipay off the main thread and reports the answer to
 * PayResultHandler: "9000" paid, anything else not.
 */
public class AlipayManager {

    private static AlipayManager instance;
    private Context context;

    public static AlipayManager getInstance(Context context) {
        if (instance == null) {
            instance = new AlipayManager();
        }
        instance.context = context;
        return instance;
    }

    public void pay(final String orderInfo) {
        // The cast requires that the context last given to getInstance is an Activity; any other
        // context throws ClassCastException here.
        final Activity activity = (Activity) context;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // Only a resultStatus of exactly "9000" counts as paid; a missing status, a cancel
                // or any other code goes to onPayFailure.
                final boolean paid = "9000".equals(result.get("resultStatus"));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (paid) {
                            PayResultHandler.getInstance().onPaySuccess();
                        } else {
                            PayResultHandler.getInstance().onPayFailure();
                        }
                    }
                });
            }
        }).start();
    }
}
