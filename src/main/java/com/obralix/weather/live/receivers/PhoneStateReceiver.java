/*
 * Stops the lock screen service whenever the current call state is ringing or off-hook, and only
 * logs when the phone is idle. The state comes from TelephonyManager at delivery time, not from
 * the intent's extras.
 */
package com.obralix.weather.live.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.obralix.weather.live.util.WeatherUtils;
import com.utility.DebugLog;

public class PhoneStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Unlike LockScreenReceiver, no permission check runs first and no flags are kept, so each
        // delivery acts on the current state alone.
        switch (telephonyManager.getCallState()) {
            case TelephonyManager.CALL_STATE_IDLE:
                DebugLog.loge("CALL_STATE_IDLE");
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                DebugLog.loge("CALL_STATE_RINGING");
                WeatherUtils.stopLockScreenService(context);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                DebugLog.loge("CALL_STATE_OFFHOOK");
                WeatherUtils.stopLockScreenService(context);
                break;
        }
    }
}
