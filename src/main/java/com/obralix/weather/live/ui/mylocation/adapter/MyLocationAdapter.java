/*
 * Shows a list of saved addresses in a RecyclerView in one of two modes. Outside edit mode,
 * tapping a row hands the row's text to the listener, and the delete icon opens a confirmation
 * dialog whose positive button passes the address to the listener for deletion. In edit mode the
 * delete icon is hidden and a tap toggles the address id in a selection list, which drives a row
 * highlight. Leaving edit mode empties that list, and each mode or selection change rebinds every
 * row.
 */
package com.obralix.weather.live.ui.mylocation.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obralix.weather.live.R;
import com.obralix.weather.live.util.time.AdTargeting;
import com.obralix.weather.live.data.models.Address;

import java.util.ArrayList;
import java.util.List;

public class MyLocationAdapter extends RecyclerView.Adapter<MyLocationAdapter.ViewHolder> {
    private Context context;
    private List<Address> addresses;
    private AlertDialog deleteDialog;
    private boolean editMode = false;
    /**
     * Holds address ids, not positions; a row is highlighted when its address's id is in this
     * list.
     */
    private List<String> selectedIds = new ArrayList<>();
    private AddressActionListener listener;

    public MyLocationAdapter(Context context, List<Address> addresses, boolean editMode, AddressActionListener listener) {
        this.context = context;
        this.addresses = addresses;
        this.editMode = editMode;
        this.listener = listener;
    }

    /**
     * Returns the adapter's own list, so changes the caller makes to it affect highlighting on the
     * next bind.
     */
    public List<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Keeps the given list object itself, then rebinds all rows to show the new selection.
     */
    public void setSelectedIds(List<String> selectedIds) {
        this.selectedIds = selectedIds;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            // Leaving edit mode drops every selection, so re-entering it starts with no
            // highlighted rows.
            this.selectedIds.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyLocationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_location, parent, false);
        return new MyLocationAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyLocationAdapter.ViewHolder holder, int position) {
        bindAddress(holder, position);
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    /**
     * The fields are package-visible because the binding class in the same package assigns them
     * directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_my_location)
        LinearLayout llMyLocation;
        @BindView(R.id.tv_address_location)
        TextView tvAddressLocation;
        @BindView(R.id.iv_delete_my_location)
        ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void bindAddress(final ViewHolder holder, final int position) {
        holder.tvAddressLocation.setText(addresses.get(position).formattedAddress);
        // The row is reset to fully transparent first. Rows are recycled, so a row highlighted for
        // one address would otherwise keep the colour when bound to another.
        holder.llMyLocation.setBackgroundColor(Color.parseColor("#00000000"));
        if (editMode) {
            holder.ivDelete.setVisibility(View.GONE);
            if (selectedIds.contains(addresses.get(position).id)) {
                holder.llMyLocation.setBackgroundColor(Color.parseColor("#81BEF7"));
            }
        } else {
            holder.ivDelete.setVisibility(View.VISIBLE);
        }


        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.ivDelete.startAnimation(AdTargeting.fadeAnimation);

                // The position is read when the icon is tapped, not when the row was bound, and
                // the dialog keeps that value.
                confirmDelete(holder.getAdapterPosition());
            }
        });

        holder.llMyLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editMode) {
                    toggleSelection(addresses.get(position).id);
                } else {
                    // Passes the text shown in the row, which is the address's formattedAddress
                    // set above.
                    listener.selectAddress(holder.tvAddressLocation.getText().toString());
                }
            }
        });
    }

    /**
     * With selection [a], toggling b gives [a, b], and toggling a then gives [b]; every row is
     * then rebound.
     */
    private void toggleSelection(String addressId) {
        if (selectedIds.contains(addressId)) {
            selectedIds.remove(addressId);
        } else {
            selectedIds.add(addressId);
        }
        notifyDataSetChanged();
    }

    private void confirmDelete(final int position) {
        // A new dialog is built only when none is showing, so quick repeated taps open just one.
        if (deleteDialog == null || !deleteDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.dialog_delete_address);
            builder.setMessage(R.string.dialog_msg_delete_address);
            builder.setPositiveButton(R.string.dialog_button_delete, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    removeAddress(position);
                }
            });
            // A null listener makes Cancel simply dismiss the dialog.
            builder.setNegativeButton(R.string.lbl_cancel, null);
            deleteDialog = builder.create();
            deleteDialog.show();
        }
    }

    /**
     * Deletion itself is left to the listener. Afterwards the RecyclerView is told the row at
     * position was removed and the rows from position on changed.
     */
    private void removeAddress(int position) {
        listener.deleteAddress(addresses.get(position));
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, addresses.size());
    }

    public interface AddressActionListener {
        /**
         * Receives the row's displayed address text.
         */
        void selectAddress(String name);

        void deleteAddress(Address address);
    }
}
