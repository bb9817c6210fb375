/*
 * Callback that receives the chosen depart time and whether it is immediate.
 */
package com.elsara.passenger.module.time;

/**
 * Hears the depart time picked for a booked order.
 */
public interface DepartTimeListener {
    void onDepartTimeSelected(long time, boolean immediate);
}
