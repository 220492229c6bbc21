/*
 * Shows the saved weather locations in a list and lets the user add or open one, delete several at
 * once, and switch the current-location option on or off. In onCreate the activity builds a
 * MyLocationPresenter, attaches itself as its view and asks it to load data. The presenter answers
 * through showAddresses, setCurrentLocationState and setSelectToDeleteVisible. Row actions arrive
 * through the adapter's AddressActionListener, and toolbar taps arrive through the annotated click
 * handlers. The addresses list is given to the adapter once and is only refilled in place, and
 * selectionMode decides which toolbar icons are shown.
 */
package com.obralix.weather.live.ui.mylocation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obralix.weather.live.R;
import com.obralix.weather.live.ui.base.BaseActivity;
import com.obralix.weather.live.util.time.AdViewHolder;
import com.obralix.weather.live.util.time.AdManager;
import com.obralix.weather.live.util.WeatherUtils;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.ui.mylocation.adapter.MyLocationAdapter;
import com.obralix.weather.live.ui.search.SearchLocationActivity;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.List;

public class MyLocationActivity extends BaseActivity implements MyLocationView, MyLocationAdapter.AddressActionListener {
    @BindView(R.id.btn_back_my_location)
    LinearLayout btnBackMyLocation;
    @BindView(R.id.ll_add_my_location)
    LinearLayout llAddMyLocation;
    @BindView(R.id.tv_current_my_location)
    TextView tvCurrentMyLocation;
    @BindView(R.id.iv_select_to_delete)
    AppCompatImageView ivSelectToDelete;
    @BindView(R.id.iv_select_all)
    AppCompatImageView ivSelectAll;
    @BindView(R.id.iv_delete_item_selected)
    AppCompatImageView ivDeleteItemSelected;
    @BindView(R.id.rv_my_location)
    RecyclerView rvMyLocation;
    @BindView(R.id.ll_ads_container)
    ViewGroup adsContainer;

    /**
     * Set to this in onCreate and used for dialogs, toasts, the presenter and the adapter.
     */
    private Context context;

    private MyLocationAdapter adapter;
    /**
     * Given to the adapter once in setupRecyclerView; showAddresses refills it in place, so the
     * field keeps pointing at that same list object.
     */
    private List<Address> addresses;
    /**
     * True while rows can be ticked for deletion; only toggleSelectionMode changes it, and it also
     * pushes the value to the adapter and the toolbar icons.
     */
    private boolean selectionMode;

    private MaterialDialog noConnectionDialog;

    private MaterialDialog deleteDialog;

    private MyLocationPresenter presenter;

    /**
     * Mirrors the last value given to setCurrentLocationState; onBackPressed and the on/off button
     * read it.
     */
    private boolean currentLocationOn;

    /**
     * Filling the fields here means addresses already exists when setupRecyclerView hands it to
     * the adapter.
     */
    public MyLocationActivity() {
        addresses = new ArrayList<>();
        selectionMode = false;
        currentLocationOn = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_location);
        // Binding must come before setupRecyclerView and loadData, because both of them touch the
        // bound views.
        ButterKnife.bind(this);

        context = this;
        presenter = new MyLocationPresenter(context);
        presenter.attachView(this);
        // The adapter must exist before loadData, because showAddresses and
        // setSelectToDeleteVisible(false) both call into it.
        setupRecyclerView();

