/*
 * Inflates lay_header into itself and wires the left image, the right image and the right text to
 * one click handler. The right side shows either an image or a text. setRightImage marks the image
 * by setting its resource id as the tag and clears the text, while setRightText clears the tag.
 * refreshView derives the visibility of both, and of the badge, from that tag, the text and
 * messageCount.
 */
package com.elsara.taxicommon.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsara.passenger.R;

/**
 * A screen's header: a left button (back by default), the title, and a right image or text with
 * an unread badge. Clicks go to the listener; without one, the left button closes the screen.
 */
public class HeaderView extends LinearLayout implements View.OnClickListener {

    /**
     * Both right controls report onRightClick; the left one reports onLeftClick.
     */
    public interface OnHeaderClickListener {
        void onLeftClick();

        void onRightClick();
    }

    private final ImageView leftImage;
    private final TextView titleText;
    private final ImageView rightImage;
    private final TextView rightText;
    private final TextView badgeText;
    private OnHeaderClickListener listener;
    private Fragment fragment;
    /**
     * Unread count shown in the badge; refreshView reads it.
     */
    private int messageCount;

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lay_header, this);
        leftImage = (ImageView) findViewById(R.id.headerLeft);
        titleText = (TextView) findViewById(R.id.headerTitle);
        rightImage = (ImageView) findViewById(R.id.headerRight);
        rightText = (TextView) findViewById(R.id.headerRightText);
        badgeText = (TextView) findViewById(R.id.headerBadge);
        leftImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        rightText.setOnClickListener(this);
        // Sets the initial visibility from whatever the layout inflated.
        refreshView();
    }

    /**
     * The left button then closes the fragment's screen, unless a listener is set.
     */
    public void bindFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setListener(OnHeaderClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setLeftImage(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setLeftVisible(boolean visible) {
        // INVISIBLE keeps the button's space, so the title does not shift.
        leftImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setRightImage(int resId) {
        rightImage.setImageResource(resId);
        // The tag marks that an image was set; refreshView shows the image only while the tag is
        // non-null.
        rightImage.setTag(resId);
        // Clearing the text makes the image the one shown.
        rightText.setText(null);
        refreshView();
    }

    public void setRightText(int resId) {
        rightText.setText(resId);
        // Clearing the tag hides the image and its badge.
        rightImage.setTag(null);
        refreshView();
    }

    public void setRightText(int resId, int colorRes) {
        setRightText(resId);
        // The colour is looked up from resources and stays for later texts.
        rightText.setTextColor(getResources().getColor(colorRes));
    }

    public void setMessageCount(int count) {
        messageCount = count;
        // Redrawn at once; the badge shows only while an image is on the right.
        refreshView();
    }

    /**
     * Shows the right image or the right text, whichever was set last, and the badge when there
     * are unread messages.
     */
    public void refreshView() {
        boolean hasImage = rightImage.getTag() != null;
        rightImage.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        rightText.setVisibility(!hasImage && rightText.length() > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99, such as 150, show as "99+".
        badgeText.setText(messageCount > 99 ? "99+" : String.valueOf(messageCount));
        // The badge appears only with the right image, and only for a positive count.
        badgeText.setVisibility(hasImage && messageCount > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == leftImage) {
            if (listener != null) {
                listener.onLeftClick();
            } else if (fragment != null && fragment.getActivity() != null) {
                fragment.getActivity().finish();
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        } else if (listener != null) {
            listener.onRightClick();
        }
    }
}
