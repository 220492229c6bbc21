/*
 * Connects HourlyActivity's annotated fields and back-button click to the views of a layout. The
 * constructor looks up each required view by id, casts it and stores it on the target, then wires
 * the button to onBack. unbind reverses all of this and may be called only once.
 */
package com.obralix.weather.live.ui.hourly;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.weather.live.R;
import com.obralix.weather.live.ui.custom.TextViewLight;

public class HourlyActivity_ViewBinding implements Unbinder {
    private HourlyActivity target;
    /**
     * Kept so that unbind can remove the click listener.
     */
    private View backButton;

    public HourlyActivity_ViewBinding(final HourlyActivity target, View source) {
        this.target = target;
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
        target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddressName'", TextViewLight.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextViewLight.class);
        target.rvHourly = Utils.findRequiredViewAsType(source, R.id.rv_hourly, "field 'rvHourly'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
        this.backButton = view;
        // ButterKnife's debouncing listener ignores clicks that arrive while one is still being
        // handled, so a double tap runs onBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        HourlyActivity target = this.target;

        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ivBackground = null;
            target.tvAddressName = null;
            target.tvTitle = null;
            target.rvHourly = null;
            target.progressBar = null;
            this.backButton.setOnClickListener(null);
            this.backButton = null;
        }
    }
}
