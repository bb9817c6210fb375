/*
 * Builds a two-text horizontal row in code: a grey label set once from the view's tag and
 * stretched over the spare width, and a darker end-aligned value that only setText changes.
 */
package com.elsara.taxicommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row "label ... value"; the label is the view's android:tag.
 */
public class TagValueView extends LinearLayout {

    private final TextView valueText;

    public TagValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TextView tagText = new TextView(context);
        // A null tag gives an empty label, and the tag is read only here, so a tag set after
        // construction never shows.
        tagText.setText(getTag() == null ? "" : String.valueOf(getTag()));
        tagText.setTextColor(0xFF666666);
        addView(tagText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        valueText = new TextView(context);
        valueText.setTextColor(0xFF222222);
        valueText.setGravity(Gravity.END);
        addView(valueText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence value) {
        valueText.setText(value);
    }
}
