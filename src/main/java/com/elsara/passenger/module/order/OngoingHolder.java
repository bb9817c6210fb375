/*
 * Drives the in-progress order screen: given an order, it fills the driver info bar, picks the
 * title, notice and button texts by order status, and updates a Baidu map with the driver's
 * marker, an info window and the camera. showOrder calls bindDriver, then showStatus, which moves
 * the camera only when the status changes and then calls updateMapState; that step sets
 * countdownShown, which showOrder reads afterwards for the back button. Route drawing is split in
 * two: planRoute hands the points to a RouteListener, and addRouteOverlay draws a finished
 * DrivingRouteLine. Pay mode swaps the main layout for the pay layout and changes how statuses 4
 * and 5 render. From startRefresh until onDestroy, a self-reposting task on the holder's Handler
 * refreshes the driver marker and the info window every 100 ms.
 */
package com.elsara.passenger.module.order;

import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.bumptech.glide.Glide;
import com.cynemex.base.BaseViewHolder;
import com.cynemex.base.Clickable;
import com.cynemex.base.FindView;
import com.cynemex.base.utils.KeyboardUtil;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.MapOverlayHelper;
import com.cynemex.base.utils.NumberUtil;
import com.cynemex.base.utils.TypeUtil;
import com.cynemex.base.utils.span.SpanBuilder;
import com.cynemex.base.utils.span.SpanType;
import com.elsara.passenger.R;
import com.elsara.taxicommon.data.entity.DriverInfo;
import com.elsara.taxicommon.data.entity.OrderInfo;
import com.elsara.taxicommon.util.ActivityLauncher;
import com.elsara.taxicommon.util.MapUtils;

public class OngoingHolder extends BaseViewHolder {

    /**
     * Bound to the looper of the thread that creates the holder; refreshTask is posted to it and
     * removed from it.
     */
    Handler handler = new Handler();
    /**
     * Ten minutes in milliseconds (600000), compared with the order's countdown in updateMapState.
     */
    public static final int TEN_MINUTES = 10 * 60 * 1000;

    @FindView(id = R.id.layMap)
    FrameLayout mapLayout;
    MapView mapView;
    DriverMarker driverMarker;
    DrivingRouteOverlay routeOverlay;

    @Clickable
    @FindView(id = R.id.tvBack)
    TextView backText;

    /**
     * Status from the last call that changed it; it stays 0 until the first showStatus, which
     * keeps that first call from zooming to the route.
     */
    int previousStatus;
    /**
     * Set by updateMapState while a booked order's countdown is over ten minutes; showOrder reads
     * it afterwards to show the back button.
     */
    boolean countdownShown;

    public OngoingHolder(View itemView) {
        super(itemView);
        // mapLayout and noticeCarnumText are used in this constructor, so they must already be
        // bound by the time super returns.
        mapView = MapUtils.addMapView(mapLayout);
        driverMarker = new DriverMarker(mapView);

        // Inflated without a parent; showInfoWindow wraps this view in an InfoWindow placed at the
        // driver marker's position.
        infoView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.lay_window, null);
        taxiInfoText = (TextView) infoView.findViewById(R.id.tvTaxiInfo);
        triangleView = infoView.findViewById(R.id.imgTri);