        presenter.loadData();
    }

    private void setupRecyclerView() {
        // The adapter starts outside edit mode (false), which matches the initial value of
        // selectionMode.
        adapter = new MyLocationAdapter(context, addresses, false, this);

        rvMyLocation.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvMyLocation.setItemAnimator(new DefaultItemAnimator());
        rvMyLocation.setAdapter(adapter);

        // Hides the select-all and delete icons to match the initial state, where selection mode
        // is off.
        updateSelectionUi();
    }

    private void loadAds() {
        AdManager.attachBannerAd(adsContainer, AdViewHolder.bannerAdB);
    }

    /**
     * Shows at most one no-connection dialog at a time; its positive button opens the system Wi-Fi
     * settings.
     */
    public void showNoConnectionDialog() {
        //Exist Dialog
        if (noConnectionDialog != null && noConnectionDialog.isShowing()) return;

        noConnectionDialog = new MaterialDialog.Builder(context)
                .content(context.getString(R.string.lbl_alert_not_connect))
                .negativeText(context.getString(R.string.lbl_cancel))
                .positiveText(context.getString(R.string.lbl_turn_on))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivityForResult(intent, 800);
                    }
                }).build();
        // If the dialog cannot be shown, the failure is logged and otherwise ignored.
        try {
            noConnectionDialog.show();
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * Asks for confirmation before deleting the ticked addresses; with nothing ticked it shows a
     * toast and opens no dialog.
     */
    public void confirmDeleteSelected() {
        final List<String> selected = adapter.getSelectedIds();
        if (selected.isEmpty()) {
            UtilsLib.showToast(context, getString(R.string.lbl_address_selected_empty));
            return;
        }
        //Exist Dialog
        if (deleteDialog != null && deleteDialog.isShowing()) return;

        String message = getString(R.string.dialog_msg_delete_address);
        // One ticked address gets the single-item message; two or more get the plural one.
        if (selected.size() > 1) {
            message = getString(R.string.lbl_confirm_delete_address_selected);
        }
        deleteDialog = new MaterialDialog.Builder(context)
                .content(message)
                .negativeText(context.getString(R.string.lbl_cancel))
                .positiveText(context.getString(R.string.dialog_button_delete))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Runs only when the user confirms, and deletes the ids that were read
                        // when the dialog was built.
                        deleteAddresses(selected);
                    }
                }).build();
        deleteDialog.show();
    }

    /**
     * Removes the given ids through the presenter and clears the ticks; the rows change only when
     * showAddresses runs again. A null list does nothing.
     */
    public void deleteAddresses(List<String> selected) {
        if (selected != null) {
            presenter.deleteAddresses(selected);
            adapter.setSelectedIds(new ArrayList<String>());
        }
    }

    /**
     * Clears every tick when all addresses are ticked, and otherwise ticks them all. For example,
     * with 3 addresses and 2 ticked, all 3 ids end up ticked; with 3 of 3 ticked, none stay
     * ticked. With no addresses, 0 equals 0, so the selection is set to empty.
     */
    public void toggleSelectAll() {
        if (adapter.getSelectedIds().size() == addresses.size()) {
            adapter.setSelectedIds(new ArrayList<String>());
        } else {
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < addresses.size(); i++) {
                ids.add(addresses.get(i).id);
            }
            adapter.setSelectedIds(ids);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving is blocked while there is no saved address and the current-location option is
        // off; the user sees a message instead.
        if (addresses.isEmpty() && !currentLocationOn) {
            showMessage(context.getString(R.string.lbl_alert_add_least_one_location));
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is attached on every resume, not just once in onCreate.
        loadAds();
    }

    @Override
    protected void onDestroy() {
        // Detaching first unregisters the presenter from events, so it cannot call back into a
        // view that is being destroyed.
        presenter.detachView();
        super.onDestroy();
    }

    @OnClick(R.id.ll_add_my_location)
    void onAddLocation() {
        // Searching for a new place needs a network; without one, the no-connection dialog is
        // shown instead.
        if (!UtilsLib.isNetworkConnect(context)) {
            showNoConnectionDialog();
        } else {
            context.startActivity(new Intent(this, SearchLocationActivity.class));
        }
    }

    @OnClick(R.id.btn_back_my_location)
    void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.iv_select_to_delete)
    void onSelectToDelete() {
        toggleSelectionMode();
    }

    @OnClick(R.id.iv_select_all)
    void onSelectAllItem() {
        toggleSelectAll();
    }

    @OnClick(R.id.iv_delete_item_selected)
    void onConfirmDeleteItemSelected() {
        confirmDeleteSelected();
    }

    @OnClick(R.id.tv_current_my_location)
    void onChangeStateCurrentLocation() {
        if (!UtilsLib.isNetworkConnect(context)) {
            showNoConnectionDialog();
        } else {
            // Requests the opposite of the current state; the presenter updates this screen before
            // it saves the choice.
            presenter.setCurrentLocationEnabled(!currentLocationOn);
        }
    }

    @Override
    public void setCurrentLocationState(boolean enabled) {
        // Both branches refresh the widgets after changing the button's background and text.
        currentLocationOn = enabled;
        if (currentLocationOn) {
            tvCurrentMyLocation.setBackgroundResource(R.drawable.btn_on);
            tvCurrentMyLocation.setText(getString(R.string.lbl_on));
            WeatherUtils.updateWidgets(this);
        } else {
            tvCurrentMyLocation.setBackgroundResource(R.drawable.btn_off);
            tvCurrentMyLocation.setText(getString(R.string.lbl_off));
            WeatherUtils.updateWidgets(this);
        }
    }

    @Override
    public void setSelectToDeleteVisible(boolean visible) {
        // Hiding the select-to-delete icon first leaves selection mode, so the select-all and
        // delete icons are hidden as well.
        if(!visible){
            if (selectionMode) {
                toggleSelectionMode();
            }
            ivSelectToDelete.setVisibility(View.GONE);
        }else{
            ivSelectToDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In selection mode the toggle icon becomes a close icon and the select-all and delete icons
     * appear; otherwise those two are hidden.
     */
    public void updateSelectionUi() {
        if (selectionMode) {
            ivSelectToDelete.setImageResource(R.drawable.ic_close);
            ivSelectAll.setVisibility(View.VISIBLE);
            ivDeleteItemSelected.setVisibility(View.VISIBLE);
        } else {
            ivSelectToDelete.setImageResource(R.drawable.ic_check_delete_white);
            ivSelectAll.setVisibility(View.GONE);
            ivDeleteItemSelected.setVisibility(View.GONE);
        }
    }

    private void toggleSelectionMode() {
        // Flips the mode, passes it to the adapter, then redraws the toolbar so all three stay in
        // step.
        selectionMode = !selectionMode;
        adapter.setEditMode(selectionMode);
        updateSelectionUi();
    }

    @Override
    public void showAddresses(ArrayList<Address> addresses) {
        // Clearing and refilling keeps the same list object the adapter was given; a full refresh
        // then redraws the rows.
        this.addresses.clear();
        this.addresses.addAll(addresses);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void deleteAddress(Address address) {
        // Handles a delete from a single row; the widgets are refreshed after the presenter
        // removes the address.
        presenter.deleteAddress(address);
        WeatherUtils.updateWidgets(this);
    }

    @Override
    public void selectAddress(String addressName) {
        // Opening a place needs a network. With one, a broadcast with action NAVIGATE_PAGE and the
        // address name is sent and this screen closes.
        if (!UtilsLib.isNetworkConnect(context)) {
            showNoConnectionDialog();
        } else {
            Intent intent = new Intent("RECEIVER_APPLICATION");
            intent.putExtra("action", "NAVIGATE_PAGE");
            intent.putExtra("address_name", addressName);
            sendBroadcast(intent);
            finish();
        }
    }
}
