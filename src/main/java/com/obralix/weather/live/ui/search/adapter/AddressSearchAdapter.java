/*
 * Shows address search results as a list in which each row displays one result's formatted
 * address. Tapping the text builds an Address from that result's formatted address, country and
 * coordinates, and passes it to the OnAddressSelectedListener given at construction. The result
 * list is held by reference, not copied, so the row count always matches the list's current size.
 * A caller that changes the list afterwards must notify the adapter.
 */
package com.obralix.weather.live.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obralix.weather.live.R;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.ui.search.OnAddressSelectedListener;
import com.obralix.weather.live.ui.search.models.AddressComponent;
import com.obralix.weather.live.util.WeatherUtils;

import java.util.ArrayList;

public class AddressSearchAdapter extends RecyclerView.Adapter<AddressSearchAdapter.MyViewHolder> {
    private Context context;
    /**
     * Must not be null, because getItemCount and onBindViewHolder read it without a check.
     */
    private ArrayList<AddressComponent> addressComponents;
    private OnAddressSelectedListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_address)
        TextView tvAddress;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public AddressSearchAdapter(Context context, ArrayList<AddressComponent> addressComponents, OnAddressSelectedListener listener) {
        this.context = context;
        this.addressComponents = addressComponents;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params be resolved against it.
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_search_address, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final AddressComponent component = addressComponents.get(position);

        holder.tvAddress.setText(component.formatted_address);
        // The listener is replaced on every bind, so a recycled holder always reports the
        // component at its current position. The tap reads geometry.location directly and throws
        // if either is null.
        holder.tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Address address = WeatherUtils.createAddress(
                        component.formatted_address,
                        WeatherUtils.getCountryFromComponent(component),
                        component.geometry.location.lat,
                        component.geometry.location.lng);
                listener.onAddressSelected(address);
            }
        });
    }

    @Override
    public int getItemCount() {
        return addressComponents.size();
    }


}
