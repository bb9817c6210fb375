/*
 * Draws a centred row of grey dots with one dark dot on top of them. The dark dot's place comes
 * from current plus a fractional offset, so a pager can move it smoothly between two dots. Every
 * setter stores its value and invalidates the view, and onDraw derives all sizes from the view's
 * height and width.
 */
package com.cynemex.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots; the highlighted dot follows the pager, sliding between pages.
 */
public class Indicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int current;
    /**
     * Fraction of the way towards the next dot, from 0 up to 1; it is added to current when the
     * dark dot is drawn.
     */
    private float offset;

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int position) {
        current = position;
        // Jumping straight to a page drops any slide in progress.
        offset = 0;
        invalidate();
    }

    /**
     * While paging, the highlight sits the given fraction of the way from position to the next.
     */
    public void setOffset(int position, float positionOffset) {
        current = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no pages, nothing is drawn, not even the dark dot.
        if (count == 0) {
            return;
        }
        // The dot diameter is half the height, and the dots are spaced at twice that diameter. For
        // a height of 20: radius 5, step 20.
        float radius = getHeight() / 4f;
        float step = radius * 4;
        // Centres the row between the first and last dot centres. With width 200, count 3 and step
        // 20: left = (200 - 40) / 2 = 80, so the dots sit at 80, 100 and 120.
        float left = (getWidth() - step * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + step * i, y, radius, paint);
        }
        paint.setColor(Color.DKGRAY);
        // With current 1 and offset 0.5 in that layout, the dark dot is drawn at 80 + 20 * 1.5 =
        // 110.
        canvas.drawCircle(left + step * (current + offset), y, radius, paint);
    }
}
