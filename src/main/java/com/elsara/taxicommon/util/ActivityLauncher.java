/*
 * Builds the argument bundles for the order's side screens and opens each through CommonAty. The
 * order id, or the driver, goes under "PARAMS", where the fragments read it. The class also holds
 * two small formatters, one for the order type and one for the car description.
 */
package com.elsara.taxicommon.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.elsara.taxicommon.data.entity.DriverInfo;
import com.elsara.taxicommon.module.complain.ComplainFrg;
import com.elsara.taxicommon.module.driver.DriverFrg;
import com.elsara.taxicommon.module.evaluate.EvaluateFrg;
import com.elsara.taxicommon.module.order.OrderInfoFrg;
import com.elsara.taxicommon.view.CommonAty;

/**
 * Opens the order's side screens and formats what they share.
 */
public class ActivityLauncher {

    public static void startEvaluate(Context context, String orderId, float score) {
        Bundle args = new Bundle();
        args.putString("PARAMS", orderId);
        // EvaluateFrg gets the score under "CONFIG" next to the id.
        args.putFloat("CONFIG", score);
        CommonAty.start(context, EvaluateFrg.class, args);
    }

    public static void startComplain(Context context, String orderId) {
        CommonAty.start(context, ComplainFrg.class, orderArgs(orderId));
    }

    public static void openOrder(Context context, String orderId) {
        CommonAty.start(context, OrderInfoFrg.class, orderArgs(orderId));
    }

    public static void openDriver(DriverInfo driver, Context context) {
        // With no driver, nothing opens.
        if (driver == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("PARAMS", driver);
        CommonAty.start(context, DriverFrg.class, args);
    }

    /**
     * A booked order ("1"), not one for now.
     */
    public static boolean isLaterOrder(String type) {
        // Null or any other value counts as an order for now.
        return "1".equals(type);
    }

    /**
     * The car as one line: "白色·大众·出租车".
     */
    public static String formatDriverInfo(DriverInfo driver) {
        StringBuilder sb = new StringBuilder();
        // Null or empty parts are skipped, and "·" goes only between kept parts. A null colour
        // with brand A and type B gives "A·B"; three empty parts give "".
        for (String part : new String[]{driver.carColor, driver.carBrand, driver.carType}) {
            if (!TextUtils.isEmpty(part)) {
                sb.append(sb.length() > 0 ? "·" : "").append(part);
            }
        }
        return sb.toString();
    }

    private static Bundle orderArgs(String orderId) {
        Bundle args = new Bundle();
        args.putString("PARAMS", orderId);
        return args;
    }
}
