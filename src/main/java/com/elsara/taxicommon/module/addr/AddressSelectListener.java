/*
 * One-method callback through which an address picker hands back the chosen AddressInfo, tagged
 * with the AddressType it was picked for.
 */
package com.elsara.taxicommon.module.addr;

import com.elsara.taxicommon.data.entity.AddressInfo;
import com.elsara.taxicommon.data.entity.AddressType;

/**
 * Hears the address the passenger picked for the start or the end of a trip.
 */
public interface AddressSelectListener {
    void onAddressSelected(AddressType type, AddressInfo addressInfo);
}
