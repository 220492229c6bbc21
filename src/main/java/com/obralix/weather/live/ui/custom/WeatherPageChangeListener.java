/*
 * Adds nothing to ViewPager.OnPageChangeListener; implementers supply the same page scroll,
 * selection and scroll-state callbacks.
 */
package com.obralix.weather.live.ui.custom;

import android.support.v4.view.ViewPager;

public interface WeatherPageChangeListener extends ViewPager.OnPageChangeListener {
}
