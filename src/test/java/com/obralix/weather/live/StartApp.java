/*
 * Drives one full launch against the local API server: the first-run screen is confirmed, the
 * intent it starts opens the main screen, and the test polls until a temperature shows and the
 * splash is gone. Only then is the window drawn into a bitmap, saved, and its text dumped by a
 * recursive walk of the view tree.
 */
package com.obralix.weather.live;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obralix.weather.live.ui.firstmenu.FirstMenuSettingActivity;
import com.obralix.weather.live.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): with the local API server answering, opens the launcher on a first run, taps
 * "Done", lets the main screen load, writes target/main-screen.png and prints the text of its shown views
 * (the page scrolls: the daily forecast lies below the screenshot).
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started first so the proxy settings send the app's requests to the local server before
        // any activity loads data.
        TestServer.start();
        FirstMenuSettingActivity first = Robolectric.buildActivity(FirstMenuSettingActivity.class).setup().get();
        first.findViewById(R.id.tv_done_setting).performClick();
        // The intent the Done tap launched, so the main screen opens just as the first screen
        // asked for it.
        Intent next = shadowOf(first).getNextStartedActivity();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestServer.waitFor(() -> {
            TextView temperature = main.findViewById(R.id.tv_temperature_address);
            return temperature != null && temperature.getText().length() > 0;
        });
        // Waiting for the splash as well keeps it out of the screenshot.
        TestServer.waitFor(() -> main.findViewById(R.id.fr_splash).getVisibility() != View.VISIBLE);

        View root = main.getWindow().getDecorView();
        // The qualifiers give a 411×731 dp screen at xhdpi's 2 px per dp, so about 822×1462 px;
        // NATIVE graphics mode lets draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        System.out.println("Visible text:");
        printText(root);
    }

    private static void printText(View view) {
        // isShown tests the visibility of the view and its ancestors, not whether it lies inside
        // the screenshot, so hidden subtrees are skipped whole but scrolled-off text is still
        // printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().trim().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i));
            }
        }
    }
}
