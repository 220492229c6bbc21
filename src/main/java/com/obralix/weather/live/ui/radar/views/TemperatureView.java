/*
 * Shows a collapsible temperature legend. Its rows come from RadarHelper's models through
 * TemperatureAdapter, using the settings passed in. The unit label reads "F" only when the
 * settings unit is "F" in any case, and "C" otherwise. Tapping the toggle button flips between
 * hidden and shown, each with a slide animation and a matching icon.
 */
package com.obralix.weather.live.ui.radar.views;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obralix.weather.live.R;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.radar.RadarModel;
import com.obralix.weather.live.ui.base.BaseCustomView;
import com.obralix.weather.live.ui.radar.RadarFragment;
import com.obralix.weather.live.ui.radar.adapter.TemperatureAdapter;
import com.obralix.weather.live.radar.RadarHelper;

import java.util.ArrayList;
import java.util.List;

public class TemperatureView extends BaseCustomView implements View.OnClickListener {

    private Context context;
    private View rootView;
    private ImageView toggleIcon;

    private FrameLayout toggleContainer;
    private LinearLayout temperatureContainer;
    private RecyclerView recyclerView;
    private TextView unitLabel;
    private Animation showAnimation, hideAnimation;
    private TemperatureAdapter chartAdapter;
    /**
     * Starts false, so the first tap on the toggle hides the legend.
     */
    private boolean legendHidden = false;
    private List<RadarModel> radarModels = new ArrayList<>();
    private RadarFragment radarFragment;
    private AppSettings settings;

    public TemperatureView(Context context, RadarFragment radarFragment, AppSettings settings) {
        super(context);
        this.context = context;
        this.radarFragment = radarFragment;
        this.settings = settings;
        inflateLayout();
    }

    public void inflateLayout() {
        rootView = LayoutInflater.from(context).inflate(R.layout.subview_temperature_radar, null);
        addView(rootView);
        initViews();
    }

    @Override
    protected void initViews() {
        radarModels.clear();
        // The adapter is built from the list returned here, so the rows come from RadarHelper.
        radarModels = RadarHelper.getRadarModels();
        toggleIcon = rootView.findViewById(R.id.iv_menu_chart_radar);
        temperatureContainer = rootView.findViewById(R.id.view_temperature_radar);
        toggleContainer = rootView.findViewById(R.id.btn_menu_chart_radar);
        recyclerView = rootView.findViewById(R.id.rv_temperature_radar);
        unitLabel = rootView.findViewById(R.id.tv_type_temperate_radar);
        chartAdapter = new TemperatureAdapter(context, radarModels, settings);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(chartAdapter);
        chartAdapter.notifyDataSetChanged();
        toggleContainer.setOnClickListener(this);
        if (settings.temperature.equalsIgnoreCase("F")) {
            unitLabel.setText("° F");
        } else {
            unitLabel.setText("° C");
        }
    }


    @Override
    public void onClick(View v) {
        // The flag flips before the branch, so a tap on a shown legend hides it. Hiding uses
        // INVISIBLE, so the container keeps its space in the layout. Both animations are reloaded
        // on each tap.
        if (v.getId() == R.id.btn_menu_chart_radar) {
            hideAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_up);
            showAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
            legendHidden = !legendHidden;
            if (legendHidden) {
                toggleIcon.setImageResource(R.drawable.ic_button_widen);
                temperatureContainer.setAnimation(hideAnimation);
                temperatureContainer.setVisibility(INVISIBLE);
            } else {
                toggleIcon.setImageResource(R.drawable.ic_button_compact);
                temperatureContainer.setAnimation(showAnimation);
                temperatureContainer.setVisibility(VISIBLE);
            }
        }
    }
}
