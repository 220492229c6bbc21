package com.obralix.weather.live;

import android.content.Intent;
import android.widget.TextView;

import com.obralix.weather.live.ui.firstmenu.FirstMenuSettingActivity;
import com.obralix.weather.live.ui.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void firstRunDoneOpensMainScreenWithTheLocatedPlacesWeather() throws Exception {
        FirstMenuSettingActivity first = Robolectric.buildActivity(FirstMenuSettingActivity.class).setup().get();
        assertTrue(!first.isFinishing());

        first.findViewById(R.id.tv_done_setting).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestServer.waitFor(() -> {
            TextView temperature = main.findViewById(R.id.tv_temperature_address);
            return temperature != null && temperature.getText().length() > 0;
        });
        TextView title = main.findViewById(R.id.tv_title_address);
        System.out.println("title=" + title.getText() + " temp=" + ((TextView) main.findViewById(R.id.tv_temperature_address)).getText()
                + " summary=" + ((TextView) main.findViewById(R.id.tv_summary_address)).getText());
    }
}
