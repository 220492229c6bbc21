/*
 * Callback that runs when the user picks an address from a list.
 */
package com.obralix.weather.live.ui.search;

import com.obralix.weather.live.data.models.Address;

public interface OnAddressSelectedListener {

    public void onAddressSelected(Address address);
}
