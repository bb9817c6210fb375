/*
 * Declares a single refresh() callback for implementers to reload content.
 */
package com.elsara.passenger.module.home;

public interface Refreshable {

    public void refresh();
}
