/*
 * Receives loaded AppSettings; SettingsActivity implements it to repaint its toggles.
 */
package com.obralix.weather.live.ui.settings;

import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.ui.base.BaseView;

public interface SettingsView extends BaseView {
    void showSettings(AppSettings appSettings);
}
