/*
 * Runs the passenger home screen: a map with the user's position and nearby cars, plus overlay,
 * home and menu fragments inside a drawer layout. Location fixes and map pans both set
 * currentLocation, which drives reverse geocoding into the start address and a driver-location
 * request. While resumed, those requests repeat every five seconds and a 100 ms tick animates the
 * car markers. Order events from the poller and push intents become order-bus dispatches or new
 * screens. onResume starts polling and the tick, onPause stops both and records the time, and
 * onSaveInstanceState stores the wave state that the next onResume restores.
 */
package com.elsara.passenger.module.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.cynemex.base.BaseAty;
import com.cynemex.base.request.RequestConfig;
import com.cynemex.base.request.RequestMethod;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.request.ResponseBean;
import com.cynemex.base.utils.GeoCodeUtils;
import com.cynemex.base.utils.LocationUtils;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.LoginUtil;
import com.cynemex.base.utils.StringUtils;
import com.cynemex.base.utils.SystemUtils;
import com.cynemex.base.utils.update.UpdateManager;
import com.elsara.passenger.R;
import com.elsara.passenger.jpush.PushParser;
import com.elsara.passenger.module.menu.MenuFrg;
import com.elsara.passenger.module.msgcenter.MsgCenterFrg;
import com.elsara.passenger.utils.OrderActions;
import com.elsara.passenger.utils.OrderEventBus;
import com.elsara.passenger.utils.PassengerConfig;
import com.elsara.passenger.view.ChoiceBox;
import com.elsara.taxicommon.AppConfig;
import com.elsara.taxicommon.polling.OrderPoller;
import com.elsara.taxicommon.utils.AddressTypeUtils;
import com.elsara.taxicommon.util.MapUtils;
import com.elsara.taxicommon.utils.manager.AppContextManager;
import com.elsara.taxicommon.utils.manager.InitManager;
import com.elsara.taxicommon.data.bean.DriverLocationBean;
import com.elsara.taxicommon.data.bean.JPushMsgBean;
import com.elsara.taxicommon.data.bean.MsgBaseBean;
import com.elsara.taxicommon.data.bean.OrderStatusBean;
import com.elsara.taxicommon.data.entity.AddressInfo;
import com.elsara.taxicommon.data.entity.AddressType;
import com.elsara.taxicommon.data.entity.DriverLocationInfo;
import com.elsara.taxicommon.data.entity.MsgArriveInfo;
import com.elsara.taxicommon.data.entity.MsgClosedInfo;
import com.elsara.taxicommon.data.entity.OrderInfo;
import com.elsara.taxicommon.module.order.OrderDetailAty;
import com.elsara.taxicommon.view.CommonAty;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;

public class HomeAty extends BaseAty implements CountProvider, Refreshable {

    @Bind(R.id.layDrawer)
    DrawerLayout layDrawer;

    OverlayFrg overlayFragment;
    HomeFrg homeFragment;
    MenuFrg menuFragment;
    /**
     * Size of the last cars_position list; zero until one arrives, and returned by getCount.
     */
    private int driverCount;
    LatLng currentLocation;
    Overlay locationMarker;
    MapView mapView;

    /**
     * Last start address, set either from a reverse-geocode result or from an address picker; null
     * until one of those runs.
     */
    AddressInfo selectedAddress;

    private CarMarkerManager carMarkerManager;
    /**
     * Time of the last onPause in ms, compared with refreshInterval in onResume to drop stale car
     * markers.
     */
    private long lastPauseTime;
    /**
     * True when the saved state showed the wave; onResume consumes it once.
     */
    boolean pendingRestore;

    public AddressInfo getSelectedAddress() {
        return selectedAddress;
    }

