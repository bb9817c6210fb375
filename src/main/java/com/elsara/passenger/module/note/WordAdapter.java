/*
 * Feeds a grid of preset phrases, one WordInfo per cell, holding the list it was constructed with
 * and refilling that same list in setItems. An odd number of phrases is padded with a null entry,
 * which getView draws with its tvPre view hidden and no text set.
 */
package com.elsara.passenger.module.note;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsara.passenger.R;
import com.elsara.taxicommon.data.entity.WordInfo;

import java.util.List;

public class WordAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<WordInfo> items;

    @Override
    public Object getItem(int position) {
        return getWordInfo(position);
    }

    /**
     * The list is stored by reference, not copied, so setItems later clears and refills the
     * caller's list.
     */
    public WordAdapter(Context context, List<WordInfo> items) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.items = items;
    }

    public void setItems(List<WordInfo> items) {
        this.items.clear();
        this.items.addAll(items);

        // pad an odd count with an empty cell so the two-column grid stays even
        if (items.size() % 2 == 1) {
            this.items.add(null);
        }

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call; convertView is not reused.
        View view = inflater.inflate(R.layout.lay_word_item, null);

        WordInfo wordInfo = getWordInfo(position);
        if (wordInfo != null) {
            ((TextView) view.findViewById(R.id.tvText)).setText(wordInfo.getLeaveMsg());
        } else {
            // The null padding cell hides tvPre and sets no text, leaving the layout's own content
            // in place.
            view.findViewById(R.id.tvPre).setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns null for the padding cell. An index past the end makes List.get throw.
     */
    public WordInfo getWordInfo(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }
}
