package com.obralix.weather.live.notifications;

import android.content.Context;
import android.content.Intent;

import com.obralix.weather.live.services.LockScreenService;
import com.obralix.weather.live.util.WeatherUtils;
import com.utility.DebugLog;

/**
 * Helper class for starting and stopping the lock screen service.
 */

public class LockScreenController {
    /**
     * Starts the LockScreenService.
     *
     * @param context Context of the method call.
     */
    public static void startLockScreenService(Context context) {
        stopLockScreenService(context);
        context.startService(new Intent(context, LockScreenService.class));
    }

    /**
     * Stops the LockScreenService.
     *
     * @param context Context of the method call.
     */
    public static void stopLockScreenService(Context context) {
        try {
            if (WeatherUtils.isServiceRunning(context, LockScreenService.class)) {
                context.stopService(new Intent(context, LockScreenService.class));
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }

        WeatherUtils.stopLockScreenService(context);
    }
}
