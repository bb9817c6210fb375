/*
 * Common control calls for wave animations: start, delayed start, pause, resume, release.
 */
package com.cynemex.base.widget.wave;

public interface WaveAnimator {
    void start();

    void startWithOffset(long offset);

    void resume();

    void pause();

    void release();
}
