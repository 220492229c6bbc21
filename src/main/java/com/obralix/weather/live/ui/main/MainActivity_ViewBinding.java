/*
 * Binds MainActivity's view fields from a source view and later clears them. The constructor fills
 * six fields through Utils.findRequiredViewAsType, each given the source, a layout id, a field label
 * and a class. unbind nulls the same six fields, so the two lists must be edited together.
 */
package com.obralix.weather.live.ui.main;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.weather.live.R;
import com.obralix.weather.live.ui.custom.CirclePageIndicator;
import com.obralix.weather.live.ui.custom.CustomViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.viewPagerAddresses = Utils.findRequiredViewAsType(source, R.id.view_pager_addresses, "field 'viewPagerAddresses'", CustomViewPager.class);
        target.llAdsBanner = Utils.findRequiredViewAsType(source, R.id.ll_adview_banner, "field 'llAdsBanner'", LinearLayout.class);
        target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.circle_page_indicator, "field 'circlePageIndicator'", CirclePageIndicator.class);
        target.frSplash = Utils.findRequiredViewAsType(source, R.id.fr_splash, "field 'frSplash'", FrameLayout.class);
        target.frNavigationMenu = Utils.findRequiredViewAsType(source, R.id.fr_navigation_menu, "field 'frNavigationMenu'", FrameLayout.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // target is cleared before the fields, so a second unbind finds null and throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field leaves the activity holding no view from the bound source after
        // unbind.
        target.viewPagerAddresses = null;
        target.llAdsBanner = null;
        target.circlePageIndicator = null;
        target.frSplash = null;
        target.frNavigationMenu = null;
        target.drawerLayout = null;
    }
}
