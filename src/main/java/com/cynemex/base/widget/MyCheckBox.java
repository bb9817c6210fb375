/*
 * A text view that flips its selected state on every click and then reports the new state to one
 * optional listener.
 */
package com.cynemex.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text that a click ticks or unticks; ticked is its selected state.
 */
public class MyCheckBox extends TextView {

    public interface OnCheckedChangedListener {
        void onCheckedChanged(boolean isSelect);
    }

    private OnCheckedChangedListener listener;

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a click notifies the listener, so calling setSelected from code changes the state
        // without any callback.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped before the listener runs, so the listener receives the new
                // value.
                setSelected(!isSelected());
                if (listener != null) {
                    listener.onCheckedChanged(isSelected());
                }
            }
        });
    }

    public void setCheckedChangedListener(OnCheckedChangedListener listener) {
        this.listener = listener;
    }
}
