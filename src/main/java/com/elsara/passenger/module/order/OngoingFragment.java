/*
 * Screen for an order that is under way: OngoingHolder shows the order, RoutePlanner draws the
 * planned route, and a driving search between points the holder asks for yields the distance and
 * time shown while the order status is 2. While resumed, pollRunnable refreshes the presenter
 * every 5 s, and order-state events for this order trigger refreshes or the finish dialog. Menu
 * and dialog choices come back through actionListener, which shares cancelAdapter with the
 * cancel-reason dialog.
 */
package com.elsara.passenger.module.order;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.cynemex.base.utils.DialogUtils;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.NumberUtil;
import com.cynemex.base.utils.PhoneUtils;
import com.elsara.passenger.R;
import com.elsara.passenger.utils.OrderActions;
import com.elsara.passenger.utils.OrderEventBus;
import com.elsara.passenger.utils.OrderStateListener;
import com.elsara.passenger.view.widget.ActionListener;
import com.elsara.taxicommon.AppConfig;
import com.elsara.taxicommon.PageCallback;
import com.elsara.taxicommon.data.entity.OrderInfo;
import com.elsara.taxicommon.module.order.BaseOrderFragment;
import com.elsara.taxicommon.polling.OrderPoller;
import com.elsara.taxicommon.util.ActivityLauncher;
import com.elsara.taxicommon.util.DialogHelper;

import java.util.Arrays;
import java.util.List;

