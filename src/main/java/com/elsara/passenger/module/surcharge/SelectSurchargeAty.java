/*
 * Lists the fixed surcharge amounts as selectable rows, with the one passed in already selected. A
 * tap on a row moves the selection, and confirm returns the selected amount with RESULT_OK.
 * Backing out returns no result data.
 */
package com.elsara.passenger.module.surcharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynemex.base.BaseAty;
import com.elsara.passenger.R;
import com.elsara.taxicommon.view.HeaderView;

/**
 * Picks the surcharge a calling order offers drivers (request 113); the amount in yuan comes back
 * as "PARAMS".
 */
public class SelectSurchargeAty extends BaseAty implements View.OnClickListener {

    /**
     * The amounts offered, in yuan; 0 means no surcharge.
     */
    private static final int[] AMOUNTS = {0, 5, 10, 15, 20};

    private LinearLayout optionLayout;
    private int selected;

    /**
     * The context must be an Activity, since the result is delivered to its onActivityResult.
     */
    public static void start(Context context, int surcharge) {
        Intent intent = new Intent(context, SelectSurchargeAty.class);
        intent.putExtra("PARAMS", surcharge);
        ((Activity) context).startActivityForResult(intent, 113);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_select_option);
        ((HeaderView) findViewById(R.id.headerView)).setTitle(R.string.str_order_set_surcharge);
        // An amount not in the list still starts as the selection, with no row highlighted, and is
        // sent back unchanged if confirm is pressed first.
        selected = getIntent().getIntExtra("PARAMS", 0);
        optionLayout = (LinearLayout) findViewById(R.id.layOptions);
        for (int amount : AMOUNTS) {
            TextView option = (TextView) LayoutInflater.from(this).inflate(R.layout.item_option, optionLayout, false);
            option.setText(amount == 0 ? "不加调度费" : amount + "元");
            // The amount is stored as a boxed Integer, and onClick reads it back from the tag.
            option.setTag(amount);
            option.setSelected(amount == selected);
            option.setOnClickListener(this);
            optionLayout.addView(option);
        }
        findViewById(R.id.tvConfirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the option rows and the confirm button share this listener, so any other id is an
        // option row.
        if (view.getId() == R.id.tvConfirm) {
            Intent data = new Intent();
            data.putExtra("PARAMS", selected);
            setResult(RESULT_OK, data);
            finish();
        } else {
            selected = (Integer) view.getTag();
            // Clears every other row so exactly one row shows as selected.
            for (int i = 0; i < optionLayout.getChildCount(); i++) {
                optionLayout.getChildAt(i).setSelected(optionLayout.getChildAt(i) == view);
            }
        }
    }
}
