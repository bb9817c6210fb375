/*
 * Layout that stacks six equal image views in its centre, each a wave animator, and drives them
 * together. The views are created once in the constructor. Start gives each wave a start delay 600
 * ms later than the one before, so the waves follow one another. Pause, resume and release are
 * passed to every wave in list order.
 */
package com.cynemex.base.widget.wave;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cynemex.base.R;
import com.cynemex.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class WaveLayout extends RelativeLayout implements WaveAnimator {

     private int waveCount = 6;
     /**
      * Size of each wave view in dp, converted to pixels for the current screen density.
      */
     private int waveSize = 100;
     private List<WaveImageView> waves = new ArrayList<>();

    public WaveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWaves(context);
    }

    private void initWaves(Context context) {
        int waveSizePx = DensityUtils.dp2px(waveSize, context);
        waves.clear();
        for (int i = 0; i < waveCount; i++) {
            WaveImageView iv = new WaveImageView(context);
            LayoutParams param = new LayoutParams(waveSizePx, waveSizePx);
            // Every wave gets the same centred frame, so the waves overlap and differ only in
            // timing.
            param.addRule(RelativeLayout.CENTER_IN_PARENT);
            iv.setLayoutParams(param);
            iv.setImageResource(R.drawable.wave_bg);
            addView(iv);
            waves.add(iv);
        }
    }

    @Override
    public void startWithOffset(long offset) {
    }

    @Override
    public void start() {
        long offset = 0;
        for (int i = 0; i < waves.size(); i++) {
            waves.get(i).startWithOffset(offset);
            // With six waves the delays come out as 0, 600, 1200, 1800, 2400 and 3000 ms.
            offset += 600;
        }

    }

    @Override
    public void resume() {
        for (int i = 0; i < waves.size(); i++) {
            waves.get(i).resume();
        }

    }

    @Override
    public void pause() {

        for (int i = 0; i < waves.size(); i++) {
            waves.get(i).pause();
        }

    }

    @Override
    public void release() {
        for (int i = 0; i < waves.size(); i++) {
            waves.get(i).release();
        }

    }
}
