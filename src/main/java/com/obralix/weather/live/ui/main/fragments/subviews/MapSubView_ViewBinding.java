/*
 * Assigns MapSubView's WebView, placeholder and progress fields from an inflated layout, and
 * routes taps on both the zoom icon and the overlay button to showMapAddress. The two clickable
 * views have no fields on the target. They are held here so unbind can remove their listeners. A
 * missing id or a wrong view type throws during construction with the quoted description.
 */
package com.obralix.weather.live.ui.main.fragments.subviews;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.weather.live.R;

public class MapSubView_ViewBinding implements Unbinder {
    private MapSubView target;

    private View zoomMapView;
    private View overlayRadarMapView;

    public MapSubView_ViewBinding(final MapSubView target, View source) {
        this.target = target;

        target.mRadarMapView = Utils.findRequiredViewAsType(source, R.id.map_view_address, "field 'mRadarMapView'", WebView.class);
        target.mIvDefaultRadarMap = Utils.findRequiredViewAsType(source, R.id.iv_default_radar_map, "field 'mIvDefaultRadarMap'", ImageView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar_radar_address, "field 'mProgress'", ProgressBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_zoom_map_address, "method 'showMapAddress'");
        zoomMapView = view;
        // Debouncing drops further clicks until the first is handled, so a fast double tap
        // forwards the address once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showMapAddress();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_overlay_radar_map, "method 'showMapAddress'");
        overlayRadarMapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showMapAddress();
            }
        });
    }

    @Override
    public void unbind() {
        MapSubView target = this.target;
        // Clearing the target first makes a repeated unbind throw rather than run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRadarMapView = null;
        target.mIvDefaultRadarMap = null;
        target.mProgress = null;

        // The clickable views are referenced only here, so their listeners are removed here after
        // the target's fields are cleared.
        zoomMapView.setOnClickListener(null);
        zoomMapView = null;
        overlayRadarMapView.setOnClickListener(null);
        overlayRadarMapView = null;
    }
}
