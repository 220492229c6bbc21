package com.obralix.weather.live;

import android.content.Intent;

import com.obralix.weather.live.data.prefs.AppPreferences;
import com.obralix.weather.live.ui.firstmenu.FirstMenuSettingActivity;
import com.obralix.weather.live.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherHandsOnToMainActivityOnceSetupIsDone() {
        AppPreferences.setFirstSettings(RuntimeEnvironment.getApplication(), false);

        FirstMenuSettingActivity launcher = Robolectric.buildActivity(FirstMenuSettingActivity.class).setup().get();

        assertTrue(launcher.isFinishing());
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(!main.get().isFinishing());
    }
}
