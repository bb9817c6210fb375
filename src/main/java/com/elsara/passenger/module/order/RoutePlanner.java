/*
 * Lazily created singleton that runs Baidu driving route searches and passes the first route line
 * to a single listener. init creates the search and registers this object as its result callback,
 * so it must come before planRoute. release destroys the search and drops the instance, after
 * which getInstance builds a new one that needs init again. Each planRoute replaces the listener,
 * so only the latest caller gets a result; clear drops it. Walking and transit results are
 * ignored.
 */
package com.elsara.passenger.module.order;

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
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.ToastUtil;

/**
 * 单例；
 * 获取路线规划信息
 */
public class RoutePlanner implements OnGetRoutePlanResultListener {

    private RoutePlanner() {
    }

    private static RoutePlanner instance;

    public static RoutePlanner getInstance() {
        if (instance == null) {
            synchronized (RoutePlanner.class) {
                if (instance == null) {
                    instance = new RoutePlanner();
                }
            }
        }
        return instance;
    }

    public void init() {
        search = RoutePlanSearch.newInstance();
        search.setOnGetRoutePlanResultListener(this);
    }

    RoutePlanSearch search;

    public void release() {
        if (search != null) {
            search.destroy();
            search = null;
        }
        routeLineListener = null;
        instance = null;
    }

    /**
     * Drops the listener of a search still under way, so its route is not drawn.
     */
    public void clear() {
        routeLineListener = null;
    }

    //获取路线回调
    RouteLineListener routeLineListener;

    public interface RouteLineListener {
        void onRouteReady(DrivingRouteLine line);
    }

    public void planRoute(LatLng start, LatLng end, RouteLineListener listener) {
        // Stored before the null check, so a call with a missing point still replaces the previous
        // caller's listener.
        this.routeLineListener = listener;
        if (start == null || end == null) {
            LogUtil.error("OrderInfoFrg --- 未获取到出发地和目的地！");
            return;
        }

        PlanNode startNode = PlanNode.withLocation(start);
        PlanNode endNode = PlanNode.withLocation(end);
        search.drivingSearch(new DrivingRoutePlanOption().from(startNode).to(endNode));
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A null result or any error code shows a toast and stops; only NO_ERROR goes on.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.getInstance().show("抱歉，路线无法正常显示");
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Only the first of the returned route lines is passed on.
            DrivingRouteLine routeLine = result.getRouteLines().get(0);
            if (routeLineListener != null) {
                routeLineListener.onRouteReady(routeLine);
            }
        }
    }
}
