/*
 * Wraps a given view in a dialog with no title and a transparent window background, so only the
 * content layout's own background shows.
 */
package com.cynemex.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * A plain dialog without the system title, showing the content view it is given.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, View content) {
        super(context);
        // Window features must be requested before content is set, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
