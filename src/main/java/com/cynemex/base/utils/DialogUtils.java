/*
 * Keeps the last dialog shown in a static field. Each showDialog closes it before opening the new
 * one, and dismiss closes it and forgets it. The two-button form fills the dlg_base layout and
 * hides an empty title or message.
 */
package com.cynemex.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cynemex.base.R;
import com.cynemex.base.dialog.BaseDialog;

/**
 * Shows one dialog at a time; dismiss closes the one shown last.
 */
public class DialogUtils {

    private static Dialog dialog;

    /**
     * A title, a message and two buttons; an empty button text reads 确定 / 取消.
     */
    public static Dialog showDialog(Context context, String title, String message, String positive,
                                    String negative, View.OnClickListener onPositive,
                                    View.OnClickListener onNegative) {
        View content = LayoutInflater.from(context).inflate(R.layout.dlg_base, null);
        setText(content, R.id.dlgTitle, title);
        setText(content, R.id.dlgMessage, message);
        ((TextView) content.findViewById(R.id.dlgPositive)).setText(TextUtils.isEmpty(positive) ? "确定" : positive);
        ((TextView) content.findViewById(R.id.dlgNegative)).setText(TextUtils.isEmpty(negative) ? "取消" : negative);
        // The button listeners do not close the dialog, so they must call dismiss when needed.
        content.findViewById(R.id.dlgPositive).setOnClickListener(onPositive);
        content.findViewById(R.id.dlgNegative).setOnClickListener(onNegative);
        return showDialog(context, content);
    }

    public static Dialog showDialog(Context context, View content) {
        // Closing the previous dialog first keeps at most one open.
        dismiss();
        dialog = new BaseDialog(context, content);
        dialog.show();
        return dialog;
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared so a later dismiss does nothing and the old dialog is not kept.
            dialog = null;
        }
    }

    private static void setText(View content, int id, String text) {
        TextView view = (TextView) content.findViewById(id);
        view.setText(text);
        // Empty text hides its view, so a dialog without a title shows only the message.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
