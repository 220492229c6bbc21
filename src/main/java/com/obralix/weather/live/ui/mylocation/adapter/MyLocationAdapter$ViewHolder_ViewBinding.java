/*
 * Looks up the three views of a saved-location row in the given source view and stores them in the
 * holder's fields. The lookup fails if any view is missing or has the wrong type. Unbind clears
 * the fields and can run only once.
 */
package com.obralix.weather.live.ui.mylocation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.weather.live.R;

public class MyLocationAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MyLocationAdapter.ViewHolder target;

    public MyLocationAdapter$ViewHolder_ViewBinding(MyLocationAdapter.ViewHolder target, View source) {
        this.target = target;

        target.llMyLocation = Utils.findRequiredViewAsType(source, R.id.ll_my_location, "field 'llMyLocation'", LinearLayout.class);
        target.tvAddressLocation = Utils.findRequiredViewAsType(source, R.id.tv_address_location, "field 'tvAddressLocation'", TextView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete_my_location, "field 'ivDelete'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyLocationAdapter.ViewHolder target = this.target;
        // The target reference also serves as the bound flag, so a second unbind throws instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llMyLocation = null;
        target.tvAddressLocation = null;
        target.ivDelete = null;
    }
}
