package com.obralix.weather.live.util.time;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * The fade played on a tapped button.
 */
public class AdTargeting {
    public static final Animation fadeAnimation = new AlphaAnimation(0.3f, 1.0f);

    static {
        fadeAnimation.setDuration(300);
    }
}
