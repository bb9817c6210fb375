/*
 * Animation set whose clock can be frozen. After stopClock, every frame moves the start time
 * forward so the elapsed time stays where it was. Resume lets time run again from that point. The
 * paused flag and the recorded elapsed time are the only state the methods share.
 */
package com.cynemex.base.widget.wave;

import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

public class PausableAnimationSet extends AnimationSet {

    /**
     * Elapsed time captured on the first paused frame; zero means it has not been captured yet.
     */
    private long pauseOffset = 0;

    private boolean paused = false;

    public PausableAnimationSet(boolean shareInterpolator) {
        super(shareInterpolator);
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation t) {
        // While the flag is set, the start time is shifted so the elapsed time stays fixed
        if (paused && pauseOffset == 0) {
            // Example: start 1000 and a first paused frame at 1500 record 500; a frame at 2000
            // then sets the start to 1500, so the elapsed time stays 500.
            pauseOffset = currentTime - getStartTime();
        }

        if (paused) {
            setStartTime(currentTime - pauseOffset);
        }
        return super.getTransformation(currentTime, t);
    }

    public void resume() {
        // Clearing the offset lets the next pause capture a fresh elapsed time, while the shifted
        // start time is kept so playback continues from where it froze.
        pauseOffset = 0;
        paused = false;
    }

    public void stopClock() {
        paused = true;
    }
}
