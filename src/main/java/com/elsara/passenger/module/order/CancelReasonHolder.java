/*
 * Holds one cancel-reason row's views, looked up by id via @FindView: the check mark, the reason
 * text and the note that CancelReasonAdapter fills in.
 */
package com.elsara.passenger.module.order;

import android.view.View;
import android.widget.TextView;

import com.cynemex.base.FindView;
import com.cynemex.base.widget.Recycler.RecyclerHolder;
import com.elsara.passenger.R;

public class CancelReasonHolder extends RecyclerHolder {

    @FindView(id = R.id.imgCheck)
    View checkView;
    @FindView(id = R.id.tvItem)
    TextView itemText;
    @FindView(id = R.id.tvNote)
    TextView noteText;

    public CancelReasonHolder(View itemView, boolean isItem) {
        super(itemView, isItem);
    }
}
