/*
 * Single-choice list of cancel reasons: each row shows a reason with a check mark, and a click
 * stores that row's position as the only selection. The chosen text is read back through
 * getSelectedReason, and clearSelection resets it before the list is shown again.
 */
package com.elsara.passenger.module.order;

import android.content.Context;
import android.view.View;

import com.cynemex.base.widget.Recycler.RecyclerAdapter;
import com.elsara.passenger.R;

public class CancelReasonAdapter extends RecyclerAdapter<String, CancelReasonHolder> {

    public CancelReasonAdapter(Context context) {
        super(context);
    }

    /**
     * -1 means no reason is chosen; any other value is an index into items.
     */
    private int selectedIndex = -1;

    public void clearSelection() {
        selectedIndex = -1;
        refresh();
    }

    public String getSelectedReason() {
        // With nothing chosen this returns an empty string, so callers can test the result with an
        // emptiness check.
        return (selectedIndex == -1) ? "" : items.get(selectedIndex);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_cancel_reason;
    }

    @Override
    protected CancelReasonHolder createHolder(View convertView, boolean isItem) {
        return newHolder(convertView, isItem);
    }

    protected CancelReasonHolder newHolder(View convertView, boolean isItem) {
        return new CancelReasonHolder(convertView, isItem);
    }

    @Override
    protected void bindHolder(int position, String data, CancelReasonHolder holder) {
        bindReason(position, data, holder);
    }

    protected void bindReason(int position, String data, CancelReasonHolder holder) {
        // Only the row whose position equals selectedIndex shows as checked, which is why every
        // selection change is followed by refresh.
        holder.checkView.setSelected(position == selectedIndex);
        holder.itemText.setText(data);
        // Rows 1 and 2 carry an extra note; every other row hides it with GONE.
        if (position == 1) {
            holder.noteText.setVisibility(View.VISIBLE);
            holder.noteText.setText(R.string.str_reason_cancel_reason1_note);
        } else if (position == 2) {
            holder.noteText.setVisibility(View.VISIBLE);
            holder.noteText.setText(R.string.str_reason_cancel_reason2_note);
        } else {
            holder.noteText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position, String data, CancelReasonHolder holder, View v) {
        selectItem(position, data, holder, v);
    }

    public void selectItem(int position, String data, CancelReasonHolder holder, View v) {
        selectedIndex = position;
        refresh();
    }
}
