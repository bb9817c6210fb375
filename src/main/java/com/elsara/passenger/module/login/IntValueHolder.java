/*
 * Holds an int set once at construction, readable through getValue.
 */
package com.elsara.passenger.module.login;

public class IntValueHolder {
    private int value;

    public IntValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
