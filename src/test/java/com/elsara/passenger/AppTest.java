/*
 * Base for the app's Robolectric tests. Each test gets a freshly started and reset server, cleared
 * static app state and a paused choreographer, and every screen opened through open is torn down
 * after it. Time moves only through idle, which steps the main looper a frame at a time, and
 * waitFor, which alternates real sleeps with idling. Those sleeps let replies come in on network
 * threads, and idling then runs their callbacks. login, call and post talk to the API directly
 * over HTTP to set up state the screens then read.
 */
package com.elsara.passenger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cynemex.base.BaseAty;
import com.cynemex.base.request.RequestHelper;
import com.cynemex.base.utils.DialogUtils;
import com.elsara.passenger.session.PassengerManager;
import com.elsara.taxicommon.data.bean.PassengerBean;
import com.elsara.taxicommon.module.order.OrderDetailAty;
import com.elsara.taxicommon.view.CommonAty;
import com.elsara.taxicommon.utils.SignUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the API server stand-in, started fresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Protected and not final, so a test that stops the server can put a new one here.
     */
    protected ApiServer server;
    /**
     * Controllers in opening order; closeScreens destroys them in reverse.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startServer() {
        server = ApiServer.start();
        server.reset();
        // Frames come with the clock, so the app's endless animations don't hold the looper.
        ShadowChoreographer.setPaused(true);
        // PassengerManager is a singleton, so a passenger logged in by an earlier test is cleared.
        PassengerManager.getInstance().setPassenger(null, null);
        // The app's click guard is a static clock, and Robolectric starts each test at the same time.
        try {
            // With lastClickTime at -1000, a test's first click counts as long after any previous
            // one.
            java.lang.reflect.Field lastClick = BaseAty.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.set(null, -1000L);
            // each test is a new run of the app
            java.lang.reflect.Field left = OrderDetailAty.class.getDeclaredField("leftOrders");
            left.setAccessible(true);
            ((java.util.Set<?>) left.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Closes the screens a test opened, as the system would, so none outlives its test.
     */
    @After
    public void closeScreens() {
        // Runs queued main-looper work first, so nothing the test posted runs after its screens
        // are destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        DialogUtils.dismiss();
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        // replies still on their way belong to this test's screens
        RequestHelper.getQueue(RuntimeEnvironment.getApplication()).cancelAll(request -> true);
    }

    /**
     * Lets the app's clock and main looper run for the given time, a frame at a time.
     */
    protected static void idle(long millis) {
        // Steps are at most 16 ms, so idle(40) runs 16, 16 and 8 ms and frame callbacks and timers
        // fire in order rather than all at once.
        for (long step; millis > 0; millis -= step) {
            step = Math.min(16, millis);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
    }

    /**
     * Lets time pass until the condition holds, as server replies come in.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // 500 rounds of a 20 ms sleep plus 20 ms of looper time give a condition about ten seconds
        // of both real and app time before it fails.
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle(20);
        }
        throw new AssertionError("condition not reached");
    }

    /**
     * Whether a request to the API path is on its way.
     */
    protected static boolean asking(String path) {
        boolean[] found = {false};
        // cancelAll only visits the queued requests here: the filter always answers false, so
        // nothing is cancelled.
        RequestHelper.getQueue(RuntimeEnvironment.getApplication()).cancelAll(request -> {
            // The query string is cut off before comparing the path, and requests already
            // cancelled don't count.
            found[0] |= !request.isCanceled() && request.getUrl().split("\\?")[0].endsWith(path);
            return false;
        });
        return found[0];
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs create, start, post-create, resume and visible, so the returned activity is
        // fully shown.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /**
     * The lifecycle of a screen the test opened.
     */
    protected ActivityController<?> controllerOf(Activity activity) {
        for (ActivityController<?> controller : screens) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        // Only controllers made by open are tracked; any other activity throws.
        throw new IllegalArgumentException("not opened here");
    }

    /**
     * The fragment's page in the app's common screen, once its view is made.
     */
    protected CommonAty page(Class<? extends Fragment> fragment, Bundle args) {
        // The fragment's class name and arguments go as FRAGMENT and ARGS extras, with null args
        // sent as an empty bundle.
        Intent intent = new Intent().putExtra("FRAGMENT", fragment.getName())
                .putExtra("ARGS", args == null ? new Bundle() : args);
        CommonAty screen = open(CommonAty.class, intent);
        // The fragment's view can appear after setup, so the page is returned only once it exists.
        waitFor(() -> screen.getFragment().getView() != null);
        return screen;
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The screen the activity starts next, once it starts one.
     */
    protected static Intent awaitStarted(Activity activity) {
        Intent[] started = new Intent[1];
        // nextStarted takes the intent off the shadow's queue, so the assignment inside the
        // condition keeps it.
        waitFor(() -> (started[0] = nextStarted(activity)) != null);
        return started[0];
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Letting 600 ms of app time pass first keeps successive clicks apart for the app's click
        // guard.
        idle(600);
        view.performClick();
    }

    /**
     * Logs a passenger in as the app would have done: a code from the server, login, the session kept.
     */
    protected JSONObject login(String mobile) {
        // nanoTime gives a fresh nonce for each login, and the request is signed over mobile and
        // nonce with SignUtils.
        String noncestr = String.valueOf(System.nanoTime());
        call("common/newIdentify", "mobile", mobile, "noncestr", noncestr, "sign", SignUtils.sign(mobile, noncestr));
        // lastCode gives the identify code the server issued for this mobile.
        String reply = post("common/login", "mobile", mobile, "identifyCode", server.lastCode(mobile));
        PassengerBean bean = JSON.parseObject(reply, PassengerBean.class);
        // The raw reply is kept on the bean next to its parsed data before the session is stored.
        bean.beanJson = reply;
        PassengerManager.getInstance().setPassenger(bean.getData(), bean);
        return JSON.parseObject(reply).getJSONObject("data");
    }

    /**
     * An API call that must succeed, answering its data.
     */
    protected static JSONObject call(String path, String... params) {
        JSONObject reply = JSON.parseObject(post(path, params));
        // The whole reply is the failure message, so a non-zero errCode shows what the server
        // answered.
        assertTrue(reply.toJSONString(), reply.getIntValue("errCode") == 0);
        return reply;
    }

    protected static String post(String path, String... params) {
        try {
            StringBuilder form = new StringBuilder();
            // Parameters come as name-value pairs, and an odd trailing name is ignored; only
            // values are URL-encoded, so ("a","1","b","x y") gives a=1&b=x+y.
            for (int i = 0; i + 1 < params.length; i += 2) {
                form.append(form.length() > 0 ? "&" : "").append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL("https://www.ridehail.example:8080/api/" + path).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // Any I/O failure, including an error status that makes getInputStream throw, becomes
            // an unchecked exception that fails the test.
            throw new IllegalStateException(e);
        }
    }
}
