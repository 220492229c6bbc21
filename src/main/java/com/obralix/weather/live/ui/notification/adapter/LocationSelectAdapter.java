/*
 * RecyclerView adapter that shows each LocationItem as a name with a checkbox and writes check
 * changes straight into the items. It keeps the very list it was given, so the caller can pass
 * that same list to the presenter's save methods once the user is done. The overridden create and
 * bind callbacks only delegate to the two public helpers.
 */
package com.obralix.weather.live.ui.notification.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obralix.weather.live.R;
import com.obralix.weather.live.ui.notification.model.LocationItem;

import java.util.ArrayList;

public class LocationSelectAdapter extends RecyclerView.Adapter<LocationSelectAdapter.MyViewHolder> {

    private Context context;
    /**
     * Held by reference and never copied, so selection changes are visible to whoever owns the
     * list.
     */
    private ArrayList<LocationItem> items;

    public LocationSelectAdapter(Context context, ArrayList<LocationItem> items) {
        this.context = context;
        this.items = items;
    }

    public LocationSelectAdapter.MyViewHolder createLocationViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_location_select, parent, false);
        return new LocationSelectAdapter.MyViewHolder(itemView);
    }

    public void bindLocationViewHolder(final LocationSelectAdapter.MyViewHolder holder, final int position) {
        final LocationItem item = items.get(position);
        holder.tvLocationName.setText(item.address);
        // Tapping the name toggles the checkbox, which in turn fires the check listener installed
        // below.
        holder.tvLocationName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.cbSelect.setChecked(!holder.cbSelect.isChecked());
            }
        });
        // The listener is replaced before the checked state is set. A recycled holder still
        // carries its previous listener: if a holder moved from position 3 to 7 and
        // setChecked(true) ran first, the old listener would mark item 3 selected. The new
        // listener then just writes back the same value.
        holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Uses the position captured when this row was bound.
                items.get(position).selected = isChecked;
            }
        });
        if (item.selected) {
            holder.cbSelect.setChecked(true);
        } else {
            holder.cbSelect.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_location_name)
        TextView tvLocationName;

        @BindView(R.id.cb_select)
        AppCompatCheckBox cbSelect;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    public LocationSelectAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLocationViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(LocationSelectAdapter.MyViewHolder holder, int position) {
        bindLocationViewHolder(holder, position);
    }
}
