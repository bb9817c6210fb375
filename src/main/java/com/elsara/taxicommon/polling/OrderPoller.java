/*
 * While started, polls the server for order messages of the logged-in user and fans them out to
 * registered Handlers. start posts a Runnable on the poller's own Handler; the Runnable sends the
 * request when logged in and reposts itself every 3000 ms until stop removes it. onSuccess then
 * sends every event to every registered Handler. The single instance from getInstance holds the
 * timer, the handler list and the started flag. Failed polls are dropped, and the next round
 * retries.
 */
package com.elsara.taxicommon.polling;

import android.os.Handler;
import android.os.Message;

import com.cynemex.base.BaseApplication;
import com.cynemex.base.request.RequestConfig;
import com.cynemex.base.request.RequestHelper;
import com.cynemex.base.request.RequestListener;
import com.cynemex.base.request.RequestMethod;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.request.ResponseBean;
import com.cynemex.base.utils.LoginUtil;
import com.elsara.taxicommon.AppConfig;
import com.elsara.taxicommon.api.ApiUrls;
import com.elsara.taxicommon.data.bean.MsgBaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * While started, fetches the logged-in passenger's order events every few seconds and sends each
 * to the registered handlers as message 41 with the MsgBaseBean.
 */
public class OrderPoller implements RequestListener {

    public static final int MSG_ORDER_EVENT = 41;
    private static final long INTERVAL = 3000;

    public static class EventBean extends ResponseBean {
        /**
         * A null list ends onSuccess without sending anything.
         */
        private List<MsgBaseBean> data;

        public List<MsgBaseBean> getData() {
            return data;
        }

        public void setData(List<MsgBaseBean> data) {
            this.data = data;
        }
    }

    private static OrderPoller instance;

    /**
     * Created with the calling thread's Looper, so the first getInstance call must come from a
     * thread that has one; the polls run on that thread.
     */
    private final Handler timer = new Handler();
    private final List<Handler> handlers = new ArrayList<>();
    private boolean started;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            // When logged out, no request is sent but the loop keeps going, so polling resumes by
            // itself after login.
            if (LoginUtil.isLogin()) {
                RequestHelper.request(RequestHelper.getQueue(BaseApplication.getInstance()), "ORDER_EVENTS",
                        ApiUrls.COMMON_MESSAGE, RequestMethod.POST, EventBean.class,
                        new RequestParams.Builder().put("isDriver", AppConfig.isDriver()).put("msgType", "1").build(),
                        OrderPoller.this, new RequestConfig(false, false));
            }
            // Rescheduled after every run, whether or not the request succeeds; only stop breaks
            // the loop.
            timer.postDelayed(this, INTERVAL);
        }
    };

    public static OrderPoller getInstance() {
        if (instance == null) {
            instance = new OrderPoller();
        }
        return instance;
    }

    public void register(Handler handler) {
        // A handler registered twice still gets each event once.
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void unregister(Handler handler) {
        handlers.remove(handler);
    }

    public void start() {
        // Calling start again while running does not post a second loop.
        if (!started) {
            started = true;
            timer.post(poll);
        }
    }

    public void stop() {
        started = false;
        // Removes the pending next run; a request already sent can still deliver its events
        // afterwards.
        timer.removeCallbacks(poll);
    }

    @Override
    public void onSuccess(ResponseBean result, RequestConfig config) {
        List<MsgBaseBean> events = ((EventBean) result).getData();
        if (events == null) {
            return;
        }
        for (MsgBaseBean event : events) {
            // With 2 events and 3 handlers, 6 messages are sent, event by event; the loop walks a
            // copy of the list.
            for (Handler handler : new ArrayList<>(handlers)) {
                Message.obtain(handler, MSG_ORDER_EVENT, event).sendToTarget();
            }
        }
    }

    @Override
    public void onFail(ResponseBean result, RequestConfig config) {
    }

    @Override
    public void onError(String tag, RequestConfig config) {
    }
}
