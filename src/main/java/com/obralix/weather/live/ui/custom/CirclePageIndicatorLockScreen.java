/*
 * Lock-screen variant that adds nothing to CirclePageIndicator and gives layouts a separate class
 * name to use.
 */
package com.obralix.weather.live.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

public class CirclePageIndicatorLockScreen extends CirclePageIndicator {

    public CirclePageIndicatorLockScreen(Context context) {
        super(context);
    }

    public CirclePageIndicatorLockScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
