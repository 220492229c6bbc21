/*
 * Contract the menu presenter uses to push freshly loaded app settings to its view.
 */
package com.obralix.weather.live.ui.menu;

import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.ui.base.BaseView;

public interface NavigationMenuView extends BaseView {
    void onSettingsChanged(AppSettings appSettings);
}
