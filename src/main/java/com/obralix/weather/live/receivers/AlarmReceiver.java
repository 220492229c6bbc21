/*
 * Broadcast receiver that, on each delivery, logs an empty message, then formats the current time
 * with the pattern "HH" through UtilsLib and parses the result into an int hour.
 */
package com.obralix.weather.live.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.utility.DebugLog;
import com.utility.UtilsLib;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.loge("");
        String currentHours = UtilsLib.getDateTime(System.currentTimeMillis(), "HH");
        int hour = Integer.parseInt(currentHours); // hour of the day
    }
}
