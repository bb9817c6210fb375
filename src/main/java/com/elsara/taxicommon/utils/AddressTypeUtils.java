/*
 * Converts between the picker's request codes and AddressType in both directions.
 */
package com.elsara.taxicommon.utils;

import com.elsara.taxicommon.data.entity.AddressType;

/**
 * The address picker's request codes: 107 picks the start, 108 the end.
 */
public class AddressTypeUtils {

    public static final int REQUEST_START = 107;
    public static final int REQUEST_END = 108;

    public static AddressType getAddressType(int requestCode) {
        // Any code other than 107 counts as the end address.
        return requestCode == REQUEST_START ? AddressType.StartAddr : AddressType.EndAddr;
    }

    public static int getRequestCode(AddressType type) {
        // Anything but StartAddr, null included, maps to 108.
        return type == AddressType.StartAddr ? REQUEST_START : REQUEST_END;
    }
}
