/*
 * FrameLayout base whose setup and lifecycle hooks are all empty, so subclasses override only what
 * they need; release runs onDestroyView.
 */
package com.obralix.weather.live.ui.base;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

public class BaseCustomView extends FrameLayout {

    public BaseCustomView(Context context) {
        super(context);
    }

    protected void initViews() {
    }

    protected void onLoadData() {
    }

    protected void setupViews() {
    }

    protected void setupSeekBar() {
    }

    protected void refreshMenu() {
    }

    protected void onDataUpdated() {
    }

    public void onDestroyView() {
    }

    public void release() {
        onDestroyView();
    }

    public void onPause() {
    }

    public void resumeAnimations() {
    }

    public void onDetach() {
    }

    public Activity getBaseActivity() {
        // This casts the view's context, so it needs a view built with an Activity context; any
        // other context throws ClassCastException.
        return (Activity) getContext();
    }
}
