package com.elsara.passenger.view;

/**
 * Holds one final int; nothing checks it against the MODE constants.
 */
public class ChoiceBox {
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    public final int value;

    public ChoiceBox(int value) { this.value = value; }
}
