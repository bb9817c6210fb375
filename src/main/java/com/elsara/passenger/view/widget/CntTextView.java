/*
 * Shows a queue count that climbs by itself over about five minutes, from zero toward a ceiling
 * above the requested count. startIncrease resets the fields and back-dates the timer start.
 * refreshDisplay then adds what getAddCnt picks for the elapsed phase and, while below the
 * ceiling, reposts itself through the handler after a delay from getRandomTime. stopRefresh
 * cancels the pending step.
 */
package com.elsara.passenger.view.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cynemex.base.utils.LogUtil;

import java.util.Random;

/**
 * 排号数量显示，随时间递增
 */

public class CntTextView extends TextView {

    private final static int SHORT_PHASE_MS = 60000;
    private final static int MEDIUM_PHASE_MS = 120000;
    private final static int LONG_PHASE_MS = 300000;

    Random random = new Random();
    /**
     * Created in the constructor's thread, so refresh steps run on that thread's Looper, normally
     * the UI thread.
     */
    Handler handler = new Handler();

    int maxCnt;//最大数量 = 开始数量 + 开始数量的一半（最多 20）
    int startCnt;//开始数量：此次排号请求的数量
    int currentCnt;//当前显示的数量（不断更新）
    long timeStamp;//计时起点的毫秒时间戳

    public CntTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshDisplay();
        }
    };

    /**
     * 开始数量递增
     * @param startCnt          请求队列数量
     * @param countdown         5分钟内剩余的毫秒数，用于推算计时起点
     */
    public void startIncrease(int startCnt, long countdown) {
        // Cancels any pending step first so a restart never leaves two refresh chains running.
        stopRefresh();
        this.startCnt = startCnt;
        currentCnt = 0;
        maxCnt = computeMaxCnt(startCnt);
        LogUtil.debug("startIncrease--- maxCnt = " + maxCnt);
        // Elapsed time becomes 5 minutes minus countdown: countdown 300000 gives elapsed 0, while
        // countdown 60000 gives 240000, which starts straight in the 2 to 5 minute phase.
        timeStamp = System.currentTimeMillis() - (LONG_PHASE_MS) + countdown ;
        LogUtil.debug("startIncrease--- timeStamp = " + timeStamp);
        refreshDisplay();
    }

    public void stopRefresh(){
        handler.removeCallbacks(refreshTask);
    }

    private void refreshDisplay() {
        int addNum = getAddCnt();
        LogUtil.debug("refreshDisplay --- addCnt = " + addNum);
        currentCnt += addNum;

        setText(String.valueOf(currentCnt));
        LogUtil.debug("refreshDisplay --- currentCnt = " + currentCnt);
        // With startCnt 0 the ceiling is 0, so the first pass shows 0 and schedules nothing.
        if (currentCnt < maxCnt) {
            LogUtil.debug("refreshDisplay --- 执行～");
            handler.postDelayed(refreshTask, getRandomTime());
        } else {
            LogUtil.debug("refreshDisplay --- 不执行～");
        }
    }

    /**
     * @param startCnt  开始数量
     * @return          开始数量加上它的一半，增加部分最多 20 个
     */
    private int computeMaxCnt(int startCnt) {
        // Integer halving: startCnt 7 gives 3, so a ceiling of 10; startCnt 50 gives 25, capped to
        // 20, so 70.
        int offset = startCnt / 2;
        offset = offset > 20 ? 20 : offset;
        return startCnt + offset;
    }

    /**
     * @return 本次增加的数量，取决于已经过的时间
     */
    private int getAddCnt() {
        int addNum = 0;
        int threshold = 2;		//阈值
        if (timeStamp > 0) {
            long elapseTime = System.currentTimeMillis() - timeStamp;
            LogUtil.debug("getAddCnt --- elapseTime ＝ " + elapseTime);

            // Under one second nothing is added, so right after startIncrease with a full
            // countdown the view shows 0.
            if (elapseTime >= 1000) {
                if (elapseTime < MEDIUM_PHASE_MS) {
                    //2分钟内，随机增加，随机上限为开始数量的 1/10（至少 2）
                    if (currentCnt >= maxCnt) {
                        addNum = 0;
                    } else {
                        // nextInt(threshold) yields 0 to threshold-1; startCnt 50 gives threshold
                        // 5, so 0 to 4 per step, never past maxCnt.
                        threshold = startCnt/10 > 1 ? startCnt/10 : threshold;
                        // Small counts keep threshold 2: startCnt 15 gives 15/10 = 1, so each step
                        // adds 0 or 1, and the rule below turns 0 into 1 while under startCnt.
                        addNum = Math.min(random.nextInt(threshold), maxCnt - currentCnt);
                        //当前数量小于初始队列数量，添加最小值是1
                        if (currentCnt < startCnt && addNum == 0) {
                            addNum = 1;
                        }
                    }
                } else if (elapseTime < LONG_PHASE_MS) {
                    //2分钟到5分钟，先补齐到开始数量，之后每次增加 0 或 1 个
                    if (currentCnt >= maxCnt) {
                        addNum = 0;
                    } else {
                        // A count still below startCnt jumps to it in one step, e.g. 12 of 30 adds
                        // 18.
                        if (currentCnt < startCnt) {
                            addNum = startCnt - currentCnt;     //补齐到初始值
                        } else {
                            addNum = random.nextInt(2);         //有0-1个
                        }
                    }
                } else {
                    //大于5分钟，直接至最大值
                    addNum = maxCnt - currentCnt;
                }
            }
        }
        // Past 300000 ms the whole remaining gap is returned, so the count reaches maxCnt at once
        // and refreshDisplay stops reposting.
        return addNum;
    }

    /**
     * 不同的时间段使用不同的时间间隔，来增加数量
     * @return 等待的毫秒数
     */
    private long getRandomTime() {
        long waitTime = 0;
        //1分钟内 1～3秒
        //1～2分钟 1～5秒
        //2分钟以上 5～10秒

        long elapseTime = System.currentTimeMillis() - timeStamp;
        // Reads the same back-dated timeStamp, so a countdown that starts late also gets the
        // longer delays at once.
        if (elapseTime < SHORT_PHASE_MS) {
            //1-3
            waitTime = (random.nextInt(3) + 1)*1000;
        } else if (elapseTime < MEDIUM_PHASE_MS){
            //1-5
            waitTime = (random.nextInt(5) + 1)*1000;
        } else {
            //5-10
            waitTime = (random.nextInt(6) + 5)*1000;
        }
        LogUtil.debug("getRandomTime --- waitTime = " + waitTime);
        return waitTime;
    }
}
