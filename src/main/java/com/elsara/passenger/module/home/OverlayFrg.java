/*
 * Fragment drawn over the map center, showing a pin, a count text, an address bubble and a wave
 * layout used while waiting. Its view fields are bound by ButterKnife in onCreateView and cleared
 * in onDestroyView, which is why most setters check for null. The count text shows a car number
 * for type 1 and minutes for any other type, using the count from a CountProvider context.
 * showWave and hideWave swap the main layout and the wave, and playJumpAnimation bounces the pin
 * and layout together.
 */
package com.elsara.passenger.module.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynemex.base.BaseFrg;
import com.cynemex.base.widget.wave.WaveLayout;
import com.elsara.passenger.R;
import com.elsara.passenger.utils.PassengerConfig;
import com.elsara.passenger.utils.TextSpanUtils;

public class OverlayFrg extends BaseFrg {

    @Bind(R.id.centerView)
    View mCenterView;

    @Bind(R.id.imgPin)
    ImageView mImgPin;

    @Bind(R.id.tvNum)
    TextView mTvNum;

    @Bind(R.id.tvAddr)
    TextView mTvAddr;

    @Bind(R.id.layAddr)
    LinearLayout mLayAddr;

    @Bind(R.id.imgTri)
    ImageView mImgTri;

    @Bind(R.id.lay)
    LinearLayout mLay;

    @Bind(R.id.imgWave)
    WaveLayout imgWave;

    /**
     * Wave state is tracked by this flag, not by the wave view's visibility.
     */
    private boolean waveActive;

    /**
     * Requires the bound views, so only call while the view exists.
     */
    public void showWave() {
        mLay.setVisibility(View.INVISIBLE);
        imgWave.setVisibility(View.VISIBLE);
        imgWave.start();
        waveActive = true;
    }

    public void hideWave() {
        mLay.setVisibility(View.VISIBLE);
        imgWave.setVisibility(View.INVISIBLE);
        // Stops the wave.
        imgWave.release();
        waveActive = false;
    }

    public boolean isWaveShown() {
        return waveActive;
    }

    Animation jumpAnim;

    public static OverlayFrg newInstance() {
        return new OverlayFrg();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_overlay, null);
        // Loaded once per view creation and reused by every jump.
        jumpAnim = AnimationUtils.loadAnimation(context, R.anim.jump);
        ButterKnife.bind(this, rootView);
        updateNumberView();
        return rootView;
    }

    public void updateNumberView() {
        int num = 0;
        // The count stays 0 when the context is not a CountProvider.
        if (context instanceof CountProvider) {
            num = ((CountProvider) context).getCount();
        }
        // The type stored in PassengerConfig decides whether the count is shown as cars or
        // minutes.
        if (PassengerConfig.getType(context) == 1) {
            TextSpanUtils.setCarNum(mTvNum, num);
        } else {
            TextSpanUtils.setCarMinute(mTvNum, num);
        }
    }

    public void showTexiNum(int num) {
        if (mTvNum != null) {
            TextSpanUtils.setCarNum(mTvNum, num);
        }
    }

    public void showSpecialNum(int min) {
        if (mTvNum != null) {
            TextSpanUtils.setCarMinute(mTvNum, min);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public boolean isAddrShown() {
        // isShown is also false when an ancestor is hidden.
        return mLayAddr == null ? false : mLayAddr.isShown();
    }

    public void setAddrVisible(boolean visible) {
        if (mLayAddr == null || mImgTri == null) {
            return;
        }
        if (visible) {
            mLayAddr.setVisibility(View.VISIBLE);
            mImgTri.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the bubble and its pointer from the layout entirely.
            mLayAddr.setVisibility(View.GONE);
            mImgTri.setVisibility(View.GONE);
        }
    }

    public void setAddress(String main, String sub) {
        if (mTvAddr != null) {
            TextSpanUtils.setMainStart(mTvAddr, main, sub);
            // A null or empty main address hides the bubble.
            setAddrVisible(!TextUtils.isEmpty(main));
        }
    }

    public void playJumpAnimation() {
        // jumpAnim is null until onCreateView runs; mImgPin and mLay are not null-checked.
        if (jumpAnim != null) {
            mImgPin.clearAnimation();
            mLay.clearAnimation();
            // Both views share one Animation instance, so they move in step; old animations are
            // cleared and the start time reset so a new jump starts over.
            jumpAnim.setStartTime(Animation.START_ON_FIRST_FRAME);
            mImgPin.setAnimation(jumpAnim);
            mLay.setAnimation(jumpAnim);
        }
    }
}
