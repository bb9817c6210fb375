/*
 * Single-method callback that OrderEventBus.dispatch calls with an order id, a state code and
 * extras.
 */
package com.elsara.passenger.utils;

import android.os.Bundle;

/**
 * Hears the state changes of orders: code 2 taken, 3 driver arrived, 4 trip began, 23 closed.
 */
public interface OrderStateListener {
    void onOrderState(String orderId, int code, Bundle bundle);
}
