package com.elsara.passenger.view;

/**
 * Holds one int that cannot change after construction; PAY_FINISHED when the pay page is done.
 */
public class ValueBox {
    public static final int PAY_FINISHED = 1;
    public final int value;

    public ValueBox(int value) { this.value = value; }
}
