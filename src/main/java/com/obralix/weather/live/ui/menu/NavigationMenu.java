/*
 * A side menu view that inflates its layout, binds its rows with ButterKnife and turns row taps
 * into navigation, store, feedback or ad actions. init creates a NavigationMenuPresenter and
 * attaches it, and the presenter relays settings-change events back through onSettingsChanged;
 * onDetach releases it. Every tap handler calls the listener given to setNavigationMenuListener
 * without a null check, so that listener must be set before the menu is tapped. When the host is a
 * RadarActivity, some actions also send it home or finish it.
 */
package com.obralix.weather.live.ui.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obralix.weather.live.R;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.ui.base.BaseCustomView;
import com.obralix.weather.live.ui.custom.TextViewRegular;
import com.obralix.weather.live.ui.mylocation.MyLocationActivity;
import com.obralix.weather.live.ui.radar.RadarActivity;
import com.obralix.weather.live.ui.settings.SettingsActivity;
import com.obralix.weather.live.util.WeatherUtils;
import com.obralix.weather.live.util.time.AdManager;
import com.obralix.weather.live.util.time.AppLinks;
import com.utility.UtilsLib;

public class NavigationMenu  extends BaseCustomView implements NavigationMenuView {
    private Context context;
    private View rootView;
    private NavigationMenuPresenter presenter;

    @BindView(R.id.ll_home_setting_menu) LinearLayout llHomeSettingMenu;
    @BindView(R.id.ll_edit_location_menu) LinearLayout llEditLocationSettingMenu;
    @BindView(R.id.ll_get_full_version) LinearLayout llGetFullVersion;
    @BindView(R.id.ll_setting_menu) LinearLayout llSettingMenu;
    @BindView(R.id.ll_feedback_setting_menu) LinearLayout llFeedbackSettingMenu;
    @BindView(R.id.ll_rate_setting_menu) LinearLayout llRateSettingMenu;
    @BindView(R.id.ll_more_setting_menu) LinearLayout llMoreSettingMenu;
    @BindView(R.id.ll_gift_setting_menu) LinearLayout llGiftSettingMenu;
    @BindView(R.id.tv_version_number) TextViewRegular tvVersionNumber;

    private NavigationMenuListener listener;
    public void setNavigationMenuListener(NavigationMenuListener listener) {
        this.listener = listener;
    }

    public NavigationMenu(Context context) {
        super(context);
        this.context = context;
        init();
    }

    @SuppressLint("InflateParams")
    public void init() {
        // The layout is inflated with a null parent and then added, so its root becomes a child of
        // this view.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_navigation_menu, null);
        addView(rootView);
        // Binding runs after the layout is attached, so the annotated fields are filled before
        // refreshMenu and showVersion use them.
        ButterKnife.bind(this, rootView);

        presenter = new NavigationMenuPresenter(getContext());
        presenter.attachView(this);

        refreshMenu();
        showVersion();
    }

    @Override
    protected void refreshMenu() {
        // The gift row starts hidden; only an outside call to setGiftMenuVisible(true) shows it.
        setGiftMenuVisible(false);
    }

    private void showVersion() {
        tvVersionNumber.setText("3.8");
    }

    public void setGiftMenuVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden row takes no space in the menu.
        if (visible) {
            llGiftSettingMenu.setVisibility(View.VISIBLE);
        } else {
            llGiftSettingMenu.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ll_home_setting_menu)
    void onHome() {
        listener.onHomeSelected();

        // Besides notifying the listener, a RadarActivity host is also told to go home.
        if(getBaseActivity() instanceof RadarActivity)
            ((RadarActivity) getBaseActivity()).goHome();
    }

    @OnClick(R.id.ll_edit_location_menu)
    void onEditLocation() {
        // With no network the location screen is not opened and the listener hears onNoNetwork
        // instead; onMenuActionDone is reported in both cases.
        if (UtilsLib.isNetworkConnect(context)) {
            context.startActivity(new Intent(this.context, MyLocationActivity.class));
        } else {
            listener.onNoNetwork();
        }

        listener.onMenuActionDone();

        // A RadarActivity host finishes once the new screen is started, so Back does not return to
        // it.
        if(getBaseActivity() instanceof RadarActivity)
            getBaseActivity().finish();
    }

    @OnClick(R.id.ll_setting_menu)
    void onSettings() {
        context.startActivity(new Intent(this.context, SettingsActivity.class));
        listener.onMenuActionDone();

        if(getBaseActivity() instanceof RadarActivity)
            getBaseActivity().finish();
    }

    @OnClick(R.id.ll_get_full_version)
    void onGetProVersion() {
        WeatherUtils.openPlayStore(context);
        listener.onMenuActionDone();
    }

    @OnClick(R.id.ll_feedback_setting_menu)
    void onFeedback() {
        AppLinks.sendFeedback(context);
        listener.onMenuActionDone();
    }

    @OnClick(R.id.ll_rate_setting_menu)
    void onRateApp() {
        AppLinks.rateApp(context);
        listener.onMenuActionDone();
    }

    @OnClick(R.id.ll_more_setting_menu)
    void onMoreApps() {
        AppLinks.moreApps(context);
        listener.onMenuActionDone();
    }

    @OnClick(R.id.ll_gift_setting_menu)
    void onAdsGift() {
        listener.onMenuActionDone();
        AdManager.showInterstitialAd(context);
    }

    @Override
    public void onSettingsChanged(AppSettings appSettings) { }

    @Override
    public void onDetach() {
        // Unregisters the presenter from the event bus; without this it would keep receiving
        // settings events after the menu is gone.
        presenter.detach();
    }
}
