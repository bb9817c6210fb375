package com.elsara.passenger.module.order;

import android.view.View;
import android.widget.TextView;

import com.cynemex.base.BindView;
import com.cynemex.base.widget.Recycler.RecyclerHolder;
import com.elsara.passenger.R;

/**
 * One cancel-reason row: check mark, reason text and optional note.
 */
public class CancelReasonHolder extends RecyclerHolder {

    @BindView(id = R.id.imgCheck)
    View checkView;
    @BindView(id = R.id.tvItem)
    TextView itemText;
    @BindView(id = R.id.tvNote)
    TextView noteText;

    public CancelReasonHolder(View headerOrFooter, boolean isNorm) {
        super(headerOrFooter, isNorm);
    }
}
