/*
 * Feeds a FragmentStatePagerAdapter with one AddressFragment per saved address. With two or more
 * addresses it adds two clone pages at the ends. addressIds holds a snapshot of the ids,
 * getAddressId maps page positions onto it, and createFragments builds every fragment up front.
 * WeatherDetailsView objects are cached in the caller's detailsViews map under plain address ids,
 * created lazily in getItem or refreshPage.
 */
package com.obralix.weather.live.ui.main.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.ui.main.fragments.AddressFragment;
import com.obralix.weather.live.ui.main.fragments.WeatherDayListener;
import com.obralix.weather.live.ui.main.fragments.WeatherDetailsView;
import com.obralix.weather.live.util.WeatherUtils;
import com.utility.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WeatherPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private List<Address> addresses;
    private SparseArray<AddressFragment> fragments = new SparseArray<>();
    private WeatherDayListener listener;

    /**
     * Supplied by the caller; this adapter only adds entries, keyed by unprefixed address id.
     */
    private Map<String, WeatherDetailsView> detailsViews;

    /**
     * Filled only in the constructor; getAddressId reads this list, not addresses.
     */
    private List<String> addressIds = new ArrayList<>();

    public WeatherPagerAdapter(FragmentManager fm, Context context, List<Address> addresses,
                               Map<String, WeatherDetailsView> detailsViews, WeatherDayListener listener) {
        super(fm);
        this.context = context;
        this.detailsViews = detailsViews;
        this.addresses = addresses;
        this.listener = listener;

        if (this.addresses == null)
            this.addresses = new ArrayList<>();

        // Must run before createFragments, which looks up ids through getAddressId.
        loadAddressIds();
        createFragments();
    }

    public void setDetailsViews(Map<String, WeatherDetailsView> detailsViews) {
        this.detailsViews = detailsViews;
    }

    private void createFragments() {
        fragments.clear();
        for (int i = 0; i < getCount(); i++) {
            String addressId = getAddressId(i);

            // Example with addresses A, B, C: count is 5, and pages 0 to 4 get ids first_C, A, B,
            // C and last_A. The prefix tells the clone pages apart from the real C and A pages. A
            // single address gets no prefix.
            if (getCount() > 1) {
                if (i == 0) {
                    addressId = "first_" + addressId;
                }
                if (i == getCount() - 1) {
                    addressId = "last_" + addressId;
                }
            }
            AddressFragment addressFragment = AddressFragment.newInstance(addressId, i);
            fragments.put(i, addressFragment);
        }
    }

    private void loadAddressIds() {
        addressIds.clear();
        for (int i = 0; i < addresses.size(); i++) {
            addressIds.add(addresses.get(i).id);
        }
    }

    private void createDetailsView(int position) {
        // Nothing is created for an empty id or for an id already in the map, so each address gets
        // one cached view from here.
        if (!getAddressId(position).isEmpty() && !detailsViews.containsKey(getAddressId(position))) {
            DebugLog.logd("CreateWeatherDetails: " + position);

            WeatherDetailsView view = new WeatherDetailsView(context, listener);
            view.loadAddress(position, getAddressId(position));
            view.setFragmentListener(listener);

            if (WeatherUtils.addressCount >= 4) {
                view.setLockLabelHidden(true);
            } else {
                view.setLockLabelHidden(false);
            }

            detailsViews.put(getAddressId(position), view);
        }
    }

    @Override
    public Fragment getItem(int position) {
        AddressFragment addressFragment = null;
        // Creating the details view first puts an entry for this id in the cache before the
        // fragment builds its views. Any failure falls back to a fragment with an empty id.
        try {
            createDetailsView(position);
            addressFragment = fragments.get(position);
        } catch (Exception e) {
            DebugLog.loge(e);
            addressFragment = AddressFragment.newInstance("", 0);
        }
        return addressFragment;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    public String getAddressId(int fragmentPosition) {
        String addressId = "";
        try {
            int addressCount = addressIds.size();

            // With more than one address, page 0 repeats the last address and the extra last page the first
            int index = 0;

            if (addressIds.size() > 1) {

                // For ids [A, B, C]: position 0 gives index 2, position 4 gives index 0, and
                // position 2 gives index 1.
                if (fragmentPosition == 0) {
                    index = addressCount - 1;
                } else if (fragmentPosition == (addressCount + 1)) {
                    index = 0;
                } else {
                    index = fragmentPosition - 1;
                }
            }

            // An empty id list or a negative position yields an empty string rather than an
            // exception.
            addressId = index < addressIds.size() && fragmentPosition >= 0 ? addressIds.get(index) : "";
        } catch (Exception e) {
            DebugLog.loge(e);
        }
        return addressId;
    }

    @Override
    public int getCount() {
        // Add first and last page for cyclic viewpager
        int count = addresses.size();
        if (count > 1) {
            count += 2;
        }
        return count;
    }

    public int getAddressCount() {
        // Counts real addresses only, without the two clone pages that getCount adds.
        return addresses == null ? 0 : addresses.size();
    }

    public void refreshPage(int position) {
        DebugLog.logd("refreshPage: " + position);
        // Every cached view is paused first. Then only the view for this position has its position
        // set, its weather refreshed and its updates resumed, or is created if absent.
        pauseDetailsViews();

        if (detailsViews.containsKey(getAddressId(position))) {
            detailsViews.get(getAddressId(position)).setPosition(position);
            detailsViews.get(getAddressId(position)).refreshWeather();
            detailsViews.get(getAddressId(position)).onResumeView();
        } else {
            createDetailsView(position);
        }
    }

    private void pauseDetailsViews() {
        try {
            for (Map.Entry<String, WeatherDetailsView> entry : detailsViews.entrySet()) {
                if (detailsViews.get(entry.getKey()) != null) {
                    detailsViews.get(entry.getKey()).onPauseView();
                }
            }
        } catch (Exception e) {

        }
    }
}
