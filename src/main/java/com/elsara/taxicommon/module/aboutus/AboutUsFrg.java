/*
 * Shows a fixed about page. The header gets its title and is bound to this fragment, and a single
 * text view shows the app name on one line and the version below it. The version comes from
 * SystemUtils and is put into the str_about_version format.
 */
package com.elsara.taxicommon.module.aboutus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynemex.base.BaseFrg;
import com.cynemex.base.utils.SystemUtils;
import com.elsara.passenger.R;
import com.elsara.taxicommon.view.HeaderView;

/**
 * The app's name and version.
 */
public class AboutUsFrg extends BaseFrg {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_text, container, false);
        HeaderView header = (HeaderView) rootView.findViewById(R.id.headerView);
        header.setTitle(R.string.str_about_title);
        header.bindFragment(this);
        ((TextView) rootView.findViewById(R.id.tvContent)).setText(
                getString(R.string.app_name) + "\n" + getString(R.string.str_about_version, SystemUtils.getVersionName(context)));
        return rootView;
    }
}
