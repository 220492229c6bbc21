/*
 * Shows one location on a Google map. onCreate reads latitude, longitude and a label from the
 * launching Intent into fields, binds the close button and asks the map fragment for its map
 * asynchronously. When the map arrives, onMapReady uses those fields to place a titled marker,
 * move the camera to it and switch to hybrid imagery. The fields are filled before getMapAsync is
 * requested, so the callback always sees them. Tapping the close button finishes the activity.
 */
package com.obralix.weather.live.ui.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.obralix.weather.live.R;
import com.obralix.weather.live.ui.base.BaseActivity;

public class MapActivity extends BaseActivity implements View.OnClickListener,
    OnMapReadyCallback
{
    private ImageView closeButton;

    private double latitude;
    private double longitude;
    private String addressName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        Intent intent = getIntent();
        // A missing coordinate extra defaults to 0, so with neither extra present the marker sits
        // at latitude 0, longitude 0.
        latitude = intent.getDoubleExtra("latitude", 0);
        longitude = intent.getDoubleExtra("longitude", 0);
        addressName = intent.getStringExtra("address_name");

        initViews();
        closeButton.setOnClickListener(this);
    }

    private void initViews() {
        closeButton = findViewById(R.id.iv_close_map);

        try {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_view);
            mapFragment.getMapAsync(this);
        } catch (Exception e) {
        }
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * Adds a marker at the given location and zooms the camera to it.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        LatLng location = new LatLng(latitude, longitude);
        googleMap.addMarker(new MarkerOptions().position(location).title(addressName));
        // Zoom level 8 goes straight into the camera update, and the camera animates to it instead
        // of jumping.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 8));
        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_map:
                finish();
                break;
        }
    }
}
