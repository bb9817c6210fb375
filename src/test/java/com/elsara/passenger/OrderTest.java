/*
 * Takes one passenger order through its whole life on the order screen: waiting for a driver,
 * timing out, the trip and its cancellation, paying, and being opened from a push notice.
 * createOrder logs in and creates the order through the API, as home would. It keeps the token
 * that order then uses to read the server's copy for assertions. Drivers are simulated with direct
 * server calls (grab, setStatus, endOrder), which push the screen from one state to the next.
 * Dialog buttons are found by label through press, and small editor screens are tested on their
 * own at the end.
 */
package com.elsara.passenger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.elsara.passenger.module.home.HomeAty;
import com.elsara.passenger.module.note.WordAty;
import com.elsara.passenger.module.order.OngoingFragment;
import com.elsara.passenger.module.order.WaitingFragment;
import com.elsara.passenger.module.pay.PayFragment;
import com.elsara.passenger.module.surcharge.SelectSurchargeAty;
import com.elsara.passenger.utils.PassengerConfig;
import com.elsara.taxicommon.module.driver.DriverFrg;
import com.elsara.taxicommon.module.order.OrderDetailAty;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends AppTest {

    /**
     * Set by createOrder, so order only works after createOrder in the same test.
     */
    private String token;

    /**
     * A logged-in passenger's order from the park to the station, made as home makes it.
     */
    private String createOrder(String type, long departTime) {
        // Each order starts from a fresh login of the same known passenger. The type is 0 for an
        // order for now and 1 for a booked one, with departTime in epoch milliseconds.
        token = login("13800000001").getString("userToken");
        return call("order/create", "token", token, "origin", "中山公园", "originLat", "24.9168", "originLng",
                "118.5886", "dest", "泉州火车站", "destLat", "24.9296", "destLng", "118.5712",
                "departTime", String.valueOf(departTime), "type", type).getJSONObject("data").getString("id");
    }

    /**
     * Reads the server's own copy of the order, including status, pushes, surcharge, remarks and
     * driver details, so that the test can check more than what the screen shows.
     */
    private JSONObject order(String id) {
        return call("order/orderDetail", "token", token, "orderId", id).getJSONObject("data");
    }

    /**
     * Waits until the screen has chosen its page fragment and that fragment has a view. Which page
     * it picks depends on the order's state.
     */
    private OrderDetailAty openOrder(String id) {
        Intent intent = new Intent().putExtra("ORDER_ID", id);
        OrderDetailAty screen = open(OrderDetailAty.class, intent);
        waitFor(() -> screen.getPage() != null && screen.getPage().getView() != null);
        return screen;
    }

    /**
     * Presses the button of the dialog shown last that reads as given.
     */
    private static void press(String label) {
        // Looks through the TextView children of the latest dialog's layButtons and clicks the
        // first whose text matches. If none matches, the assertion names the missing label.
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout buttons = (LinearLayout) dialog.findViewById(R.id.layButtons);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (label.equals(((TextView) buttons.getChildAt(i)).getText().toString())) {
                buttons.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /**
     * The calling order's screen once no driver took it in time.
     */
    private OrderDetailAty timedOut(String id) {
        // Idles one second at a time, for at most 320 s, until the timer shows the timed-out text.
        // That is enough for a countdown starting at 4', which is at most 299 s. The screen is
        // returned either way, so callers check the dialog themselves.
        OrderDetailAty screen = openOrder(id);
        for (int i = 0; i < 320 && !"已超时".equals(text(screen, R.id.tvTime)); i++) {
            idle(1000);
        }
        return screen;
    }

    /**
     * Acts as the driver with this id taking the order. No passenger token is needed.
     */
    private void grab(String id, String driverId) {
        call("order/grabSingle", "orderId", id, "driverId", driverId);
    }

    @Test
    public void waitingCountsDownRefreshesAndPushes() {
        // A driver count is stored before the order is created, and the screen later shows a
        // positive number in tvNum.
        PassengerConfig.setDriverCount(org.robolectric.RuntimeEnvironment.getApplication(), 10);
        String id = createOrder("0", 0);
        OrderDetailAty screen = openOrder(id);
        assertTrue(screen.getPage() instanceof WaitingFragment);
        // The countdown starts in the 4' range, and the server has counted one push.
        assertTrue(text(screen, R.id.tvTime).startsWith("4'"));
        waitFor(() -> order(id).getIntValue("pushes") == 1);
        assertFalse(screen.findViewById(R.id.layNoice).isShown());
        // After 70 s the timer has moved into the 3' range and the notice bar has appeared.
        // Further waiting brings a second push.
        idle(70000);
        assertTrue(text(screen, R.id.tvTime).startsWith("3'"));
        assertTrue(Integer.parseInt(text(screen, R.id.tvNum)) > 0);
        assertTrue(screen.findViewById(R.id.layNoice).isShown());
        waitFor(() -> order(id).getIntValue("pushes") >= 2);

        screen.onBackPressed();
        // While the order is still waiting, back closes the screen. A booked order with a driver
        // behaves otherwise.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void surchargeAndWordsReachTheServer() {
        String id = createOrder("0", 0);
        OrderDetailAty screen = openOrder(id);
        click(screen, R.id.laySurcharge);
        Intent surcharge = nextStarted(screen);
        // The picker's result is fed straight back to the screen. The 10 shows as an amount and is
        // saved on the server.
        shadowOf(screen).receiveResult(surcharge, Activity.RESULT_OK, new Intent().putExtra("PARAMS", 10));
        waitFor(() -> "10元".equals(text(screen, R.id.tvSurcharge)));
        assertEquals("10", order(id).getString("surcharge"));

        click(screen, R.id.layWords);
        Intent words = nextStarted(screen);
        // The word editor first gets an empty PARAMS. Once words are saved, opening it again
        // passes them back in.
        assertEquals("", words.getStringExtra("PARAMS"));
        shadowOf(screen).receiveResult(words, Activity.RESULT_OK, new Intent().putExtra("PARAMS", "我在路边等您"));
        waitFor(() -> "我在路边等您".equals(text(screen, R.id.tvWords)));
        assertEquals("我在路边等您", order(id).getString("remarks"));
        click(screen, R.id.layWords);
        assertEquals("我在路边等您", nextStarted(screen).getStringExtra("PARAMS"));
    }

    @Test
    public void unansweredTimeoutCancelsAndRecallStartsOver() {
        String id = createOrder("0", 0);
        OrderDetailAty screen = timedOut(id);
        assertEquals("暂无司机接单", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlgTitle)).getText());
        // The timeout dialog has two buttons. Recalling restarts the countdown at 4' and closes
        // the dialog.
        assertEquals(2, ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.layButtons)).getChildCount());
        press("重新叫车");
        waitFor(() -> text(screen, R.id.tvTime).startsWith("4'"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A second 315 s with no driver makes the screen finish by itself. The order ends in
        // status 8, the same status an explicit cancel gives.
        idle(315000);
        waitFor(screen::isFinishing);
        assertEquals("8", order(id).getString("status"));
    }

    @Test
    public void cancelCallDialogKeepsOrClosesTheCall() {
        String id = createOrder("0", 0);
        OrderDetailAty screen = timedOut(id);
        // The timeout dialog is dismissed without choosing, and the top-right action then offers
        // to keep waiting or cancel.
        ShadowDialog.getLatestDialog().cancel();
        click(screen, R.id.tvTopRight);
        press("继续等待"); // also within the timeout's 5 s
        // Idling 6 s takes the test past that window, so the screen staying open and status
        // staying 1 shows that keeping the wait holds the call.
        idle(6000);
        assertFalse(screen.isFinishing());
        assertEquals("1", order(id).getString("status"));
        click(screen, R.id.tvTopRight);
        // Confirming the cancel closes the screen and sets status 8.
        press("确定取消");
        waitFor(screen::isFinishing);
        assertEquals("8", order(id).getString("status"));
    }

    @Test
    public void eventsTurnTheCallIntoTheTripAndCloseIt() {
        String id = createOrder("0", 0);
        // Home is opened first so the test can check at the end that closing the trip leaves home
        // running.
        HomeAty home = open(HomeAty.class);
        OrderDetailAty screen = openOrder(id);
        grab(id, "1001");
        // The grab reaches the open screen as an event and swaps in OngoingFragment, with the
        // driver's plate number in tv1.
        waitFor(() -> screen.getPage() instanceof OngoingFragment);
        waitFor(() -> "等待上车".equals(text(screen, R.id.tvTitle)));
        assertEquals(order(id).getJSONObject("driver").getString("plateNum"), text(screen, R.id.tv1));

        // Statuses 3 and 4 must be sent in this order. Each moves the screen on: first the arrival
        // notice, then the in-trip title.
        call("order/setStatus", "orderId", id, "status", "3", "driverId", "1001");
        waitFor(() -> "司机已到达上车地点，请尽快上车".equals(text(screen, R.id.tvNotice)));
        call("order/setStatus", "orderId", id, "status", "4", "driverId", "1001");
        waitFor(() -> "行程中".equals(text(screen, R.id.tvTitle)));
        call("order/endOrder", "orderId", id);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && "订单已结束".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlgTitle)).getText()));
        // When the trip ends, the dialog's positive button dials a phone number.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlgPositive).performClick();
        assertTrue(nextStarted(screen).getDataString().startsWith("tel:"));
        assertFalse(home.isFinishing());
    }

    @Test
    public void tripShowsDriverRouteAndCancelsWithAReason() {
        String id = createOrder("0", 0);
        grab(id, "1002");
        OrderDetailAty screen = openOrder(id);
        assertTrue(screen.getPage() instanceof OngoingFragment);
        View info = ((OngoingFragment) screen.getPage()).getView();
        // The map is the first child of layMap. Its info window shows the driver's distance and
        // time once the route is worked out.
        MapView map = (MapView) ((android.view.ViewGroup) screen.findViewById(R.id.layMap)).getChildAt(0);
        waitFor(() -> map.getMap().getInfoWindow() != null && ((TextView) map.getMap().getInfoWindow().getView()
                .findViewById(R.id.tvTaxiInfo)).getText().toString().contains("公里，约"));

        click(screen, R.id.layInfo);
        assertEquals(DriverFrg.class.getName(), nextStarted(screen).getStringExtra("FRAGMENT"));
        // Relocating centers the map exactly on the driver coordinates the server holds.
        click(screen, R.id.imgRelocation);
        JSONObject driver = order(id);
        assertEquals(new LatLng(driver.getDouble("driverLat"), driver.getDouble("driverLng")),
                map.getMap().getMapStatus().target);
        click(screen, R.id.tvNoticeCarnum);
        // Tapping the car-number notice dials the company phone from the driver record.
        assertEquals("tel:" + order(id).getJSONObject("driver").getString("companyPhone"),
                nextStarted(screen).getDataString());

        click(screen, R.id.tvTopRight);
        press("联系司机");
        assertEquals("tel:" + order(id).getString("driPhone"), nextStarted(screen).getDataString());
        click(screen, R.id.tvTopRight);
        // Cancelling needs a reason. Confirming without one only shows a toast.
        press("取消订单");
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.tvConfirm).performClick();
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) reasons.findViewById(R.id.recyclerView);
        // The reasons load after the dialog opens, so the test waits for the first row before
        // picking it.
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        reasons.findViewById(R.id.tvConfirm).performClick();
        waitFor(screen::isFinishing);
        assertEquals("8", order(id).getString("status"));
        assertTrue(info != null);
    }

    @Test
    public void fareOnTheTripOpensPaying() {
        String id = createOrder("0", 0);
        grab(id, "1003");
        // Both status steps happen before the screen opens, so the screen starts directly in the
        // trip.
        for (String status : new String[]{"3", "4"}) {
            call("order/setStatus", "orderId", id, "status", status, "driverId", "1003");
        }
        OrderDetailAty screen = openOrder(id);
        assertEquals("行程中", text(screen, R.id.tvTitle));
        click(screen, R.id.tvPay);
        assertTrue(screen.findViewById(R.id.layPay).isShown());
        controllerOf(screen).pause().resume();
        // Pausing and resuming hides the pay panel again, so it must be reopened.
        assertFalse(screen.findViewById(R.id.layPay).isShown());
        click(screen, R.id.tvPay);
        ((EditText) screen.findViewById(R.id.edInput)).setText("0");
        click(screen, R.id.tvPayNext);
        // A zero amount is refused with a toast. 25 opens PayFragment and moves the order to
        // status 6.
        assertEquals("金额不能为0", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edInput)).setText("25");
        click(screen, R.id.tvPayNext);
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.frg_container) instanceof PayFragment);
        assertEquals("6", order(id).getString("status"));
    }

    @Test
    public void bookedOrderFarAheadKeepsTheScreenUntilBack() {
        // A booked order (type 1) set to depart 3600000 ms, one hour, from now.
        String id = createOrder("1", System.currentTimeMillis() + 3600000);
        grab(id, "1004");
        OrderDetailAty screen = openOrder(id);
        assertEquals("司机已接单，将按预约时间来接您", text(screen, R.id.tvNotice));
        screen.onBackPressed();
        // Once a driver has taken the booking, back no longer closes the screen. Only tvBack does.
        assertFalse(screen.isFinishing());
        click(screen, R.id.tvBack);
        assertTrue(screen.isFinishing());
    }

    /**
     * The push service's broadcast for a notification the passenger opened: the screen the app starts.
     */
    private static Intent openNotification(Bundle push) {
        // Sends the push library's notification-opened broadcast to the app's own package with the
        // push extras. It idles 16 ms so the broadcast is delivered, then returns the activity the
        // app started, which must be home.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtras(push));
        idle(16);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeAty.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void homeOpensPushedAndUnfinishedOrders() {
        Bundle push = new Bundle();
        push.putString(JPushInterface.EXTRA_EXTRA, "{\"task\":\"12\",\"orderId\":\"10001\"}");
        HomeAty loggedOut = open(HomeAty.class, openNotification(push));
        // Logged out, home opens nothing for the push.
        assertNull(nextStarted(loggedOut));

        // Once logged in, the same push makes home open OrderDetailAty for the order created here.
        // A second start follows for the unfinished order, and imgWave shows the passenger is
        // busy.
        String id = createOrder("0", 0);
        org.robolectric.android.controller.ActivityController<HomeAty> controller =
                org.robolectric.Robolectric.buildActivity(HomeAty.class, openNotification(push)).setup();
        HomeAty home = controller.get();
        Intent opened = nextStarted(home);
        assertEquals(OrderDetailAty.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getStringExtra("ORDER_ID"));
        Intent unfinished = awaitStarted(home);
        assertTrue(home.findViewById(R.id.imgWave).isShown());

        // left in this run, the order is not opened again by home, which still shows it is busy
        OrderDetailAty screen = open(OrderDetailAty.class, unfinished);
        screen.onBackPressed();
        // The order screen is backed out and paused before home resumes, so resuming checks that
        // home does not reopen it.
        controllerOf(screen).pause();
        controller.pause().resume();
        waitFor(() -> !asking("order/getOrderStatus"));
        assertNull(nextStarted(home));
        assertTrue(home.findViewById(R.id.imgWave).isShown());

        push.putString(JPushInterface.EXTRA_EXTRA, "{\"task\":\"7\"}");
        // A task 7 push delivered to the running home as a new intent opens the message center.
        controller.newIntent(openNotification(push));
        assertEquals("com.elsara.passenger.module.msgcenter.MsgCenterFrg", nextStarted(home).getStringExtra("FRAGMENT"));
        controller.pause().stop().destroy();
    }

    @Test
    public void wordsAreCutAt20AddPhrasesAndRefuseEmoji() {
        WordAty words = open(WordAty.class, new Intent().putExtra("PARAMS", "请快点"));
        // The counter shows the room left of 20: three characters give 17.
        assertEquals("17", text(words, R.id.tvCount));
        EditText note = (EditText) words.findViewById(R.id.noteValue);
        android.widget.GridView phrases = (android.widget.GridView) words.findViewById(R.id.gridView);
        // The first phrase is appended after a comma.
        phrases.performItemClick(phrases.getAdapter().getView(0, null, phrases), 0, 0);
        assertEquals("请快点，我在路边等您", note.getText().toString());
        // Twenty-one characters are cut to 20, which leaves a count of 0.
        note.setText("一二三四五六七八九十一二三四五六七八九十多");
        assertEquals(20, note.getText().length());
        assertEquals("0", text(words, R.id.tvCount));

        // A surrogate-pair emoji is refused with a toast and the editor stays open. Plain text is
        // returned as the PARAMS result.
        note.setText("到了叫我\uD83D\uDE00");
        click(words, R.id.tvTopRight);
        assertEquals("暂不支持输入表情符号", ShadowToast.getTextOfLatestToast());
        assertFalse(words.isFinishing());
        note.setText("到了叫我");
        click(words, R.id.tvTopRight);
        assertEquals("到了叫我", shadowOf(words).getResultIntent().getStringExtra("PARAMS"));
    }

    @Test
    public void surchargePickerAnswersTheAmount() {
        SelectSurchargeAty picker = open(SelectSurchargeAty.class, new Intent().putExtra("PARAMS", 5));
        LinearLayout options = (LinearLayout) picker.findViewById(R.id.layOptions);
        // For 5, the option at index 1 starts selected. Choosing index 3 returns 15.
        assertTrue(options.getChildAt(1).isSelected());
        options.getChildAt(3).performClick();
        click(picker, R.id.tvConfirm);
        assertEquals(15, shadowOf(picker).getResultIntent().getIntExtra("PARAMS", 0));
    }
}
