package com.elsara.passenger.view;

/**
 * Holds one final int: CLOSE_MENU after a menu entry is chosen, RECHARGED after a recharge.
 */
public class ChoiceBox {
    public static final int CLOSE_MENU = 1;
    public static final int RECHARGED = 2;
    public final int value;

    public ChoiceBox(int value) { this.value = value; }
}
