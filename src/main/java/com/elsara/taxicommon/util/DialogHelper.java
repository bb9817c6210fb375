/*
 * Shows the dialog for an order the company closed, through DialogUtils. Its two buttons become
 * ActionListener actions, so the caller decides what each one does.
 */
package com.elsara.taxicommon.util;

import android.content.Context;
import android.view.View;

import com.cynemex.base.utils.DialogUtils;
import com.elsara.passenger.view.widget.ActionListener;

/**
 * Dialogs of the order screens.
 */
public class DialogHelper {

    /**
     * The company closed the order: the first button reports "REPORT" with the company's phone to
     * call, the second "CLOSE".
     */
    public static void showFinishDialog(Context context, final ActionListener listener, final String companyPhone) {
        DialogUtils.showDialog(context, "订单已结束", "该订单已被出租车公司关闭，如有疑问请联系公司：" + companyPhone,
                "联系公司", "知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The phone given is passed on unchanged for the caller to dial.
                        listener.onAction("REPORT", companyPhone);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No data goes with "CLOSE".
                        listener.onAction("CLOSE", null);
                    }
                });
    }
}