    // order status messages pushed by OrderPoller
    Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Each handled type goes to OrderEventBus keyed by its order id with an integer event
            // code and the payload under "PARAMS"; for example type "4" sends arriveInfo with code
            // 3. Type "11" sends an empty bundle, and any other type is ignored.
            if (msg.what == OrderPoller.MSG_ORDER_EVENT) {
                Bundle bundle = new Bundle();
                MsgBaseBean msgBaseBean = (MsgBaseBean) msg.obj;
                switch (msgBaseBean.getType()) {
                    case "3":
                        OrderInfo orderInfo = msgBaseBean.orderInfo;
                        bundle.putSerializable("PARAMS", orderInfo);
                        OrderEventBus.getInstance().dispatch(orderInfo.getId(), 2, bundle);
                        break;
                    //司机到达
                    case "4":
                        MsgArriveInfo arriveInfo = msgBaseBean.arriveInfo;
                        bundle.putSerializable("PARAMS", arriveInfo);
                        OrderEventBus.getInstance().dispatch(arriveInfo.getOrderId(), 3, bundle);
                        break;
                    case "11":
                        OrderEventBus.getInstance().dispatch(msgBaseBean.orderId, 4, bundle);
                        break;
                    case "12":
                        MsgClosedInfo closedInfo = msgBaseBean.closedInfo;
                        bundle.putString("PARAMS", closedInfo.getCompanyPhone());
                        OrderEventBus.getInstance().dispatch(closedInfo.getOrderId(), 23, bundle);
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag is read here so that onResume can choose refresh() over a fresh order-status
        // request.
        if (savedInstanceState != null) {
            pendingRestore = savedInstanceState.getBoolean("PARAMS", false);
        }

        setContentView(R.layout.aty_home);
        initViews();
        // Binding comes after initViews, so layDrawer is still unset while initViews runs and the
        // drawer is looked up by id there.
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        // The handler is removed from the poller in onDestroy; the poller itself is started again
        // in every onResume.
        OrderPoller.getInstance().register(msgHandler);

        // A launch intent may carry push extras; later intents are handled the same way in
        // onNewIntent.
        handlePushIntent(getIntent());

        UpdateManager.getInstance().setEnabled(true);

        InitManager.getInstance().init();
    }


    @Override
    protected void onResume() {
        super.onResume();

        LogUtil.error("----- : " + JPushInterface.getRegistrationID(this));

        // After a restore with the wave showing, the wave is shown again and the bottom layout
        // hidden, and no order status is requested on this pass.
        if (pendingRestore) {
            pendingRestore = false;
            refresh();
        } else {
            if (LoginUtil.isLogin()) {
                requestOrderStatus();
            }
            refreshOverlay();
            if (homeFragment != null) {
                homeFragment.showBottomLayout();
            }
        }

        // Cars drawn before a pause longer than 15000 ms are cleared; returning after 20 s clears
        // them, after 10 s keeps them.
        if (System.currentTimeMillis() - lastPauseTime > refreshInterval) {
            carMarkerManager.clearCars();
        }

        // startPolling does nothing if polling is already on; the tick is posted with no delay and
        // then reposts itself every 100 ms until onPause removes it.
        startPolling();
        tickHandler.postDelayed(tickRunnable, 0);

        OrderPoller.getInstance().start();

        // The version check sends the platform, whether this build is the driver app, and the
        // installed version name.
        UpdateManager.getInstance().checkVersion(this, "https://www.passenger.example:8080/api/common/version",
                new RequestParams.Builder().put("platform", "android")
                        .put("isDriver", AppConfig.isDriver())
                        .put("versionNo", SystemUtils.getVersionName(this)).build());

        AppContextManager.getInstance().setContext(getApplicationContext());
    }

    @Override
    public void refresh() {
        startWaving();
        if (homeFragment != null) homeFragment.hideBottomLayout();
    }

    public void startWaving() {
        if (overlayFragment != null) overlayFragment.showWave();
    }

    public void refreshOverlay() {
        if (overlayFragment != null) overlayFragment.hideWave();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The handler is removed before the shared poller is stopped, so the poller no longer
        // holds this screen's handler.
        OrderPoller.getInstance().unregister(msgHandler);
        OrderPoller.getInstance().stop();

        ButterKnife.unbind(this);

        EventBus.getDefault().unregister(this);

        if (mapView != null) mapView.onDestroy();
    }

    private void initViews() {
        // The null checks keep fragments already assigned through onAttachFragment instead of
        // adding a second copy.
        if (overlayFragment == null) {
            overlayFragment = OverlayFrg.newInstance();
            addFragment(R.id.layContainer, overlayFragment, "OverlayFrg");
        }
        if (homeFragment == null) {
            homeFragment = HomeFrg.newInstance();
            addFragment(R.id.frgContainer, homeFragment, "HomeFrg");
        }
        // also on a fragment restored with the screen, which comes without it
        homeFragment.setListener(new HomeFrg.OnCarTypeSelectedListener() {
            @Override
            public void onCarTypeSelected() {
                overlayFragment.updateNumberView();
            }
        });
        if (menuFragment == null) {
            menuFragment = MenuFrg.newInstance();
            addFragment(R.id.menuContainer, menuFragment, "MenuFrg");
        }

        // The same locationHandler is later passed to requestLocation in startLocating, so both
        // paths deliver fixes through one handler.
        LocationUtils.getInstance().init(this, 0);
        mapView = MapUtils.createMapView(this, (RelativeLayout) findViewById(R.id.mapContainer), locationHandler);
        mapView.getMap().setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                onMapStatusChanged(mapStatus);
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                if (overlayFragment != null && overlayFragment.isAddrShown()) {
                    overlayFragment.setAddrVisible(false);
                }
            }
        });

        // The marker manager needs the map, so it is built after mapView; onResume and the tick
        // both use it, which relies on initViews having run in onCreate.
        carMarkerManager = new CarMarkerManager(mapView);

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.layDrawer);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            // The menu's lottery state is refreshed on each opening of the drawer.
            @Override
            public void onDrawerOpened(View drawerView) {
                if (menuFragment != null) {
                    menuFragment.refreshLotteryState();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    /**
     * The overlay text is updated for every result, even an empty one; a start address is built
     * only when the address is non-empty and a location exists, using currentLocation as it stands
     * when the result arrives, with the detail passed through StringUtils.format.
     */
    GeoCodeUtils.OnGeoCodeListener geoCallback = new GeoCodeUtils.OnGeoCodeListener() {
        @Override
        public void onGeoCode(String address, String detail) {
            if (overlayFragment != null) {
                overlayFragment.setAddress(address, detail);
            }
            if (homeFragment != null && !TextUtils.isEmpty(address) && currentLocation != null) {
                AddressInfo addressInfo = new AddressInfo();
                addressInfo.setAddress(address);
                addressInfo.setDetail(StringUtils.format(detail));
                addressInfo.setLat(currentLocation.latitude);
                addressInfo.setLng(currentLocation.longitude);
                selectedAddress = addressInfo;
                homeFragment.setStartAddress(addressInfo);
            }
            // The city is uploaded only when the geocoder has a city name and a user is logged in.
            if (!TextUtils.isEmpty(GeoCodeUtils.getInstance().getCityName()) && LoginUtil.isLogin()) {
                uploadCityName();
            }
        }
    };

    /**
     * Sends an empty parameter map; the reply is routed by the "orderstatus" tag in
     * requestSuccess.
     */
    private void requestOrderStatus() {
        HashMap<String, String> params = new HashMap<>();
        request("orderstatus", "https://www.passenger.example:8080/api/order/getOrderStatus", RequestMethod.POST,
                OrderStatusBean.class, params);
    }

    private void uploadCityName() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cityName", GeoCodeUtils.getInstance().getCityName());
        // The upload uses OrderStatusBean as its response type, and its tag matches no branch in
        // requestSuccess, so only the base class handles the reply.
        request("uploadCityName", "https://www.passenger.example:8080/api/passenger/uploadCityName", RequestMethod.POST,
                OrderStatusBean.class, params);
    }

    @Override
    public void requestSuccess(ResponseBean response, RequestConfig config) {
        super.requestSuccess(response, config);
        // Replies are told apart by the tag given to request(); order status goes to OrderActions,
        // and car positions update the count and the markers.
        if ("orderstatus".equals(response.getRequestTag())) {
            OrderActions.handleOrderStatus(this, this, ((OrderStatusBean) response).getData());
        } else if ("cars_position".equals(response.getRequestTag())) {
            DriverLocationBean data = (DriverLocationBean) response;
            List<DriverLocationInfo> datas = data.getData();
            // The count is kept for getCount and shown on the overlay as a taxi count when the
            // configured type is 1, and as a special-car count otherwise.
            driverCount = datas.size();
            if (overlayFragment != null) {
                if (PassengerConfig.getType(this) == 1) {
                    overlayFragment.showTexiNum(datas.size());
                } else {
                    overlayFragment.showSpecialNum(datas.size());
                }
            }
            carMarkerManager.updateCars(datas);
        }
    }

    // receives the located position from the map
    Handler locationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive before initViews sets mapView are dropped. A fix is marked,
            // centered, geocoded, animated and used for a driver request, in that order.
            if (msg.what == LocationUtils.MSG_LOCATION && mapView != null) {
                currentLocation = (LatLng) msg.obj;
                drawLocationMarker(mapView.getMap(), currentLocation);
                LocationUtils.getInstance().moveTo(mapView.getMap(), currentLocation);
                GeoCodeUtils.getInstance().reverseGeoCode(currentLocation, geoCallback);
                if (overlayFragment != null) {
                    overlayFragment.playJumpAnimation();
                }
                requestDriverLocations(currentLocation);
            }
        }
    };

    public void drawLocationMarker(BaiduMap baiduMap, LatLng latLng) {
        try {
            // Removing the previous overlay keeps a single location marker, and anchor 0.5, 0.5
            // centers the icon on the point; any exception is logged and the marker step skipped.
            if (locationMarker != null) {
                locationMarker.remove();
            }
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.map_current_location);
            MarkerOptions options = new MarkerOptions().position(latLng).icon(bitmap).anchor(0.5f, 0.5f).zIndex(0);
            locationMarker = baiduMap.addOverlay(options);
        } catch (Exception e) {
            LogUtil.error("HomeAty --- refreshCenter出现异常！");
        }
    }

    public void onMapStatusChanged(MapStatus mapStatus) {
        // After a pan, the map center, not the located position, becomes currentLocation and the
        // start point; the location marker stays where it was drawn.
        currentLocation = mapStatus.target;
        GeoCodeUtils.getInstance().reverseGeoCode(currentLocation, geoCallback);
        if (overlayFragment != null) {
            overlayFragment.playJumpAnimation();
        }
        requestDriverLocations(currentLocation);
    }

    /**
     * 15000 ms is the staleness limit in onResume and, divided by 3, the 5000 ms repeat of driver
     * requests.
     */
    private final long refreshInterval = 15 * 1000;
    private Handler refreshHandler = new Handler();
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            requestDriverLocations(currentLocation);
        }
    };
    /**
     * True between onResume and onPause; requestDriverLocations does nothing while it is false.
     */
    private boolean polling = false;

    private void requestDriverLocations(LatLng latLng) {
        // Removing the pending runnable before posting keeps at most one scheduled repeat, so
        // calls from fixes, pans and the runnable do not stack. A repeat still pending after
        // onPause runs once and stops here.
        if (polling) {
            refreshHandler.removeCallbacks(refreshRunnable);
            refreshHandler.postDelayed(refreshRunnable, refreshInterval / 3);
            RequestConfig config = new RequestConfig()
                    .setShowLoading(false)
                    .setShowError(false);
            HashMap<String, String> params = new HashMap<>();
            // Without a location yet, the request is sent with no lat and lng.
            if (latLng != null) {
                params.put("lat", String.valueOf(latLng.latitude));
                params.put("lng", String.valueOf(latLng.longitude));
            }
            request("cars_position", "https://www.passenger.example:8080/api/driver/getMap",
                    RequestMethod.POST, DriverLocationBean.class, params, config);
        }
    }

    private void startPolling() {
        // The guard keeps a repeated onResume from sending a duplicate request and restarting the
        // cycle.
        if (!polling) {
            polling = true;
            requestDriverLocations(currentLocation);
        }
    }

    private void stopPolling() {
        polling = false;
    }

    Handler tickHandler = new Handler();
    Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable reposts itself before advancing, so the cycle keeps a 100 ms period
            // until onPause removes the callback.
            tickHandler.postDelayed(this, 100);
            carMarkerManager.advanceAnimations();
        }
    };

    @Override
    protected void onPause() {
        super.onPause();

        stopPolling();
        tickHandler.removeCallbacks(tickRunnable);
        lastPauseTime = System.currentTimeMillis();
    }

    public void openDrawer() {
        // layDrawer is null before binding and after unbind, and the call is skipped then.
        if (layDrawer != null) {
            layDrawer.openDrawer(Gravity.LEFT);
        }
    }

    public void closeDrawer() {
        if (layDrawer != null) {
            layDrawer.closeDrawer(Gravity.LEFT);
        }
    }

    public void startLocating() {
        // The fix comes back through locationHandler, the same path as the map's location
        // messages.
        LocationUtils.getInstance().requestLocation(locationHandler);
        showLoading("正在定位...");
    }

    @Override
    public void onBackPressed() {
        // Back first leaves the start-order view; the screen itself closes only when that view is
        // not shown.
        if (homeFragment != null && homeFragment.isStartOrderShown()) {
            homeFragment.resetMainView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onAttachFragment(android.support.v4.app.Fragment fragment) {
        super.onAttachFragment(fragment);
        // Only the first attached fragment of each type is kept; later ones of the same type leave
        // the field unchanged.
        if (fragment instanceof OverlayFrg) {
            if (overlayFragment == null) {
                overlayFragment = (OverlayFrg) fragment;
            }
        } else if (fragment instanceof HomeFrg) {
            if (homeFragment == null) {
                homeFragment = (HomeFrg) fragment;
            }
        } else if (fragment instanceof MenuFrg) {
            if (menuFragment == null) {
                menuFragment = (MenuFrg) fragment;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMenuChoice(ChoiceBox choiceBox) {
        // Delivered on the main thread, so the drawer can be closed directly; any value other than
        // CLOSE_MENU is ignored.
        switch (choiceBox.value) {
            case ChoiceBox.CLOSE_MENU:
                closeDrawer();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both REQUEST_START and REQUEST_END set the address by type, but only REQUEST_START also
        // moves the map via applyAddress.
        switch (requestCode) {
            case AddressTypeUtils.REQUEST_START:
            case AddressTypeUtils.REQUEST_END:
                if (resultCode == Activity.RESULT_OK) {
                    AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("PARAMS");
                    if (requestCode == AddressTypeUtils.REQUEST_START) {
                        applyAddress(addressInfo);
                    }
                    if (homeFragment != null) {
                        AddressType type = AddressTypeUtils.getAddressType(requestCode);
                        homeFragment.onAddressSelected(type, addressInfo);
                    }
                }
                break;
            // Request code 101 returns a depart time and an immediate flag, which go straight to
            // the home fragment.
            case 101:
                if (resultCode == Activity.RESULT_OK && homeFragment != null) {
                    // departTime is 0 and immediate false when the extras are missing.
                    long departTime = data.getLongExtra("PARAMS", 0);
                    boolean immediate = data.getBooleanExtra("CONFIG", false);
                    homeFragment.onDepartTimeSelected(departTime, immediate);
                }
                break;
        }
    }

    private void applyAddress(AddressInfo addressInfo) {
        LatLng latLng = addressInfo.getLatLng();
        // An address without coordinates is ignored entirely, leaving the map and the selection
        // unchanged; otherwise the overlay shows the picked text directly instead of a geocoded
        // one.
        if (latLng != null) {
            selectedAddress = addressInfo;
            currentLocation = latLng;
            LocationUtils.getInstance().moveTo(mapView.getMap(), currentLocation);
            if (overlayFragment != null) {
                overlayFragment.setAddress(addressInfo.getAddress(), addressInfo.getDetail());
                overlayFragment.playJumpAnimation();
            }
        }
    }

    @Override
    public int getCount() {
        return driverCount;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlePushIntent(intent);
    }

    private void handlePushIntent(Intent intent) {
        // Push extras are not acted on while no user is logged in.
        if (!LoginUtil.isLogin()) return;

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            JPushMsgBean jPushMsgBean = PushParser.parse(bundle);
            if (jPushMsgBean != null) {
                String task = jPushMsgBean.getTask(); //消息类型
                if (!TextUtils.isEmpty(task)) {
                    // Tasks "12" and "10" open the order detail only when an order id is present,
                    // "7" opens the message center, and any other task does nothing.
                    if ("12".equals(task) || "10".equals(task)) {
                        String orderId = jPushMsgBean.getOrderId(); //订单号
                        if (!TextUtils.isEmpty(orderId)) {
                            OrderDetailAty.start(this, orderId);
                        }
                    } else if ("7".equals(task)) { //消息中心
                        CommonAty.start(this, MsgCenterFrg.class);
                    }
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The wave state is saved under "PARAMS" and read back in onCreate into pendingRestore.
        if (outState != null && overlayFragment != null) {
            boolean waveShown = overlayFragment.isWaveShown();
            LogUtil.error("----- : waving = " + waveShown);
            outState.putBoolean("PARAMS", waveShown);
        }
        super.onSaveInstanceState(outState);
    }
}
