/*
 * ButterKnife binder that fills the view holder's two annotated fields from the inflated row and
 * clears them on unbind. findRequiredViewAsType throws if either id is missing or has the wrong
 * type, and the quoted field name goes into that error message.
 */
package com.obralix.weather.live.ui.notification.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.weather.live.R;

public class LocationSelectAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private LocationSelectAdapter.MyViewHolder target;

  public LocationSelectAdapter$MyViewHolder_ViewBinding(LocationSelectAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvLocationName = Utils.findRequiredViewAsType(source, R.id.tv_location_name, "field 'tvLocationName'", TextView.class);
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelect'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    LocationSelectAdapter.MyViewHolder target = this.target;
    // A second unbind throws; the target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocationName = null;
    target.cbSelect = null;
  }
}
