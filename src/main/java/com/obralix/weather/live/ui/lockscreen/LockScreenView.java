package com.obralix.weather.live.ui.lockscreen;

import android.view.View;

public interface LockScreenView {
    void onViewClicked(View view);

    void setLockEnabled(boolean isLockEnable);

    void setScreenEnabled(boolean isScreenEnable);

    void setNotificationEnabled(boolean isNotificationEnable);

    void disallowTouchIntercept();

    void finishLockScreen();
}
