// Stand-in for the BestPay billing SDK (com.bestpay, obfuscated entry class c), which can't be had here.
// Checks the order's MAC and hands the order to the BestPay app; nothing here pays.
package com.bestpay.c;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Hashtable;
import java.util.Map;

import stubserver.Billing;

public class c {

    private static final String TAG = "BestPay";
    private static final String ACTION_PAY = "com.bestpay.action.PAY";
    private static final int REQUEST_CODE = 1000;

    public static void a(Context context, Hashtable<String, String> data) {
        if (context == null || data == null) {
            Log.w(TAG, "no context or order data");
            return;
        }
        String mac = data.get("MAC");
        String expected = Billing.md5("MERCHANTID=" + data.get("MERCHANTID")
                + "&ORDERSEQ=" + data.get("ORDERSEQ")
                + "&ORDERREQTRNSEQ=" + data.get("ORDERREQTRANSEQ")
                + "&ORDERTIME=" + data.get("ORDERTIME")
                + "&KEY=" + data.get("KEY")).toUpperCase();
        if (mac == null || !mac.equals(expected)) {
            Log.w(TAG, "MAC check failed, order not sent");
            return;
        }
        Intent intent = new Intent(ACTION_PAY);
        for (Map.Entry<String, String> e : data.entrySet()) {
            intent.putExtra(e.getKey(), e.getValue());
        }
        try {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "BestPay app not installed");
        }
    }
}
