/*
 * Keeps a process-wide list of order state listeners and passes each dispatched change to all of
 * them in the order they registered.
 */
package com.elsara.passenger.utils;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes order state changes from the home screen's poller to the order pages listening.
 */
public class OrderEventBus {

    /**
     * Created on first use by getInstance; calls are expected on one thread.
     */
    private static OrderEventBus instance;
    private final List<OrderStateListener> listeners = new ArrayList<>();

    public static OrderEventBus getInstance() {
        if (instance == null) {
            instance = new OrderEventBus();
        }
        return instance;
    }

    public void register(OrderStateListener listener) {
        // A listener that registers twice is kept once, so it hears each event only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(OrderStateListener listener) {
        listeners.remove(listener);
    }

    public void dispatch(String orderId, int code, Bundle bundle) {
        // Iterates over a copy so that a listener can unregister, or register another listener,
        // during the callback without a ConcurrentModificationException.
        for (OrderStateListener listener : new ArrayList<>(listeners)) {
            listener.onOrderState(orderId, code, bundle);
        }
    }
}
