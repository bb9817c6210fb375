/*
 * Exercises the home screen's map, pickup naming, address and time pickers, nearby-car markers and
 * order calling against the API server. Helpers give the shadow LocationManager a GPS fix and find
 * the Baidu MapView home adds to its container. They count car markers by icon resource and answer
 * home's address-picker request with an AddressInfo. Tests use idle for timed work and waitFor for
 * server replies; the car test stops the server and restarts it in finally.
 */
package com.elsara.passenger;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.animation.AnimationUtils;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.cynemex.base.utils.SPUtils;
import com.elsara.passenger.module.home.HomeAty;
import com.elsara.passenger.module.login.LoginAty;
import com.elsara.passenger.module.time.SelectStartTimeAty;
import com.elsara.passenger.utils.PassengerConfig;
import com.elsara.taxicommon.data.entity.AddressInfo;
import com.elsara.taxicommon.data.entity.AddressType;
import com.elsara.taxicommon.module.addr.AddressAty;
import com.elsara.taxicommon.module.order.OrderDetailAty;
import com.elsara.taxicommon.utils.AddressCache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    static final LatLng PARK = new LatLng(24.9168, 118.5886);

    /**
     * The device knows where it is and may say so.
     */
    static void locateAt(LatLng point) {
        Context app = RuntimeEnvironment.getApplication();
        // Permissions, an enabled GPS provider and a last known fix stamped now are all set, so
        // whichever of these the app checks finds the point.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(point.latitude);
        location.setLongitude(point.longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    static MapView map(Activity home) {
        // The map view must be the container's first child.
        return (MapView) ((RelativeLayout) home.findViewById(R.id.mapContainer)).getChildAt(0);
    }

    static int cars(MapView map) {
        int cars = 0;
        for (Overlay overlay : map.getMap().getOverlays()) {
            // Only markers with the map_car icon count, so other markers and overlays are left
            // out.
            if (overlay instanceof Marker && ((Marker) overlay).getIcon().getResourceId() == R.drawable.map_car) {
                cars++;
            }
        }
        return cars;
    }

    static AddressInfo place(String name, double lat, double lng) {
        AddressInfo info = new AddressInfo();
        info.setAddress(name);
        info.setLat(lat);
        info.setLng(lng);
        return info;
    }

    static void pick(Activity home, AddressInfo place) {
        Intent picker = nextStarted(home);
        assertEquals(AddressAty.class.getName(), picker.getComponent().getClassName());
        // Takes the next started intent, checks it targets AddressAty and answers it with the
        // place under PARAMS, the key the picker itself uses.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("PARAMS", place));
    }

    @Test
    public void homeLocatesNamesPickupAndFollowsTheMap() {
        login("13800000001");
        locateAt(PARK);
        HomeAty home = open(HomeAty.class);
        MapView map = map(home);
        // The pickup line and start field fill only once the place at the fix has been named.
        waitFor(() -> text(home, R.id.tvAddr).startsWith("在中山公园上车"));
        assertTrue(home.findViewById(R.id.layAddr).isShown());
        assertEquals(PARK, map.getMap().getMapStatus().target);
        assertEquals("中山公园", text(home, R.id.tvStart));
        // Locating must also store the passenger's city on the server, polled through
        // userinfo/getInfo.
        waitFor(() -> "泉州市".equals(call("userinfo/getInfo", "token", SPUtils.getInstance().getToken())
                .getJSONObject("data").getString("cityName")));

        // A second of app time lets the pin's first jump run its course, so a new jump can be told
        // apart by its start time.
        idle(1000);
        // The animation clock just before moving the map; the pin's next animation must start at
        // or after it.
        long moved = AnimationUtils.currentAnimationTimeMillis();
        map.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(24.9296, 118.5712)));
        waitFor(() -> text(home, R.id.tvAddr).startsWith("在泉州火车站上车"));
        idle(16);
        assertTrue(home.findViewById(R.id.imgPin).getAnimation().getStartTime() >= moved); // the pin jumps again
        assertEquals("泉州火车站", text(home, R.id.tvStart));

        // A point far from the known places hides the pickup panel, while the start field keeps
        // the last named place.
        map.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(30.0, 110.0)));
        idle(100);
        assertFalse(home.findViewById(R.id.layAddr).isShown());
        assertEquals("泉州火车站", text(home, R.id.tvStart));

        locateAt(new LatLng(24.8962, 118.5931));
        // After a new fix, the relocate button must move to it and name the new place.
        click(home, R.id.imgRelocation);
        waitFor(() -> text(home, R.id.tvAddr).startsWith("在泉州客运中心站上车"));
    }

    @Test
    public void addressPickerFindsPlacesAndOffersHome() {
        // Only the home slot is filled, so the company slot shows its unset text.
        AddressCache.saveHomeAddress(place("中山公园", 24.9168, 118.5886));
        AddressAty picker = open(AddressAty.class, new Intent().putExtra("PARAMS", AddressType.EndAddr));
        assertEquals("家\n中山公园", text(picker, R.id.tvHome));
        assertEquals("未设置", text(picker, R.id.tvCompany));
        ((EditText) picker.findViewById(R.id.edKeyword)).setText("火车站");
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.recyclerView);
        // The typed keyword must produce exactly one match in the list.
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        AddressInfo picked = (AddressInfo) shadowOf(picker).getResultIntent().getSerializableExtra("PARAMS");
        assertEquals("泉州火车站", picked.getAddress());
        assertEquals(24.9296, picked.getLat(), 1e-6);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void timePickerOffersTimesFromHalfAnHourOn() {
        SelectStartTimeAty picker = open(SelectStartTimeAty.class, new Intent().putExtra("CONFIG", true));
        // Confirming before choosing an option leaves the result cancelled.
        click(picker, R.id.tvConfirm);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        LinearLayout options = (LinearLayout) picker.findViewById(R.id.layOptions);
        long first = (Long) options.getChildAt(0).getTag();
        // The first option is at least 30 minutes past the shadow clock, and the option at index 2
        // must carry that time plus 30 minutes.
        assertTrue(first >= org.robolectric.shadows.ShadowSystem.currentTimeMillis() + 30 * 60 * 1000);
        options.getChildAt(2).performClick();
        click(picker, R.id.tvConfirm);
        assertEquals(first + 30 * 60 * 1000, shadowOf(picker).getResultIntent().getLongExtra("PARAMS", 0));
        // The CONFIG extra passed in as true must come back in the result.
        assertTrue(shadowOf(picker).getResultIntent().getBooleanExtra("CONFIG", false));
    }

    @Test
    public void nearbyCarsAreCountedMarkedAndDroppedWhenTaken() {
        PassengerConfig.setType(RuntimeEnvironment.getApplication(), 2); // as the last run left it
        locateAt(PARK);
        // Built directly rather than through open, so the test pauses, resumes and destroys it
        // itself; it is not in the tracked screens, hence the destroy on the last line.
        ActivityController<HomeAty> controller = org.robolectric.Robolectric.buildActivity(HomeAty.class).setup();
        HomeAty home = controller.get();
        MapView map = map(home);
        // The expected count is read from the server at the same position as PARK.
        int near = call("driver/getMap", "lat", "24.9168", "lng", "118.5886").getJSONArray("data").size();
        waitFor(() -> "中山公园".equals(text(home, R.id.tvStart)));
        // Five seconds of app time let timed marker refreshes run before waiting for the count.
        idle(5000);
        waitFor(() -> cars(map) == near && ("附近有" + near + "辆出租车").equals(text(home, R.id.tvNum)));

        // a driver takes someone's order and leaves the free cars
        String token = login("13800000003").getString("userToken");
        // Another passenger's order is created and grabbed by the first listed driver, so one car
        // fewer should be shown.
        String orderId = call("order/create", "token", token, "origin", "西街", "originLat", "24.9131",
                "originLng", "118.5822", "dest", "泉州火车站", "destLat", "24.9296", "destLng", "118.5712",
                "departTime", "0", "type", "0").getJSONObject("data").getString("id");
        String driverId = call("driver/getMap", "lat", "24.9168", "lng", "118.5886").getJSONArray("data")
                .getJSONObject(0).getString("id");
        call("order/grabSingle", "orderId", orderId, "driverId", driverId);
        idle(5000);
        waitFor(() -> cars(map) == near - 1);

        click(home, R.id.laySpecial);
        // Choosing special keeps type 2 and switches the count line to the fastest-pickup wording,
        // with the remaining car count as its number.
        assertEquals(2, PassengerConfig.getType(home));
        assertEquals("最快" + (near - 1) + "分钟接驾", text(home, R.id.tvNum));

        // After 16 s paused, home is resumed with the server down, and the markers must all be
        // cleared.
        controller.pause();
        idle(16000);
        server.stop();
        try {
            controller.resume();
            idle(1000);
            assertEquals(0, cars(map));
        } finally {
            server = ApiServer.start();
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void orderFormNeedsBothPlacesAndCallingNeedsLogin() {
        locateAt(PARK);
        HomeAty home = open(HomeAty.class);
        waitFor(() -> "中山公园".equals(text(home, R.id.tvStart)));
        click(home, R.id.laySpecial);
        click(home, R.id.tvNow);
        // 400 ms lets the panel switch finish before visibility is checked.
        idle(400);
        assertTrue(home.findViewById(R.id.layStart).isShown());
        assertFalse(home.findViewById(R.id.layBottom).isShown());
        // The call button stays disabled until an end place is picked, and then shows the
        // special-car label and a fare estimate.
        assertFalse(home.findViewById(R.id.tvSure).isEnabled());
        pick(home, place("泉州火车站", 24.9296, 118.5712));
        assertTrue(home.findViewById(R.id.tvSure).isEnabled());
        assertEquals("呼叫专车", text(home, R.id.tvSure));
        assertEquals("预估车费约9元", text(home, R.id.evaluation));
        assertTrue(home.findViewById(R.id.evaluationLay).isShown());

        click(home, R.id.tvSure);
        // Without a login, calling opens the login screen instead of creating an order.
        assertEquals(LoginAty.class.getName(), nextStarted(home).getComponent().getClassName());

        // Back leaves the order form and shows the bottom panel again.
        home.onBackPressed();
        assertFalse(home.findViewById(R.id.layStart).isShown());
        assertTrue(home.findViewById(R.id.layBottom).isShown());
    }

    @Test
    public void callingNowCreatesTheOrderAndOpensIt() {
        login("13800000001");
        locateAt(PARK);
        HomeAty home = open(HomeAty.class);
        // Cars and the start name must be present before calling.
        waitFor(() -> cars(map(home)) > 0 && "中山公园".equals(text(home, R.id.tvStart)));
        click(home, R.id.tvNow);
        idle(400);
        pick(home, place("泉州火车站", 24.9296, 118.5712));
        click(home, R.id.tvSure);
        waitFor(() -> home.findViewById(R.id.imgWave).isShown());
        Intent detail = nextStarted(home);
        assertEquals(OrderDetailAty.class.getName(), detail.getComponent().getClassName());
        // The count shown on home is saved as the driver count.
        assertEquals(home.getCount(), PassengerConfig.getDriverCount(home));
        assertFalse(home.findViewById(R.id.lay).isShown());
        // The server must hold the order with type 0.
        assertEquals("0", call("order/getOrderStatus", "token", SPUtils.getInstance().getToken())
                .getJSONObject("data").getString("type"));
    }

    @Test
    public void bookingNeedsATimeAndClearsItAfterCalling() {
        login("13800000001");
        locateAt(PARK);
        HomeAty home = open(HomeAty.class);
        waitFor(() -> "中山公园".equals(text(home, R.id.tvStart)));
        // In booking mode, picking an end place alone leaves the button disabled until a time is
        // chosen.
        click(home, R.id.layLater);
        click(home, R.id.tvEnd);
        pick(home, place("泉州火车站", 24.9296, 118.5712));
        assertFalse(home.findViewById(R.id.tvSure).isEnabled());
        assertEquals("预约呼叫", text(home, R.id.tvSure));

        long departTime = System.currentTimeMillis() + 3600000;
        click(home, R.id.tvTime);
        Intent picker = nextStarted(home);
        // Plays the time picker's answer: PARAMS carries the departure in milliseconds and CONFIG
        // false.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("PARAMS", departTime).putExtra("CONFIG", false));
        assertTrue(home.findViewById(R.id.tvSure).isEnabled());

        click(home, R.id.tvSure);
        waitFor(() -> nextStarted(home) != null);
        // After calling, the time field returns to its prompt, and the server keeps the chosen
        // time to the millisecond.
        assertEquals("请选择出发时间", text(home, R.id.tvTime));
        assertEquals(String.valueOf(departTime), call("order/getOrderStatus", "token",
                SPUtils.getInstance().getToken()).getJSONObject("data").getString("departTime"));
    }
}
