/*
 * Stores two integers, a driver count and a type, in the private PConfig preferences file. Getters
 * fall back to 0 for the count and 1 for the type when nothing is saved. Setters write one value
 * each and commit it.
 */
package com.elsara.passenger.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PassengerConfig {
	private static final String PREF_NAME = "PConfig";
	private static final String KEY_DRIVER_COUNT = "driverCnt";
	private static final String KEY_TYPE = "type";

	public static int getDriverCount(Context ctx) {
		SharedPreferences share = ctx.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		return share.getInt(KEY_DRIVER_COUNT, 0);
	}

	public static void setDriverCount(Context ctx, int count) {
		SharedPreferences share = ctx.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor shareEdt = share.edit();
		shareEdt.putInt(KEY_DRIVER_COUNT, count);
		// commit writes synchronously before returning, unlike apply, so a getter called right
		// after sees the new value.
		shareEdt.commit();
	}

	public static int getType(Context ctx) {
		SharedPreferences share = ctx.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		return share.getInt(KEY_TYPE, 1);
	}

	public static void setType(Context ctx, int type) {
		SharedPreferences share = ctx.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor shareEdt = share.edit();
		shareEdt.putInt(KEY_TYPE, type);
		shareEdt.commit();
	}
}
