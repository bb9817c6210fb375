/*
 * Fills a driver profile screen from the DriverInfo passed in the arguments. It reads the
 * DriverInfo once in onCreateView and keeps it for the phone tap. Each text field goes through
 * TypeUtil.nullSafe, so a missing value is shown without failing, and the car line is formatted by
 * ActivityLauncher. Tapping the phone row opens the dialler only when a mobile number exists.
 */
package com.elsara.taxicommon.module.driver;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynemex.base.BaseFrg;
import com.cynemex.base.utils.PhoneUtils;
import com.cynemex.base.utils.TypeUtil;
import com.elsara.passenger.R;
import com.elsara.taxicommon.data.entity.DriverInfo;
import com.elsara.taxicommon.util.ActivityLauncher;
import com.elsara.taxicommon.view.HeaderView;

/**
 * The driver of an order: photo, name, car, score, orders and company; the phone row dials.
 * Argument: "PARAMS" the DriverInfo.
 */
public class DriverFrg extends BaseFrg {

    private DriverInfo driver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_driver, container, false);
        // The arguments must hold a DriverInfo under PARAMS, since everything below reads from it.
        driver = (DriverInfo) getArguments().getSerializable("PARAMS");
        HeaderView header = (HeaderView) rootView.findViewById(R.id.headerView);
        header.setTitle(R.string.str_driver_title);
        header.bindFragment(this);
        // The default avatar is shown while the driver's picture loads.
        Glide.with(this).load(driver.getUserPic()).placeholder(R.drawable.avatar_default)
                .into((ImageView) rootView.findViewById(R.id.imgAvatar));
        ((TextView) rootView.findViewById(R.id.tvName)).setText(TypeUtil.nullSafe(driver.getName()));
        ((TextView) rootView.findViewById(R.id.tvPlate)).setText(TypeUtil.nullSafe(driver.getPlateNum()));
        ((TextView) rootView.findViewById(R.id.tvCar)).setText(ActivityLauncher.formatDriverInfo(driver));
        ((RatingBar) rootView.findViewById(R.id.rScore)).setRating((float) TypeUtil.nullSafe(driver.getScore()));
        ((TextView) rootView.findViewById(R.id.tvCount)).setText(TypeUtil.nullSafe(driver.getSuccessNum()) + "单");
        ((TextView) rootView.findViewById(R.id.tvCompany)).setText(TypeUtil.nullSafe(driver.companyName));
        TextView phoneText = (TextView) rootView.findViewById(R.id.tvPhone);
        // A null mobile is shown as nullSafe's fallback text. onClick checks the field itself, not
        // this text, so nothing is dialled in that case.
        phoneText.setText(TypeUtil.nullSafe(driver.mobile));
        phoneText.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvPhone && driver.mobile != null) {
            PhoneUtils.dial(context, driver.mobile);
        }
    }
}
