/*
 * Keeps a LockScreenReceiver registered for screen-off, screen-on and boot broadcasts while the
 * service lives, and on creation turns off a non-secure system keyguard. START_STICKY asks the
 * system to recreate the service after it is killed, which reruns onCreate and registers the
 * receiver again.
 */
package com.obralix.weather.live.services;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.obralix.weather.live.receivers.LockScreenReceiver;

public class LockScreenService extends Service {
    private LockScreenReceiver lockScreenReceiver;
    private KeyguardManager.KeyguardLock keyguardLock;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // With a PIN, pattern or password set the keyguard is secure and is left in place.
        if (!keyguardManager.isKeyguardSecure()) {
            keyguardLock = keyguardManager.newKeyguardLock("IN");
            keyguardLock.disableKeyguard();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_BOOT_COMPLETED);
        // The priority only affects ordering when a broadcast is delivered as ordered.
        filter.setPriority(999);
        lockScreenReceiver = new LockScreenReceiver();
        registerReceiver(lockScreenReceiver, filter);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(lockScreenReceiver);
        } catch (Exception exception) {
        }
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
        super.onDestroy();

    }

}
