/*
 * Shows one page of the address pager by placing a WeatherDetailsView into its container.
 * newInstance stores the id and position as arguments, and onCreate reads them back. initViews
 * then reuses a cached view from MainActivity or builds and registers a new one. Pages with a
 * first_ or last_ prefix get extra setup, and the lifecycle methods forward resume, pause and
 * detach to the view.
 */
package com.obralix.weather.live.ui.main.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obralix.weather.live.R;
import com.obralix.weather.live.ui.base.BaseFragment;
import com.obralix.weather.live.ui.main.MainActivity;
import com.obralix.weather.live.util.WeatherUtils;
import com.utility.DebugLog;

public class AddressFragment extends BaseFragment {
    private View rootView;
    private Handler handler;
    private FrameLayout container;
    private WeatherDetailsView detailsView;
    private int position = 0;
    private String addressId = "";

    public static AddressFragment newInstance(String addressId, int position) {
        AddressFragment fragment = new AddressFragment();
        Bundle bundle = new Bundle();
        bundle.putString("address_id", addressId);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These values come only from the arguments set by newInstance, which also survive
        // fragment recreation.
        addressId = getArguments().getString("address_id");
        position = getArguments().getInt("position");
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_address, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    protected void initViews(View view) {
        DebugLog.logd("address_id: " + addressId);
        container = view.findViewById(R.id.fr_weather_details);

        // Nothing is placed when the host is not MainActivity or the id is empty, as with the
        // fallback fragment from WeatherPagerAdapter.getItem; detailsView then stays null.
        if (getParentActivity() instanceof MainActivity && !addressId.isEmpty()) {
            if (((MainActivity) getContext()).getDetailsViews().containsKey(addressId)) {
                detailsView = ((MainActivity) getContext()).getDetailsViews().get(addressId);
                // A View can have only one parent, so a cached view still attached to an earlier
                // container is removed before it is added here.
                if (detailsView.getParent() != null) {
                    DebugLog.logd("PARENT VIEW EXIST");
                    ((ViewGroup) (detailsView.getParent())).removeView(detailsView);
                }
            } else {
                addDetailsView(position);
            }
            container.removeAllViews();
            container.addView(detailsView);
        }

        // A last_ page, the clone placed after the real pages, refreshes its weather and is marked
        // as a clone page. A first_ page only updates native ads.
        if (addressId.contains("last_")) {
            detailsView.refreshWeather();
            detailsView.setClonePage(true);
            detailsView.updateNativeAds();
        }

        if (addressId.contains("first_")) {
            detailsView.updateNativeAds();
        }
    }

    private void addDetailsView(int position) {
        DebugLog.loge("position: " + position);
        WeatherDetailsView view = new WeatherDetailsView(getContext(), ((MainActivity) getContext()).getFragmentListener());
        // The view loads the id without its first_ or last_ prefix, while the call below registers
        // it under the full prefixed id.
        view.loadAddress(position, stripPrefix(addressId));

        if (WeatherUtils.addressCount >= 4) {
            view.setLockLabelHidden(true);
        } else {
            view.setLockLabelHidden(false);
        }

        ((MainActivity) getContext()).addDetailsView(addressId, view);

        detailsView = view;
    }

    private String stripPrefix(String str) {
        // The underscore is escaped in the pattern; for example, first_C becomes C and last_A
        // becomes A.
        String s = str.replaceAll("first\\_", "");
        s = s.replaceAll("last\\_", "");
        return s;
    }

    @Override
    public void onResume() {
        if (detailsView != null)
            detailsView.onResumeView();
        super.onResume();
    }

    @Override
    public void onStop() {
        if (detailsView != null)
            detailsView.onPauseView();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Emptying the container frees the shared view, so a later initViews for this id can add
        // it without the parent-removal step.
        if (container != null)
            container.removeAllViews();
        super.onDestroyView();
    }
}
