/*
 * Operations the lock screen host exposes: click handling, lock and notification toggles, touch
 * interception and closing the screen.
 */
package com.obralix.weather.live.ui.lockscreen;

import android.view.View;

public interface LockScreenView {
    void onViewClicked(View view);

    void setLockEnabled(boolean isLockEnable);

    void setDailyNotificationEnabled(boolean isDailyEnable);

    void setOngoingNotificationEnabled(boolean isOngoingEnable);

    void disallowTouchIntercept();

    void finishLockScreen();
}
