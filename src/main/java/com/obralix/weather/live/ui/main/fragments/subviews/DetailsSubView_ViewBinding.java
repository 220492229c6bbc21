/*
 * Connects DetailsSubView's five view fields to the views inside an inflated layout, and clears
 * them again on unbind. Each lookup throws an exception naming the field if its id is missing or
 * its view has another type, so the layout and the fields must stay in step.
 */
package com.obralix.weather.live.ui.main.fragments.subviews;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.weather.live.R;
import com.obralix.weather.live.ui.custom.TextViewLight;

public class DetailsSubView_ViewBinding implements Unbinder {
    private DetailsSubView target;

    public DetailsSubView_ViewBinding(DetailsSubView target, View source) {
        this.target = target;

        target.ivThumbnailDetails = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail_details, "field 'ivThumbnailDetails'", ImageView.class);
        target.tvTemperatureDetails = Utils.findRequiredViewAsType(source, R.id.tv_temperature_details, "field 'tvTemperatureDetails'", TextViewLight.class);
        target.tvHumidityDetails = Utils.findRequiredViewAsType(source, R.id.tv_humidity_details, "field 'tvHumidityDetails'", TextViewLight.class);
        target.tvCloudCoverDetails = Utils.findRequiredViewAsType(source, R.id.tv_cloud_cover_details, "field 'tvCloudCoverDetails'", TextViewLight.class);
        target.tvOzoneDetails = Utils.findRequiredViewAsType(source, R.id.tv_ozone_details, "field 'tvOzoneDetails'", TextViewLight.class);
    }

    @Override
    public void unbind() {
        DetailsSubView target = this.target;
        // The target is cleared first, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivThumbnailDetails = null;
        target.tvTemperatureDetails = null;
        target.tvHumidityDetails = null;
        target.tvCloudCoverDetails = null;
        target.tvOzoneDetails = null;
    }
}
