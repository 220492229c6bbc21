/*
 * Shows the radar types as menu items. The one whose type equals selectedType, ignoring case, gets
 * the active icon and background with black text, and the rest get the normal icon with white
 * text. Tapping an item only hands its RadarType to the listener. The owner then calls
 * setSelectedType, which redraws every row.
 */
package com.obralix.weather.live.ui.radar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obralix.weather.live.R;
import com.obralix.weather.live.data.models.radar.RadarType;
import com.obralix.weather.live.ui.radar.views.OnRadarTypeSelectedListener;

import java.util.List;

public class DropMenuAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<RadarType> radarTypes;
    /**
     * Compared with each RadarType.type ignoring case; a value that matches no type leaves every
     * item drawn inactive.
     */
    private String selectedType;
    private OnRadarTypeSelectedListener listener;

    public DropMenuAdapter(Context context, List<RadarType> radarTypes, OnRadarTypeSelectedListener listener, String selectedType) {
        this.context = context;
        this.radarTypes = radarTypes;
        this.listener = listener;
        this.selectedType = selectedType;
    }

    /**
     * All rows are rebound because both the previously and the newly selected items change
     * appearance.
     */
    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDropMenuViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDropMenuViewHolder((DropMenuViewHolder) holder, position);
    }

    /**
     * There is only one view type, so the cast in onBindViewHolder always receives a
     * DropMenuViewHolder created here.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return radarTypes.size();
    }

    public DropMenuAdapter.DropMenuViewHolder createDropMenuViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_drop, parent, false);
        return new DropMenuViewHolder(itemView);
    }

    /**
     * Both branches set the icon, background and text colour, because a recycled holder would
     * otherwise keep the look of the row it showed before.
     */
    public void bindDropMenuViewHolder(final DropMenuViewHolder holder, int position) {
        final RadarType radarType = radarTypes.get(position);
        holder.titleView.setText(radarType.title);
        if (radarType.type.equalsIgnoreCase(selectedType)) {
            holder.iconView.setImageResource(radarType.iconActive);
            holder.itemContainer.setBackgroundResource(R.drawable.bg_item_drop_radar_active);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            holder.iconView.setImageResource(radarType.icon);
            holder.itemContainer.setBackgroundResource(R.drawable.bg_item_drop_radar);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
        }
        // The listener is replaced on every bind, so a recycled row reports the type at its
        // current position.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRadarTypeSelected(radarType);
            }
        });
    }

    public class DropMenuViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;
        ViewGroup itemContainer;

        public DropMenuViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_type_map_radar);
            iconView = itemView.findViewById(R.id.iv_type_map_radar);
            itemContainer = itemView.findViewById(R.id.view_type_radar_item);
        }
    }
}
