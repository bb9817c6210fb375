/*
 * Holder for both row kinds. Item rows collect the views that RecyclerAdapter attaches its click
 * listener to.
 */
package com.cynemex.base.widget.Recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynemex.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of a RecyclerAdapter; an item row has its @FindView fields filled, a header row not.
 */
public class RecyclerHolder extends RecyclerView.ViewHolder {

    final List<View> clickViews;

    public RecyclerHolder(View itemView, boolean isItem) {
        super(itemView);
        // Header rows get an empty list, so the adapter's click wiring has nothing to loop over
        // for them.
        clickViews = isItem ? BaseViewHolder.inject(this, itemView) : new ArrayList<View>();
    }
}
