/*
 * Builds the radar-type menu. It loads the types from RadarProvider and the saved type, and when
 * none is saved it takes the first type and saves it. The types are shown two per row through
 * DropMenuAdapter. A tap while online saves the type, moves the highlight and forwards the type to
 * the fragment; offline it only shows a toast.
 */
package com.obralix.weather.live.ui.radar.views;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.obralix.weather.live.R;
import com.obralix.weather.live.data.prefs.AppPreferences;
import com.obralix.weather.live.data.models.radar.RadarType;
import com.obralix.weather.live.ui.base.BaseCustomView;
import com.obralix.weather.live.ui.radar.RadarFragment;
import com.obralix.weather.live.ui.radar.adapter.DropMenuAdapter;
import com.obralix.weather.live.radar.RadarProvider;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.List;

public class DropMenuView extends BaseCustomView implements OnRadarTypeSelectedListener {
    private View rootView;
    private Context context;
    private RecyclerView recyclerView;
    private DropMenuAdapter typeAdapter;
    private List<RadarType> radarTypes = new ArrayList<>();
    private String selectedType = "";
    private RadarFragment radarFragment;

    public DropMenuView(Context context, RadarFragment radarFragment) {
        super(context);
        this.radarFragment = radarFragment;
        this.context = context;
        inflateLayout();
    }

    /**
     * loadSelectedType must fill radarTypes and selectedType before initViews hands them to the
     * adapter.
     */
    public void inflateLayout() {
        rootView = LayoutInflater.from(context).inflate(R.layout.subview_drop_menu, null);
        addView(rootView);
        loadSelectedType();
        initViews();
    }

    private void loadSelectedType() {
        radarTypes.clear();
        radarTypes.addAll(RadarProvider.getRadarTypes(context));
        selectedType = AppPreferences.getRadarType(getContext());
        // An empty preference means nothing was chosen, so the provider's first type becomes the
        // default and is written back; this relies on the provider returning at least one type.
        if (selectedType.isEmpty()) {
            selectedType = radarTypes.get(0).type;
            AppPreferences.setRadarType(getContext(), selectedType);
        }
    }

    @Override
    protected void initViews() {
        typeAdapter = new DropMenuAdapter(context, radarTypes, this, selectedType);
        recyclerView = rootView.findViewById(R.id.rv_drop_menu);
        // Two columns, so the types fill the menu in rows of two.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(typeAdapter);
    }

    @Override
    public void onRadarTypeSelected(RadarType radarType) {
        // The connectivity check comes before any change, so offline the preference, highlight and
        // fragment all stay as they were.
        if (!UtilsLib.isNetworkConnect(context)) {
            UtilsLib.showToast(context, context.getString(R.string.lbl_alert_not_connect));
        } else {
            selectedType = radarType.type;
            AppPreferences.setRadarType(getContext(), selectedType);
            typeAdapter.setSelectedType(selectedType);
            radarFragment.onRadarTypeSelected(radarType);
        }
    }
}