public class OngoingFragment extends BaseOrderFragment
        implements OnGetRoutePlanResultListener, OrderStateListener, OngoingHolder.RouteListener, PageCallback {

    OngoingHolder holder;

    private static final int POLL_INTERVAL_MS = 5000;

    Handler handler = new Handler();

    /**
     * Reposts itself after each refresh, so one post from onResume starts a 5 s loop that runs
     * until onPause removes it or presenter becomes null.
     */
    Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (presenter != null) {
                LogUtil.error("PassengerWaitingFrg --- 触发定时请求");
                presenter.refresh();
                handler.postDelayed(pollRunnable, POLL_INTERVAL_MS);
            }
        }
    };

    RoutePlanSearch routeSearch;

    /**
     * Receives the keys passed back by the dialogs this fragment opens; all branches but REPORT,
     * and CANCEL_ORDER without a reason, dismiss the open dialog.
     */
    ActionListener actionListener = new ActionListener() {
        @Override
        public void onAction(String key, Object info) {
            if ("CONTACT".equals(key)) {
                DialogUtils.dismiss();
                String phone = presenter.getOrderInfo().getDriPhone();
                if (TextUtils.isEmpty(phone)) {
                    showToast("未获取到司机电话");
                } else {
                    PhoneUtils.dial(context, phone);
                }
            } else if ("CANCEL".equals(key)) {
                DialogUtils.dismiss();
                // The same adapter backs every cancel dialog, so the old selection is cleared
                // before the dialog opens again.
                cancelAdapter.clearSelection();
                OrderActions.showCancelReasonDialog(context, actionListener, cancelAdapter);
            } else if ("CANCEL_ORDER".equals(key)) {
                String reason = cancelAdapter.getSelectedReason();
                // With no reason chosen the dialog stays open and a toast asks for one; only a
                // chosen reason is posted with CANCEL_ORDER.
                if (TextUtils.isEmpty(reason)) {
                    showToast("请选择取消原因");
                } else {
                    DialogUtils.dismiss();
                    presenter.post("CANCEL_ORDER", reason);
                }
            } else if ("REPORT".equals(key)) {
                // info must be a phone number String here, or the cast fails.
                String companyPhone = (String) info;
                PhoneUtils.dial(context, companyPhone);
            } else {
                DialogUtils.dismiss();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_passenger_ongoing, null);
        // initViews must run first: it creates holder, which the next lines use, and
        // cancelAdapter, which actionListener needs.
        initViews();
        initRouteSearch();
        holder.setRouteListener(this);
        // Registered here and unregistered in onDestroyView, so order-state events reach this
        // fragment only while its view exists.
        OrderEventBus.getInstance().register(this);
        // Draws the planned route for the order the presenter already holds; the result arrives in
        // routeListener.
        showRoute(presenter.getOrderInfo());
        return rootView;
    }

    private void showRoute(OrderInfo info) {
        if (info != null) {
            // Clears any earlier route before planning from the order's origin to its destination;
            // a null order draws nothing.
            RoutePlanner.getInstance().clear();
            RoutePlanner.getInstance().planRoute(info.getOriginLL(), info.getDestLL(), routeListener);
        }
    }

    CancelReasonAdapter cancelAdapter;

    private void initViews() {
        holder = new OngoingHolder(rootView);
        holder.setOnClickListener(this);
        holder.showOrder(presenter.getOrderInfo(), true);
        cancelAdapter = new CancelReasonAdapter(context);
        // Reasons come from the reason_cancel string array in array order, so its second and third
        // entries are the rows that get notes in CancelReasonAdapter.
        List<String> tags = Arrays.asList(getResources().getStringArray(R.array.reason_cancel));
        cancelAdapter.setData(tags);
    }

    private void initRouteSearch() {
        RoutePlanner.getInstance().init();
        // routeSearch reports back to this fragment's route result methods; it is destroyed and
        // nulled in onDestroyView.
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        holder.startRefresh();
        // Paired with removeCallbacks in onPause, so each resume starts one polling loop instead
        // of stacking another.
        handler.postDelayed(pollRunnable, POLL_INTERVAL_MS);
        OrderPoller.getInstance().start();
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(pollRunnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OrderEventBus.getInstance().unregister(this);
        holder.clearRouteListener();
        holder.onDestroy();
        // routeSearch is nulled after destroy so a late onRouteRequested skips the search instead
        // of using a destroyed object.
        routeSearch.destroy();
        routeSearch = null;
        RoutePlanner.getInstance().release();
    }

    @Override
    public void updateOrderInfo(OrderInfo info) {
        super.updateOrderInfo(info);
        // holder is null until initViews runs, so updates arriving earlier only reach the base
        // class.
        if (holder != null) {
            holder.showOrder(info, false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imgTopLeft:
                holder.hidePayMode();
                break;
            case R.id.tvTopRight:
                // Status 2 or 3 opens the more-actions dialog; any other status opens the order
                // page instead.
                switch (presenter.getOrderStatus()) {
                    case 2:
                    case 3:
                        OrderActions.showMoreDialog(context, actionListener);
                        break;
                    default:
                        ActivityLauncher.openOrder(context, presenter.getOrderId());
                }

                break;
            case R.id.imgRelocation:
                holder.moveToDriver(presenter.getOrderInfo());
                break;
            case R.id.layInfo:
                ActivityLauncher.openDriver(holder.driver, context);
                break;
            case R.id.tvNoticeCarnum:
                OrderInfo order = presenter.getOrderInfo();
                String defaultPhone = AppConfig.getServicePhone();
                // Falls back to AppConfig's service phone when there is no order, no driver, or
                // the driver's company phone is empty.
                String phone = defaultPhone;
                if (order != null && order.getDriver() != null) {
                    phone = order.getDriver().getCompanyPhone();
                    if (TextUtils.isEmpty(phone)) {
                        phone = defaultPhone;
                    }
                }
                PhoneUtils.call(context, phone);
                break;
            case R.id.tvBack:
                goBack();
                break;
            case R.id.tvPay:
                holder.showPayMode();
                break;
            case R.id.imgPhone:
                String phone2 = presenter.getOrderInfo().getDriPhone();
                if (TextUtils.isEmpty(phone2)) {
                    showToast("未获取到司机电话");
                } else {
                    PhoneUtils.dial(context, phone2);
                }
                break;
            case R.id.tvPayNext:
                float price = holder.getInputValue();
                // A zero amount is rejected with a toast; only non-zero amounts are posted as
                // SAVE_PRICE.
                if (price == 0) {
                    showToast("金额不能为0");
                } else {
                    presenter.post("SAVE_PRICE", price);
                }
                break;
        }
    }

    @Override
    public boolean isBackEnabled() {
        // Back is blocked while the holder shows its countdown, and also before the holder exists.
        return holder != null && !holder.countdownShown;
    }

    @Override
    public void onPageResume() {
        if (holder != null) {
            holder.onResume();
        }
    }

    @Override
    public void onRouteRequested(LatLng start, LatLng end) {
        // Runs only between initRouteSearch and onDestroyView; the result comes back in
        // onGetDrivingRouteResult.
        if (routeSearch != null) {
            PlanNode startNode = PlanNode.withLocation(start);
            PlanNode endNode = PlanNode.withLocation(end);
            routeSearch.drivingSearch((new DrivingRoutePlanOption())
                    .from(startNode)
                    .to(endNode));
        }
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // Any failure gets this first log; a null or ambiguous-address result then gets a second
        // log, and other error codes stop here.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            LogUtil.error("PassengerOngoingFrg --- 路线无法正常规划");
        }
        if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            LogUtil.error("PassengerOngoingFrg --- 路线规划出现异常");
        } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            List<DrivingRouteLine> routeList = result.getRouteLines();
            if (routeList != null && routeList.size() > 0) {
                // Only the first route line is used; its distance in metres and duration in
                // seconds feed showDistanceAndTime.
                DrivingRouteLine routeLine = routeList.get(0);
                showDistanceAndTime(routeLine.getDistance(), routeLine.getDuration());
            } else {
                LogUtil.error("PassengerOngoingFrg --- 没有匹配路线");
            }
        }
    }

    private void showDistanceAndTime(int m, int s) {
        if (holder == null) {
            LogUtil.error("PassengerOngoingFrg --- mHolder为空");
            return;
        }
        // Floors: up to 100 m shows 0.1 km and up to 60 s shows 1 minute.
        String km = "0.1";
        String minute = "1";
        if (m > 100) {
            float distance = m * 1f / 1000;
            // From 1000 m the default format is used; 101 to 999 m use format(distance, 1).
            if (m >= 1000) {
                km = NumberUtil.format(distance);
            } else {
                km = NumberUtil.format(distance, 1);
            }
        }
        if (s > 60) {
            // Above 60 s, minutes are seconds divided by 60 and passed through NumberUtil.round.
            minute = String.valueOf(NumberUtil.round(s * 1f / 60));
        }
        String result = km + "公里，约" + minute + "分钟";
        int sStart = 0;
        int sEnd = km.length() + sStart;
        // lastIndexOf finds the minute figure even when the same digits occur in km: for 80 m and
        // 45 s the text starts with 0.1, km spans indexes 0 to 3, and the minute 1 is found at
        // index 7 rather than the 1 inside 0.1 at index 2.
        int mStart = result.lastIndexOf(minute);
        int mEnd = mStart + minute.length();
        SpannableStringBuilder style = new SpannableStringBuilder(result);
        int greenColor = getContext().getResources().getColor(R.color.clr_green);
        style.setSpan(new ForegroundColorSpan(greenColor), sStart, sEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(greenColor), mStart, mEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The styled text is built for any status but only shown while the order status is 2.
        if (presenter.getOrderStatus() == 2) {
            holder.setTaxiInfo(style);
        }
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onOrderState(String orderId, int code, Bundle data) {
        // Events for other orders are ignored; codes 3 and 4 only refresh, while 23 also opens the
        // finish dialog with the company phone sent under PARAMS.
        if (orderId.equals(presenter.getOrderId())) {
            if (code == 3) {
                presenter.refresh();
            } else if (code == 4) {
                presenter.refresh();
            } else if (code == 23) {
                presenter.refresh();
                String companyPhone = data.getString("PARAMS");
                DialogHelper.showFinishDialog(context, actionListener, companyPhone);
            }
        }
    }

    public RoutePlanner.RouteLineListener routeListener = new RoutePlanner.RouteLineListener() {
        @Override
        public void onRouteReady(DrivingRouteLine line) {
            if (holder != null) {
                holder.addRouteOverlay(line);
            }
        }
    };
}
