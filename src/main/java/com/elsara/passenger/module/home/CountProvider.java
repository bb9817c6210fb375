/*
 * Implemented by a host context that reports the current car count.
 */
package com.elsara.passenger.module.home;

public interface CountProvider {

    public int getCount();
}
