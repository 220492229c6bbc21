/*
 * Callback that reports the radar type the user picked; RadarView extends it.
 */
package com.obralix.weather.live.ui.radar;

import com.obralix.weather.live.data.models.radar.RadarType;

public interface RadarFragment {
    void onRadarTypeSelected(RadarType type);
}
