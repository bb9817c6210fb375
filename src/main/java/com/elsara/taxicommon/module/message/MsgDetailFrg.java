/*
 * Shows one notice on the plain text layout, taking the header title from the CONFIG argument and
 * the body from PARAMS. Nothing is loaded from the server.
 */
package com.elsara.taxicommon.module.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynemex.base.BaseFrg;
import com.elsara.passenger.R;
import com.elsara.taxicommon.view.HeaderView;

/**
 * A notice's text. Arguments: "PARAMS" the content, "CONFIG" the header's title.
 */
public class MsgDetailFrg extends BaseFrg {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_text, container, false);
        HeaderView header = (HeaderView) rootView.findViewById(R.id.headerView);
        header.setTitle(getArguments().getString("CONFIG"));
        header.bindFragment(this);
        ((TextView) rootView.findViewById(R.id.tvContent)).setText(getArguments().getString("PARAMS"));
        return rootView;
    }
}
