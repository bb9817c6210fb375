/*
 * Fixed build values for this app: debug flag, package id, build type, flavor, version code and
 * version name.
 */
package com.elsara.passenger;

public final class AppConstants {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.passenger";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 151;
  public static final String VERSION_NAME = "1.5.1";
}
