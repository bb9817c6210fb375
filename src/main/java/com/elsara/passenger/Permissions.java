/*
 * Holds the name of the app's custom push message permission.
 */
package com.elsara.passenger;

public final class Permissions {
	public static final class JPushPermission {
		public static final String JPUSH_MESSAGE = "com.example.passenger.permission.JPUSH_MESSAGE";
	}
}
