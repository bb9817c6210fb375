/*
 * Reacts only when the user opens a push notification, starting the home screen with a copy of the
 * push's extras.
 */
package com.elsara.passenger.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elsara.passenger.module.home.HomeAty;

import cn.jpush.android.api.JPushInterface;

/**
 * A push notification the passenger opened: home handles its extras.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent home = new Intent(context, HomeAty.class);
            // The push's extras are copied across so that the home screen can read the push data.
            home.putExtras(intent);
            // A receiver's context is not an activity, so the activity needs a new task to start.
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(home);
        }
    }
}
