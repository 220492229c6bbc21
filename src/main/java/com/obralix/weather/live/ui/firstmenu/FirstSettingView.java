/*
 * View side of the first-run settings screen; the presenter pushes stored settings through
 * showSettings.
 */
package com.obralix.weather.live.ui.firstmenu;

import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.ui.base.BaseView;

public interface FirstSettingView extends BaseView {
    void showSettings( AppSettings settings );
}
