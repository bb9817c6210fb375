/*
 * Lists 96 quarter-hour depart times, starting from firstSlot. A tap on a row selects it, and
 * confirm sends back a time that lies in the future with RESULT_OK. The boolean flag passed to
 * start is returned unchanged alongside the time.
 */
package com.elsara.passenger.module.time;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynemex.base.BaseAty;
import com.elsara.passenger.R;
import com.elsara.taxicommon.util.TimeUtils;
import com.elsara.taxicommon.view.HeaderView;

import java.util.Calendar;

/**
 * Picks a booked order's depart time (request 101), from half an hour from now on, in quarter
 * hours over the next day. The time comes back as "PARAMS", the flag it was opened with as
 * "CONFIG".
 */
public class SelectStartTimeAty extends BaseAty implements View.OnClickListener {

    /**
     * One slot is 15 minutes in milliseconds; 96 slots cover 24 hours.
     */
    private static final long STEP = 15 * 60 * 1000;
    private static final int SLOTS = 96;

    private LinearLayout optionLayout;
    private long selected;

    public static void start(Activity activity, long time, boolean flag) {
        Intent intent = new Intent(activity, SelectStartTimeAty.class);
        intent.putExtra("PARAMS", time);
        intent.putExtra("CONFIG", flag);
        activity.startActivityForResult(intent, 101);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_select_option);
        ((HeaderView) findViewById(R.id.headerView)).setTitle(R.string.qx_hint_time);
        // A time that matches a slot exactly is highlighted. With the default of 0, nothing is
        // selected and confirm is refused.
        selected = getIntent().getLongExtra("PARAMS", 0);
        optionLayout = (LinearLayout) findViewById(R.id.layOptions);
        long time = firstSlot(System.currentTimeMillis());
        for (int i = 0; i < SLOTS; i++, time += STEP) {
            TextView option = (TextView) LayoutInflater.from(this).inflate(R.layout.item_option, optionLayout, false);
            option.setText(TimeUtils.formatTime(time));
            option.setTag(time);
            option.setSelected(time == selected);
            option.setOnClickListener(this);
            optionLayout.addView(option);
        }
        findViewById(R.id.tvConfirm).setOnClickListener(this);
    }

    /**
     * The first quarter hour at least 30 minutes after now.
     */
    static long firstSlot(long now) {
        Calendar calendar = Calendar.getInstance();
        // Adding 30 minutes plus one step less a millisecond, then rounding the minutes down to a
        // quarter, rounds up to the next quarter. 10:07:20 becomes 10:52:19.999 and then 10:45:00.
        // 10:15:00.000 gives exactly 10:45:00, while one millisecond later gives 11:00:00.
        calendar.setTimeInMillis(now + 30 * 60 * 1000 + STEP - 1);
        // Rounding down never leaves the hour, and any roll into the next hour or day was already
        // handled when the time was set.
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) / 15 * 15);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvConfirm) {
            // The choice is checked again on confirm because the screen may stay open past the
            // selected time; the toast reuses the title text.
            if (selected <= System.currentTimeMillis()) {
                showToast(R.string.qx_hint_time);
                return;
            }
            Intent data = new Intent();
            data.putExtra("PARAMS", selected);
            // Returns the flag given to start, so the caller can tell which kind of request this
            // result answers.
            data.putExtra("CONFIG", getIntent().getBooleanExtra("CONFIG", false));
            setResult(RESULT_OK, data);
            finish();
        } else {
            // The slot time is stored as a boxed Long in the tag.
            selected = (Long) view.getTag();
            for (int i = 0; i < optionLayout.getChildCount(); i++) {
                optionLayout.getChildAt(i).setSelected(optionLayout.getChildAt(i) == view);
            }
        }
    }
}
