/*
 * Builds an ACTION_SEND text intent and opens it through the system chooser, titled with the
 * share's title.
 */
package com.elsara.taxicommon.util;

import android.content.Context;
import android.content.Intent;

/**
 * Shares a link through the system's share sheet.
 */
public class ShareUtil {

    /**
     * @param iconRes the app icon a share card would show; the system sheet shares text only
     */
    public static void share(Context context, String title, String text, String url, int iconRes) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        // The text and the link travel as one string, joined by a space.
        send.putExtra(Intent.EXTRA_TEXT, text + " " + url);
        Intent chooser = Intent.createChooser(send, title);
        // The flag lets a non-Activity context, such as the application, start the chooser.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
