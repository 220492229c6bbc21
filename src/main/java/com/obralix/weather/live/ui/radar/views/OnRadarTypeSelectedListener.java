/*
 * Lets the radar-type menu report the type the user tapped to its owner.
 */
package com.obralix.weather.live.ui.radar.views;

import com.obralix.weather.live.data.models.radar.RadarType;

public interface OnRadarTypeSelectedListener {
    void onRadarTypeSelected(RadarType radarType);
}
