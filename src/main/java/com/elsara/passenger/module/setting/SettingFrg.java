/*
 * Shows the notice switch as a MyCheckBox, starting from the stored setting. It is the box's
 * listener, so each click stores the new choice and applies it to the app.
 */
package com.elsara.passenger.module.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynemex.base.BaseFrg;
import com.cynemex.base.widget.MyCheckBox;
import com.elsara.passenger.R;
import com.elsara.passenger.utils.NoticeSettings;
import com.elsara.taxicommon.view.HeaderView;

/**
 * The passenger's settings: notices on or off.
 */
public class SettingFrg extends BaseFrg implements MyCheckBox.OnCheckedChangedListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_setting, container, false);
        HeaderView header = (HeaderView) rootView.findViewById(R.id.headerView);
        header.setTitle(R.string.str_setting_title);
        header.bindFragment(this);
        MyCheckBox noticeBox = (MyCheckBox) rootView.findViewById(R.id.cbNotice);
        // The starting state is set before the listener is attached. MyCheckBox reports only
        // clicks, so this line does not write the setting back.
        noticeBox.setSelected(NoticeSettings.getInstance().isNoticeEnabled());
        noticeBox.setCheckedChangedListener(this);
        return rootView;
    }

    @Override
    public void onCheckedChanged(boolean isSelect) {
        // The choice is stored first and then applied, so every toggle takes effect at once.
        NoticeSettings.getInstance().setNoticeEnabled(isSelect);
        NoticeSettings.getInstance().applyTo(context);
    }
}
