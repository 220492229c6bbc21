/*
 * Reacts to screen broadcasts by deciding whether the lock screen service runs. When the required
 * permissions are granted it first records the call state in two flags. Then, with the lock screen
 * setting off, it stops the service through LockScreenController; with no network or a ringing or
 * active call, it stops it through WeatherUtils. Otherwise screen-off starts the LockScreen
 * service and screen-on broadcasts a refresh request.
 */
package com.obralix.weather.live.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.obralix.weather.live.notifications.LockScreenController;
import com.obralix.weather.live.util.WeatherUtils;
import com.obralix.weather.live.util.time.AppPermissionHelper;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.ui.lockscreen.LockScreen;
import com.utility.DebugLog;
import com.utility.UtilsLib;

/**
 * Screen on/off receiver
 */
public class LockScreenReceiver extends BroadcastReceiver {
    /**
     * Both flags live on this receiver instance and are read later in the same onReceive call to
     * keep the lock screen from running during a call.
     */
    public volatile boolean isRinging = false;
    public volatile boolean isOffHook = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without the permissions the flags are left untouched, so the network and call check
        // below sees their earlier values, false by default.
        if (AppPermissionHelper.getInstance().hasRequiredPermissions(context)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            switch (telephonyManager.getCallState()) {
                case TelephonyManager.CALL_STATE_IDLE:
                    DebugLog.loge("CALL_STATE_IDLE");
                    isRinging = false;
                    isOffHook = false;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    DebugLog.loge("CALL_STATE_RINGING");
                    isRinging = true;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    DebugLog.loge("CALL_STATE_OFFHOOK");
                    isOffHook = true;
                    isRinging = false;
                    break;
            }
        }

        String action = intent.getAction();

        // Settings are read on every broadcast, so turning the option off takes effect at the next
        // screen event.
        if (!LocalDataStore.getAppSettings(context).isLockScreen) {
            LockScreenController.stopLockScreenService(context);
        } else {
            if (!UtilsLib.isNetworkConnect(context) || isOffHook || isRinging) {
                WeatherUtils.stopLockScreenService(context);
            } else {
                if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                    Intent lockScreenIntent = new Intent(context, LockScreen.class);
                    lockScreenIntent.addCategory(Intent.CATEGORY_HOME);
                    lockScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startService(lockScreenIntent);
                }
                // Screen-on starts nothing; it broadcasts "RECEIVER_LOCK_SCREEN" with an "action"
                // extra of "REFRESH_WEATHER_ENTITY" for whichever receiver listens.
                if (action.equals(Intent.ACTION_SCREEN_ON)) {
                    Intent refreshIntent = new Intent("RECEIVER_LOCK_SCREEN");
                    refreshIntent.putExtra("action", "REFRESH_WEATHER_ENTITY");
                    context.sendBroadcast(refreshIntent);
                }
            }
        }
    }

}
