/*
 * Callbacks the presenter uses to push the address list, current-location state and
 * select-to-delete visibility to the screen.
 */
package com.obralix.weather.live.ui.mylocation;

import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.ui.base.BaseView;

import java.util.ArrayList;

public interface MyLocationView extends BaseView {

    void showAddresses(ArrayList<Address> addresses);

    void setCurrentLocationState(boolean enabled);

    void setSelectToDeleteVisible(boolean visible);
}
