// Stand-in for the Alipay SDK (com.alipay.sdk), which can't be had here.
// Every payment answers unpaid: cancelled, or bad parameters for an empty order.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /**
     * The activity is ignored and no pay screen appears, unlike the real SDK.
     */
    public PayTask(Activity activity) {
    }

    // Blocking; call off the main thread.
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        if (TextUtils.isEmpty(orderInfo)) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单参数错误");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        }
        result.put("result", "");
        return result;
    }
}
