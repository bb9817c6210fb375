/*
 * Formats millisecond timestamps in the device's time zone; a new SimpleDateFormat per call avoids
 * sharing one across threads.
 */
package com.elsara.taxicommon.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * A depart time as the passenger reads it: "12月15日 20:30".
     */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
