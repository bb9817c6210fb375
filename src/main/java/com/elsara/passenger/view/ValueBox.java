package com.elsara.passenger.view;

/**
 * Holds one int that cannot change after construction; VALUE_ONE is 1.
 */
public class ValueBox {
    public static final int VALUE_ONE = 1;
    public final int value;

    public ValueBox(int value) { this.value = value; }
}
