/*
 * Image view that plays a wave animation loaded from a resource, wrapped in a pausable set created
 * on first use. Start calls attach that set to the view. Pause and resume forward to the set and
 * do nothing before a start. Release detaches it so the next start builds a fresh one.
 */
package com.cynemex.base.widget.wave;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.cynemex.base.R;

public class WaveImageView extends ImageView implements WaveAnimator {


    PausableAnimationSet animation;

    public WaveImageView(Context context) {
        super(context);
    }


    public WaveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the set once and reuses it, so start, offset and pause state all act on one object
     * until release.
     */
    private PausableAnimationSet getAnim() {
        if (animation == null) {
            animation = new PausableAnimationSet(true);
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.wave);
            animation.addAnimation(anim);
        }
        return animation;
    }

    @Override
    public void start() {
        setAnimation(getAnim());
    }

    @Override
    public void startWithOffset(long offset) {
        PausableAnimationSet anim = getAnim();
        // The offset delays the whole set and stays on it for later starts until release drops the
        // set.
        anim.setStartOffset(offset);
        setAnimation(anim);
    }

    @Override
    public void resume() {
        if (animation != null) {
            animation.resume();
        }
    }

    @Override
    public void pause() {
        if (animation != null) {
            animation.stopClock();
        }
    }

    @Override
    public void release() {
        if (animation != null) {
            // Detaching stops the view from running the set; dropping the reference makes getAnim
            // build a new one with no leftover offset or pause state.
            clearAnimation();
            animation = null;
        }
    }

}