        //显示提示信息
        SpannableStringBuilder notice = new SpanBuilder(R.string.str_notice_carnum)
                .highlight("立即举报！", SpanType.Color, R.color.clr_red)
                .build(noticeCarnumText.getContext());
        noticeCarnumText.setText(notice);
    }

    @Clickable
    @FindView(id = R.id.imgRelocation)
    View relocateView;

    @FindView(id = R.id.layout)
    View mainLayout;
    @FindView(id = R.id.layPay)
    View payLayout;

    @FindView(id = R.id.edInput)
    EditText inputEdit;
    @Clickable
    @FindView(id = R.id.tvPayNext)
    View payNextView;

    @FindView(id = R.id.tvTitle)
    TextView titleText;
    @Clickable
    @FindView(id = R.id.imgTopLeft)
    View topLeftView;
    @Clickable
    @FindView(id = R.id.tvTopRight)
    TextView topRightText;

    @Clickable
    @FindView(id = R.id.tvPay)
    TextView payText;

    //司机信息栏
    @Clickable
    @FindView(id = R.id.layInfo)
    View infoLayout;
    @FindView(id = R.id.imgAvatar)
    ImageView avatarImage;
    @FindView(id = R.id.tv1)
    TextView plateText;
    @FindView(id = R.id.tv2)
    TextView typeText;
    @FindView(id = R.id.rScore)
    RatingBar scoreBar;
    @FindView(id = R.id.tvCount)
    TextView countText;
    @Clickable
    @FindView(id = R.id.imgPhone)
    View phoneView;

    //InfoWindow
    View infoView;
    TextView taxiInfoText;
    View triangleView;

    @FindView(id = R.id.divider)
    View divider;

    //给乘客的提示信息
    @FindView(id = R.id.tvNotice)
    TextView noticeText;

    //“举报车牌”提示
    @Clickable
    @FindView(id = R.id.tvNoticeCarnum)
    TextView noticeCarnumText;

    /**
     * Latest status passed to showStatus; refreshTask reads it on every tick to decide whether the
     * info window stays up.
     */
    int orderStatus;

    public void showOrder(OrderInfo order, boolean fromPush) {
        if (order == null) {
            LogUtil.error("OngoingHolder --- 订单为空！");
            return;
        }
        bindDriver(order.getDriver(), fromPush);

        boolean isLater = ActivityLauncher.isLaterOrder(order.getType());
        int hide = View.GONE, show = View.VISIBLE;
        int status = order.getIntStatus();
        int topRight;
        int msg;
        int title;
        int carnumVisibility;
        int topLeftVisibility;
        int payVisibility;
        // Each branch sets all six values; statuses 4 and 5 depend on payMode, and any other
        // status gets the default texts with the carnum, top-left and pay views hidden.
        switch (status) {
            case 2: // 司机正在赶来
                topRight = R.string.str_order_cancel_order;
                msg = isLater ? R.string.str_order_notice_islater : R.string.str_order_notice_coming;
                title = R.string.str_order_ongoing_title;
                carnumVisibility = show;
                topLeftVisibility = hide;
                payVisibility = hide;
                break;
            case 3: // 司机已到达
                topRight = R.string.str_order_cancel_order;
                msg = R.string.str_order_notice_arrive;
                title = R.string.str_order_ongoing_title;
                carnumVisibility = show;
                topLeftVisibility = hide;
                payVisibility = hide;
                break;
            case 4: // 行程中
            case 5: // 已到达目的地
                //支付模式
                if (payMode) {
                    topRight = R.string.str_order_complain;
                    msg = R.string.str_order_notice_default;
                    title = R.string.str_pay_pay;
                    carnumVisibility = hide;
                    topLeftVisibility = show;
                    payVisibility = hide;
                } else {
                    // Status 5 gets the arrived texts, status 4 the trip-begun texts.
                    title = status == 5 ? R.string.str_order_arrived_title : R.string.str_order_begin_title;
                    msg = status == 5 ? R.string.str_order_notice_arrive_end : R.string.str_order_notice_ongoing;
                    topRight = R.string.str_order_complain;
                    carnumVisibility = hide;
                    topLeftVisibility = hide;
                    payVisibility = show;
                }
                break;
            default:
                topRight = R.string.str_order_cancel_order;
                msg = R.string.str_order_notice_default;
                title = R.string.str_order_ongoing_title;
                carnumVisibility = hide;
                topLeftVisibility = hide;
                payVisibility = hide;
                break;
        }
        titleText.setText(title);
        topRightText.setText(topRight);
        noticeText.setText(msg);
        payText.setVisibility(payVisibility);
        topLeftView.setVisibility(topLeftVisibility);
        noticeCarnumText.setVisibility(carnumVisibility);

        // Must run before the back button line below, because updateMapState inside it sets
        // countdownShown.
        showStatus(order, status, fromPush);

        //预约时间在10分钟之后，显示返回按钮
        backText.setVisibility(countdownShown ? View.VISIBLE : View.GONE);
    }

    public void showStatus(OrderInfo order, int status, boolean fromPush) {
        orderStatus = status;
        if (status != previousStatus) {
            // Zoom to the route only on a change into status 4 from a known earlier status; e.g. 3
            // then 4 zooms, but a first call with 4 moves the camera to the destination.
            boolean zoom = previousStatus != 0 && status == 4;
            previousStatus = status;
            // Statuses 2 and 3 centre on the pickup point; every other status centres on the
            // destination.
            LatLng latLng = (status == 2 || status == 3) ? order.getOriginLL() : order.getDestLL();
            if (zoom) {
                zoomToRoute();
            } else {
                MapUtils.moveTo(mapView.getMap(), latLng, null);
            }
        }
        updateMapState(order, fromPush);
    }

    public void moveToDriver(OrderInfo order) {
        if (null != order) {
            DriverInfo driver = order.getDriver();
            if (driver == null) {
                return;
            }
            LatLng driverLL = driver.getLocation();
            if (driverLL != null) {
                MapUtils.moveTo(mapView.getMap(), driverLL, null);
            }
        }
    }

    public void updateMapState(OrderInfo order, boolean fromPush) {
        // Reset on each call, so the back button hides unless this call reaches the countdown
        // branch.
        countdownShown = false;
        int status = order.getIntStatus();
        LatLng start = order.getDriverPosition();

        MapOverlayHelper.getInstance().update(mapView.getMap(), start);

        //显示或更新司机位置标记
        if (null != driverMarker) {
            driverMarker.setPosition(start);
        }

        // 仅在（司机正在赶来）/（司机已到达）显示 InfoWindow
        if (status != 2 && status != 3) {
            mapView.getMap().hideInfoWindow();
        } else {
            showInfoWindow(true);
            switch (status) {
                case 2:
                    // Countdown in milliseconds, narrowed to int.
                    int timeDis = (int) TypeUtil.nullSafe(order.getCountdown());
                    // A booked order that arrives by push with no time left keeps the info window
                    // hidden and plans no route.
                    if (order.isAppoint() && fromPush && timeDis == 0) {
                        mapView.getMap().hideInfoWindow();
                        break;
                    }
                    // Example: a booked order with 1800000 ms left (30 minutes) shows the
                    // countdown instead of a route; with 300000 ms (5 minutes) it falls through to
                    // planRoute.
                    if (order.isAppoint() && timeDis > TEN_MINUTES) {
                        countdownShown = true;
                        displayCountdown(timeDis);
                        break;
                    }
                    // The route runs from the driver's position to the pickup point.
                    planRoute(start, order.getOriginLL());
                    break;
                case 3:
                    taxiInfoText.setText("已到达");
                    break;
            }
        }
    }

    DriverInfo driver;

    private void bindDriver(DriverInfo driver, boolean needTriangle) {
        this.driver = driver;
        if (driver == null) {
            // With no driver, the info bar and its divider are hidden and their old texts stay as
            // they were.
            gone(infoLayout, divider);
        } else {
            visible(infoLayout, divider);
            Glide.with(topRightText.getContext())
                    .load(driver.getUserPic()).into(avatarImage);
            plateText.setText(TypeUtil.nullSafe(driver.getPlateNum()));
            typeText.setText(ActivityLauncher.formatDriverInfo(driver));
            scoreBar.setRating((float) TypeUtil.nullSafe(driver.getScore()));
            // Completed-order count with a unit suffix appended.
            countText.setText(TypeUtil.nullSafe(driver.getSuccessNum()) + "单");
        }
    }

    public void onDestroy() {
        // Stops the 100 ms refresh chain before the map view is destroyed, so no tick touches it
        // afterwards.
        handler.removeCallbacks(refreshTask);
        mapView.onDestroy();
    }

    public void onResume() {
        // Coming back to the screen always drops pay mode.
        if (payMode) {
            hidePayMode();
        }
    }

    /**
     * Read by showOrder for statuses 4 and 5, and by onResume.
     */
    boolean payMode;

    public void showPayMode() {
        payMode = true;

        topLeftView.setVisibility(View.VISIBLE);
        titleText.setText(R.string.str_pay_pay);

        invisible(mainLayout);
        visible(payLayout);
        gone(payText);
    }

    public void hidePayMode() {
        KeyboardUtil.hideKeyboard(topLeftView);

        payMode = false;
        topLeftView.setVisibility(View.GONE);
        // The title is reset to the trip-begun text whatever the current status is.
        titleText.setText(R.string.str_order_begin_title);

        visible(mainLayout);
        gone(payLayout);
        visible(payText);
    }

    /**
     * Returns 0 when the input is empty or not a number, because the parse exception is swallowed;
     * e.g. " 12.5 " gives 12.5.
     */
    public float getInputValue() {
        String input = inputEdit.getEditableText().toString().trim();
        float result = 0f;
        try {
            result = Float.valueOf(input);
        } catch (Exception e) {
        }
        return result;
    }

    public void setTaxiInfo(SpannableStringBuilder msg) {
        taxiInfoText.setText(msg);
    }

    private void displayCountdown(int timeDis) {
        String unit = "分钟";
        String timeStr;
        // One hour or more is shown in hours, anything less in minutes; e.g. 5400000 ms gives 1.5
        // hours and 1200000 ms gives 20 minutes before NumberUtil formats the value.
        if (timeDis >= 60 * 60 * 1000) {
            unit = "小时";
            timeStr = NumberUtil.format(timeDis * 1f / (60 * 60 * 1000));
        } else {
            timeStr = NumberUtil.format(timeDis * 1f / (60 * 1000));
        }
        LogUtil.error("--- timeStr = " + timeStr);
        String s = "离预约时间" + timeStr + unit;
        // The green span covers the first occurrence of the formatted number in the sentence.
        int index = s.indexOf(timeStr);
        int end = index + timeStr.length();
        SpannableStringBuilder ssb = new SpannableStringBuilder(s);
        int color = taxiInfoText.getContext().getResources().getColor(R.color.clr_green);
        ssb.setSpan(new ForegroundColorSpan(color), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        taxiInfoText.setText(ssb);
    }

    RouteListener routeListener;

    public void setRouteListener(RouteListener listener) {
        this.routeListener = listener;
    }

    public void clearRouteListener() {
        routeListener = null;
    }

    /**
     * Nothing happens if either point or the listener is missing; the holder does no search
     * itself.
     */
    private void planRoute(LatLng start, LatLng end) {
        if (start != null && end != null && routeListener != null) {
            routeListener.onRouteRequested(start, end);
        }
    }

    /**
     * Builds a new overlay on every call and makes it the map's marker click handler; errors while
     * adding or zooming are logged, not thrown.
     */
    public void addRouteOverlay(DrivingRouteLine routeLine) {
        if (mapView != null) {
            BaiduMap map = mapView.getMap();
            routeOverlay = new MarkerRouteOverlay(map);
            map.setOnMarkerClickListener(routeOverlay);
            try {
                routeOverlay.setData(routeLine);
                routeOverlay.addToMap();
                routeOverlay.zoomToSpan();
            } catch (Exception e) {
                LogUtil.error("OngoingHolder --- addOverlay出现异常！");
            }
        }
    }

    /**
     * Driving route overlay that uses the app's own A and B location icons for the start and end
     * markers.
     */
    private class MarkerRouteOverlay extends DrivingRouteOverlay {

        public MarkerRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.public_icon_location_big_a);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.public_icon_location_big_b);
        }
    }

    /**
     * Does nothing until addRouteOverlay has built an overlay; errors are logged.
     */
    public void zoomToRoute() {
        try {
            if (routeOverlay != null) {
                routeOverlay.zoomToSpan();
            }
        } catch (Exception e) {
            LogUtil.error("OngoingHolder --- zoomToMap出现异常！");
        }
    }

    private void showInfoWindow(boolean isShow) {
        // Hides any current window first; nothing is shown while the marker has no position.
        mapView.getMap().hideInfoWindow();
        if (isShow) {
            LatLng bitmapLatlng = driverMarker.getPosition();
            if (bitmapLatlng != null) {
                InfoWindow window = new InfoWindow(infoView, bitmapLatlng, 0);
                mapView.getMap().showInfoWindow(window);
            }
        }
    }

    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Reposts itself before doing any work, so the chain keeps running every 100 ms until
            // removeCallbacks is called.
            handler.postDelayed(this, 100);

            if (driverMarker != null) {
                driverMarker.refresh();
            }

            boolean show = (orderStatus == 2 || orderStatus == 3);
            showInfoWindow(show);
        }
    };

    public void startRefresh() {
        // Removing first keeps repeated calls from starting a second, parallel chain.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 100);
    }

    /**
     * Implemented by the owner to search for a route between the two points.
     */
    public interface RouteListener {
        void onRouteRequested(LatLng start, LatLng end);
    }
}
