/*
 * Image view that spins continuously, one turn every 5 seconds, and can freeze and continue the
 * spin. The animation is created in the constructor and dropped whenever the view is hidden.
 * resumeRotation rebuilds it if it was dropped, while pauseRotation does nothing once it is gone.
 */
package com.elsara.passenger.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;

/**
 * 旋转ImageView
 */

public class RotateImageView extends ImageView {

    private RotateSpinAnimation spinAnim;

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation();
    }

    private void initAnimation(){
        spinAnim = new RotateSpinAnimation(
                0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnim.setInterpolator(new LinearInterpolator());
        spinAnim.setRepeatCount(Animation.INFINITE);
        int duration = 5000;
        spinAnim.setDuration(duration);
        // Attaching here means each rebuild through resumeRotation also reattaches the animation
        // to this view.
        this.setAnimation(spinAnim);
    }

    @Override
    public void setVisibility(int visibility) {
        // INVISIBLE and GONE both clear and release the spin, so a view shown again spins only
        // after resumeRotation.
        if(visibility != View.VISIBLE){
            clearAnimation();
            releaseAnimation();
        }
        super.setVisibility(visibility);
    }

    /**
     * 继续转动效果
     */
    public void resumeRotation(){
        if(spinAnim == null){
            initAnimation();
        }
        spinAnim.resume();
    }

    /**
     * 暂停旋转动画
     */
    public void pauseRotation(){
        if(spinAnim != null){
            spinAnim.pause();
        }
    }

    /**
     * 释放动画
     */
    public void releaseAnimation(){
        if(spinAnim != null){
            spinAnim.cancel();
            spinAnim = null;
        }
    }

    /**
     * 动画内部类
     */
    class RotateSpinAnimation extends RotateAnimation{
        private long elapsedOffset = 0;
        private boolean paused = false;

        public RotateSpinAnimation(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue){
            super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
        }

        @Override
        public boolean getTransformation(long currentTime, Transformation outTransformation){
            // The first paused frame records the run time, and each paused frame pins the start
            // time to it, freezing the angle; resume stops the pinning so the spin continues from
            // that angle.
            if(paused && elapsedOffset == 0){
                elapsedOffset = currentTime - getStartTime();
            }
            if(paused){
                setStartTime(currentTime - elapsedOffset);
            }
            return super.getTransformation(currentTime, outTransformation);
        }

        public void pause(){
            // Resetting the offset makes the next frame capture a fresh run time instead of
            // reusing an earlier pause's value.
            elapsedOffset = 0;
            paused = true;
        }

        public void resume(){
            paused = false;
        }
    }
}
