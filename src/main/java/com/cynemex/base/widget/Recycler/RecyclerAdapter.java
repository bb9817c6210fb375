/*
 * Shows header views followed by data items in one RecyclerView. Adapter positions below the
 * header count belong to headers, and the rest map to data indexes by subtracting that count.
 * Subclasses supply the item layout, the holder and the binding. A single click listener per item
 * row turns the clicked row into a data index and calls onItemClick. Every change to the headers,
 * the data or the empty view goes through refresh, which redraws the list and shows or hides the
 * empty view.
 */
package com.cynemex.base.widget.Recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cynemex.base.BaseAty;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items below optional header views. A click on an item row, or on one of its
 * @Clickable views, reaches onItemClick with the item's position in the data.
 */
public abstract class RecyclerAdapter<T, H extends RecyclerHolder> extends RecyclerView.Adapter<RecyclerHolder> {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;

    protected Context context;
    /**
     * Subclasses that change this list directly must call refresh themselves, or the list and the
     * empty view go stale.
     */
    protected List<T> items = new ArrayList<>();
    private final List<View> headers = new ArrayList<>();
    /**
     * Optional view shown only while there are no data items; headers do not count towards this.
     */
    private View emptyView;

    public RecyclerAdapter(Context context) {
        this.context = context;
    }

    protected abstract int getLayoutId();

    /**
     * isItem is false for header rows, whose view is an empty FrameLayout and not the item layout.
     */
    protected abstract H createHolder(View view, boolean isItem);

    protected abstract void bindHolder(int position, T data, H holder);

    /**
     * Does nothing by default; subclasses override it to handle clicks on a row or its registered
     * click views.
     */
    public void onItemClick(int position, T data, H holder, View view) {
    }

    public void setData(List<T> data) {
        items.clear();
        // A null list leaves the adapter empty, because addData skips null input.
        addData(data);
    }

    public void addData(List<T> data) {
        if (data != null) {
            items.addAll(data);
        }
        refresh();
    }

    public void refresh() {
        notifyDataSetChanged();
        if (emptyView != null) {
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public void addHeader(View header) {
        headers.add(header);
        refresh();
    }

    public void removeHeaders() {
        headers.clear();
        refresh();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        refresh();
    }

    /**
     * Subclasses can call this from onItemClick to ignore repeated taps.
     */
    protected boolean isFastClick() {
        return BaseAty.isFastClick();
    }

    @Override
    public int getItemCount() {
        return headers.size() + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 headers, positions 0 and 1 are header rows and position 2 is the first data item.
        return position < headers.size() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Header views come and go, so each header row is a frame the header is moved into.
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return createHolder(frame, false);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        final H holder = createHolder(view, true);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the holder is created,
                // because holders are reused. With 2 headers, adapter position 5 means data index
                // 3. While the position is unknown, getAdapterPosition returns -1, which turns
                // into a negative index and is skipped.
                int position = holder.getAdapterPosition() - headers.size();
                if (position >= 0 && position < items.size()) {
                    onItemClick(position, items.get(position), holder, v);
                }
            }
        };
        view.setOnClickListener(listener);
        // Views the holder registered share the row's listener, so they report the same data
        // index, with the clicked view passed as the last argument.
        for (View clickView : holder.clickViews) {
            clickView.setOnClickListener(listener);
        }
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        if (position < headers.size()) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            View header = headers.get(position);
            // A reused frame may still hold a different header, so it is emptied first.
            frame.removeAllViews();
            // A view can have only one parent, so the header is taken out of any frame it sat in
            // before it is added here.
            if (header.getParent() != null) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            frame.addView(header);
        } else {
            int index = position - headers.size();
            // Item rows were built by createHolder, so this cast to H holds.
            bindHolder(index, items.get(index), (H) holder);
        }
    }
}
