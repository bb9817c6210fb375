/*
 * Keeps one map marker per driver, keyed by the driver id as a string, and moves the markers
 * smoothly between location reports. updateCars takes the full current driver list: it creates
 * markers for new ids, starts a 4-second move for known ids, and removes any marker that was
 * missing from that list. Each move is driven by a per-car Scroller, so advanceAnimations must be
 * called repeatedly to step the scrollers and redraw the moving markers. The batch counter and
 * each marker's lastUpdate stamp are how stale cars are detected.
 */
package com.elsara.passenger.module.home;

import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.RandomUtil;
import com.elsara.passenger.R;
import com.elsara.taxicommon.data.entity.DriverLocationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarMarkerManager {

    /**
     * Duration in milliseconds passed to Scroller.startScroll, so every move lasts 4 seconds.
     */
    public static final int MOVE_DURATION = 4000;

    private MapView mapView;
    private HashMap<String, CarMarker> carMarkers = new HashMap<String, CarMarker>();
    /**
     * Incremented once per updateCars call; a marker whose lastUpdate differs from the current
     * value was not in the latest list.
     */
    private long batch;

    public CarMarkerManager(MapView mapView) {
        this.mapView = mapView;
    }

    public void updateCars(List<DriverLocationInfo> locationInfoList) {
        // Example: on the third call the stamp is 3, and a car left out of that list keeps
        // lastUpdate 2 and is removed below.
        final long stamp = ++batch;
        // Add or update cars
        for (DriverLocationInfo locationInfo : locationInfoList) {
            String carId = String.valueOf(locationInfo.getId());
            if (!carMarkers.containsKey(carId)) {
                CarMarker carMarker = createCar(carId, new LatLng(locationInfo.getLat(), locationInfo.getLng()));
                carMarkers.put(carId, carMarker);
            } else {
                startMove(carId, new LatLng(locationInfo.getLat(), locationInfo.getLng()));
            }
            // Set after both creation and move, so both count as seen; a duplicate id in the list
            // is created once and then moved again.
            carMarkers.get(carId).lastUpdate = stamp;
        }

        // Remove cars
        List<String> carToRemove = null;
        for (Map.Entry<String, CarMarker> entry : carMarkers.entrySet()) {
            if (entry.getValue().lastUpdate != stamp) {
                if (carToRemove == null) {
                    carToRemove = new ArrayList<String>();
                }
                carToRemove.add(entry.getKey());
            }
        }
        if (carToRemove != null) {
            for (String carId : carToRemove) {
                // removeCar looks the marker up in the map, so it must run before the entry is
                // removed.
                removeCar(carId);
                carMarkers.remove(carId);
            }
        }
    }

    /**
     * An empty list leaves every marker with an old stamp, so all of them are removed.
     */
    public void clearCars() {
        updateCars(new ArrayList<DriverLocationInfo>());
    }

    private void startMove(String carId, LatLng toPosition) {
        CarMarker carMarker = carMarkers.get(carId);
        LatLng pos = carMarker.options.getPosition();
        int startX = 0;
        int startY = 0;
        // Offsets are stored as degrees times 1E7 in ints, X for latitude and Y for longitude; a
        // latitude change of 0.0001 gives endX = 1000.
        int endX = (int) (1E7 * (toPosition.latitude - pos.latitude));
        int endY = (int) (1E7 * (toPosition.longitude - pos.longitude));

        // 路程太短不需要移动
        if (Math.abs(endX) + Math.abs(endY) >= 500) {
            // Stopping an unfinished move is safe because redrawCar has already written the last
            // drawn position into options, which becomes the new startPosition.
            if (!carMarker.scroller.isFinished()) {
                carMarker.scroller.forceFinished(true);
            }

            // Heading comes from atan(lng/lat), negated and converted to degrees, minus 180 when
            // latitude grows: endX=1000, endY=0 gives 0 then -180; endX=-1000, endY=1000 gives 45.
            float angle = 0.0f;
            if (endX == 0) {
                angle = endY > 0 ? 90 : -90;
            } else {
                angle = -(float) (Math.atan(1.0f * endY / endX) / Math.PI * 180.0f);
                if (endX > 0) angle -= 180;
            }
            // The rotation is set only on the options; it becomes visible when redrawCar re-adds
            // the overlay from them.
            carMarker.options.rotate(angle);
            carMarker.startPosition = carMarker.options.getPosition();
            carMarker.scroller.startScroll(startX, startY, endX, endY, MOVE_DURATION);
        }
    }

    /**
     * Only cars whose scroller is still running are redrawn; computeScrollOffset also advances the
     * scroller to the current time.
     */
    public void advanceAnimations() {
        for (String carId : carMarkers.keySet()) {
            CarMarker car = carMarkers.get(carId);
            if (car.scroller.computeScrollOffset()) {
                redrawCar(car);
            }
        }
    }

    /**
     * 在地图上绘制车
     */
    private void redrawCar(CarMarker car) {
        // Current offsets from startPosition, in the same 1E7 units as startMove.
        int x = car.scroller.getCurrX(); // one E7
        int y = car.scroller.getCurrY(); // one E7
        LatLng startPos = car.startPosition;
        double lat = startPos.latitude + x / 1E7f;
        double lng = startPos.longitude + y / 1E7f;
        car.options.position(new LatLng(lat, lng));
        // The marker is not moved in place; the old overlay is removed and a new one is added from
        // the updated options on each step.
        if (car.overlay != null) {
            car.overlay.remove();
        }
        car.overlay = mapView.getMap().addOverlay(car.options);
    }

    /**
     * 创建车
     */
    private CarMarker createCar(String carId, LatLng position) {
        // A new car has no known heading, so it starts with a random rotation between -180 and 180
        // degrees.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_car);

        MarkerOptions option = new MarkerOptions().rotate(0.0f).position(position).anchor(0.5f, 0.5f).icon(bitmap);

        CarMarker newCar = new CarMarker();
        newCar.carId = carId;
        newCar.options = option;
        option.rotate(RandomUtil.nextFloat(-180.0f, 180.0f));
        newCar.overlay = mapView.getMap().addOverlay(option);
        // A linear interpolator keeps the speed constant over the whole move.
        newCar.scroller = new Scroller(mapView.getContext(), new LinearInterpolator());

        return newCar;
    }

    private void removeCar(String carId) {
        LogUtil.debug("alex-->", "CarsHandler#removeCarFromMap(): " + carId);
        CarMarker carMarker = carMarkers.get(carId);
        // Unknown ids are ignored.
        if (carMarker == null) return;
        try {
            Overlay overlay = carMarker.overlay;
            if (overlay != null) {
                overlay.remove();
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Per-car state; options holds the current position and rotation and is the source every
     * redraw uses.
     */
    private class CarMarker {
        String carId;
        MarkerOptions options;
        Overlay overlay;
        LatLng startPosition;
        Scroller scroller;
        /**
         * Stamp of the last updateCars batch that contained this car.
         */
        long lastUpdate;
    }
}
