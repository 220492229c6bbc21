/*
 * Supplies a two-page pager for the lock screen: page 0 inflates the home layout and page 1 the
 * details layout, and each page is driven by a controller held in a public field. A controller is
 * created the first time its page is instantiated and is reused after that. The settings and
 * weather most recently given to updateData are kept, so a page built later receives them at once.
 * setSettings only reformats temperatures and wind on controllers that already exist. release
 * tears both controllers down and clears the fields, so the next instantiateItem builds new ones.
 */
package com.obralix.weather.live.ui.lockscreen.adapter;

import android.app.Service;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obralix.weather.live.R;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.ui.lockscreen.LockScreenView;
import com.obralix.weather.live.ui.lockscreen.views.details.LockScreenDetailsView;
import com.obralix.weather.live.ui.lockscreen.views.home.LockScreenHomeView;

public class LockScreenPagerAdapter extends PagerAdapter {
    /**
     * Holds the Service passed to the constructor and is used both to inflate pages and to
     * construct the controllers.
     */
    private Context context;
    private LockScreenView callbacks;

    private AppSettings settings;
    private WeatherEntity weather;

    public LockScreenHomeView homeView;
    public LockScreenDetailsView detailsView;
    public String subtitle = "";

    public LockScreenPagerAdapter(Service context, WeatherEntity weather, LockScreenView callbacks, AppSettings settings) {
        super();
        this.context = context;
        this.weather = weather;
        this.settings = settings;
        this.callbacks = callbacks;
    }

    public void setSettings(AppSettings settings) {
        this.settings = settings;
        applySettings(settings);
    }

    /**
     * Both values are stored before anything is forwarded, so a page not yet instantiated picks
     * them up in instantiateItem, while existing controllers are refreshed immediately.
     */
    public void updateData(AppSettings settings, WeatherEntity weather) {
        this.weather = weather;
        this.settings = settings;
        if (homeView != null) {
            homeView.updateData(settings, weather);
        }
        if (detailsView != null)
            detailsView.updateData(settings, weather);
    }


    /**
     * Afterwards both fields are null, so updateData and setSettings skip them until
     * instantiateItem recreates them.
     */
    public void release() {
        if (homeView != null) {
            homeView.release();
            homeView = null;
        }
        if (detailsView != null) {
            detailsView.release();
            detailsView = null;
        }
    }

    private void applySettings(AppSettings settings) {
        if (homeView != null) {
            homeView.setDataTemperatureAndWindSpeed(settings);
        }
        if (detailsView != null) {
            detailsView.setDataTemperatureAndWindSpeed(settings);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // This placeholder is returned unchanged only for a position other than 0 or 1, which a
        // count of 2 does not produce.
        View layout = new View(context);
        switch (position) {
            case 0:
                layout = LayoutInflater.from(context).inflate(R.layout.subview_lock_screen_home, null);
                // Only the first instantiation creates the controller; a page instantiated again
                // after destroyItem keeps the existing one.
                if (homeView == null)
                    homeView = new LockScreenHomeView(context, layout, callbacks);
                // Data is pushed only when both values are present; otherwise the page waits for
                // updateData.
                if (settings != null && weather != null) {
                    homeView.updateData(settings, weather);
                }
                // The index places the home page's layout ahead of the details layout in the
                // container.
                container.addView(layout, 0);
                break;
            case 1:
                layout = LayoutInflater.from(context).inflate(R.layout.subview_lock_screen_details, null);
                if (detailsView == null)
                    detailsView = new LockScreenDetailsView(context, layout, callbacks);
                if (settings != null && weather != null) {
                    detailsView.updateData(settings, weather);
                }
                container.addView(layout, 1);
                break;
        }
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the root layout returned by instantiateItem, so it can be removed
        // directly; the controller field is left as it is.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the inflated view itself as
        // the page key.
        return view == object;
    }
}
