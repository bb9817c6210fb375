/*
 * Which end of the trip an address screen is picking: start or end.
 */
package com.elsara.taxicommon.data.entity;

public enum AddressType {
    StartAddr, EndAddr
}
