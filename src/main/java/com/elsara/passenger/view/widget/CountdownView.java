/*
 * Shows a remaining time as minutes and seconds inside a spinning circle. setCountdown stores the
 * value, formats it with formatTime and reports whether less than one second is left; the caller
 * decides when to call it again. startAnimation builds the rotation lazily, stopAnimation clears
 * it, and resetAnimation chains the two so the spin restarts from zero degrees.
 */
package com.elsara.passenger.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsara.passenger.R;

/**
 * 倒计时显示
 */
public class CountdownView extends RelativeLayout {
    /**
     * One full turn of the circle every 10 seconds, repeated without end.
     */
    private static final int DURATION_MS = 10000;

    private long countdown;
    private CountdownSpinAnimation rotateAnim;
    private ImageView circleImage;
    private TextView timeText;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.lay_countdown, this);
        timeText = (TextView) root.findViewById(R.id.tvTime);
        circleImage = (ImageView) root.findViewById(R.id.imgCircle);
    }

    private void startAnimation(){
        // Builds only when none exists, so a second call keeps the current rotation instead of
        // restarting it.
        if(rotateAnim == null){
            rotateAnim = new CountdownSpinAnimation(
                    0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnim.setInterpolator(new LinearInterpolator());
            rotateAnim.setRepeatCount(Animation.INFINITE);
            rotateAnim.setDuration(DURATION_MS);
            circleImage.setAnimation(rotateAnim);
        }
    }

    public long getCountdown(){
        return countdown;
    }

    /**
     * 更新当前剩余值，返回是否已经小于1秒（已经停止）
     * @param countdown 剩余毫秒数
     * @return 是否停止
     */
    public boolean setCountdown(long countdown){
        this.countdown = countdown;
        boolean stopped = false;
        // Under 1000 ms the zero string is shown, so a value such as 999 never shows as 0".
        if(countdown < 1*1000){
            //已经超时
            timeText.setTextSize(14);
            timeText.setText(R.string.str_countdown_zero);
            stopped = true;
        } else {
            String timeStr = formatTime(countdown);
            timeText.setText(timeStr);
            // Longer strings get smaller text: 125000 ms gives 2'05" (5 chars, size 12), and 45000
            // ms gives 45" (3 chars, size 14).
            int textSize = timeStr.length() > 3 ? 12 : 14;
            timeText.setTextSize(textSize);
        }
        return stopped;
    }

    /**
     * @param millis 毫秒级
     * @return 秒换成  120'20" 的格式
     */
    private String formatTime(long millis){
        // Truncates to whole seconds, so 1999 ms shows 1"; minutes are not capped, so 7260000 ms
        // gives 121'00".
        int sum = (int)(millis / 1000);
        StringBuilder sb = new StringBuilder();
        int minute = sum / 60;
        boolean lastTag = false;
        if (minute > 0) {
            sb.append(minute).append("'");
            lastTag = true;
        }
        int second = sum % 60;
        // Seconds are zero-padded only after a minute part, so 5 seconds alone stays 5".
        if (lastTag && second < 10) {
            sb.append(0);
        }
        sb.append(second).append("\"");
        return sb.toString();
    }

    /**
     * 重置动画开始
     */
    public void resetAnimation(){
        stopAnimation();
        startAnimation();
    }

    /**
     * 外部停止动画
     */
    public void stopAnimation(){
        circleImage.clearAnimation();
        // Dropping the reference lets the next startAnimation build a fresh animation.
        rotateAnim = null;
    }

    /**
     * 动画内部类
     */
    class CountdownSpinAnimation extends RotateAnimation{
        private long elapsedOffset = 0;
        private boolean paused = false;

        public CountdownSpinAnimation(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue){
            super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
        }

        @Override
        public boolean getTransformation(long currentTime, Transformation outTransformation){
            // While paused, the first frame records how far the spin had run, and each later frame
            // moves the start time to keep that distance, freezing the angle; after resume the
            // shifted start lets the spin continue from there.
            if(paused && elapsedOffset == 0){
                elapsedOffset = currentTime - getStartTime();
            }
            if(paused){
                setStartTime(currentTime - elapsedOffset);
            }
            return super.getTransformation(currentTime, outTransformation);
        }

        /**
         * 暂停：保持当前进度
         */
        public void pause(){
            elapsedOffset = 0;
            paused = true;
        }

        public void resume(){
            paused = false;
        }
    }
}
