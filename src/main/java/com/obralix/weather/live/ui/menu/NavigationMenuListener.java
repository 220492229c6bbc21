/*
 * Callbacks the navigation menu uses to report taps to its host.
 */
package com.obralix.weather.live.ui.menu;

public interface NavigationMenuListener {
    void onMenuActionDone();
    void onNoNetwork();
    void onHomeSelected();
}
