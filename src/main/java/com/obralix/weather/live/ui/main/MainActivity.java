/*
 * Runs the main weather screen: a pager of per-address weather pages, the side menu, ads and the
 * current-location flow. MainPresenter loads data and calls back through the MainView methods.
 * showAddresses refills the shared address list and keeps the page views for addresses that
 * remain; setupPager then builds a new adapter over that list and the detailsViews map, and
 * scheduleAddressLoad fills in one page view every 500 ms. With more than one address the pager
 * has an extra page at each end, and onPageSelected jumps off those edges so swiping wraps around.
 * The stopped and destroyed flags gate delayed page work, and two broadcast receivers feed
 * navigation requests, location results and connectivity changes into the same flow.
 */
package com.obralix.weather.live.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdListener;
import com.obralix.lib.AppRater;
import com.obralix.lib.CrashReporter;
import com.obralix.weather.live.R;
import com.obralix.weather.live.data.prefs.AppPreferences;
import com.obralix.weather.live.data.prefs.LocalDataStore;
import com.obralix.weather.live.notifications.LockScreenController;
import com.obralix.weather.live.radar.WindyRadarHelper;
import com.obralix.weather.live.ui.base.BaseActivity;
import com.obralix.weather.live.ui.main.adapter.WeatherPagerAdapter;
import com.obralix.weather.live.ui.main.fragments.WeatherDayListener;
import com.obralix.weather.live.util.ScreenUtils;
import com.obralix.weather.live.util.WeatherUtils;
import com.obralix.weather.live.util.time.AdManager;
import com.obralix.weather.live.util.time.AdViewHolder;
import com.obralix.weather.live.util.time.AppPermissionHelper;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.services.LocationService;
import com.obralix.weather.live.services.notifications.ongoing.OngoingNotificationService;
import com.obralix.weather.live.ui.custom.CirclePageIndicator;
import com.obralix.weather.live.ui.custom.CustomViewPager;
import com.obralix.weather.live.ui.daily.DailyActivity;
import com.obralix.weather.live.ui.hourly.HourlyActivity;
import com.obralix.weather.live.ui.main.fragments.WeatherDetailsView;
import com.obralix.weather.live.ui.menu.NavigationMenu;
import com.obralix.weather.live.ui.mylocation.MyLocationActivity;
import com.obralix.weather.live.ui.radar.RadarActivity;
import com.utility.DebugLog;
import com.utility.RuntimePermissions;
import com.utility.SharedPreference;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MainActivity extends BaseActivity implements View.OnClickListener, MainView {

    /**
     * The six view fields are injected by ButterKnife.bind in onCreate, so they are null until
     * setContentView and bind have both run; anything that touches them must run after that point.
     */
    @BindView(R.id.view_pager_addresses)
    CustomViewPager viewPagerAddresses;
    @BindView(R.id.ll_adview_banner)
    LinearLayout llAdsBanner;
    @BindView(R.id.circle_page_indicator)
    CirclePageIndicator circlePageIndicator;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.fr_navigation_menu)
    FrameLayout frNavigationMenu;
    @BindView(R.id.fr_splash)
    FrameLayout frSplash;

    /**
     * Holds the activity itself, set in onCreate; the ad callbacks test it for null before they
     * touch any views.
     */
    private Context context;

    private MainPresenter presenter;
    private WeatherPagerAdapter pagerAdapter;
    private NavigationMenu navigationMenu;
    /**
     * Page views keyed by address id, plus keys made of first_ or last_ followed by an address id
     * for the edge pages built by createEdgePages. The same map object is handed to the pager
     * adapter, so code that replaces it, as retainDetailsViews does, must be followed by a new
     * adapter or a setDetailsViews call.
     */
    private Map<String, WeatherDetailsView> detailsViews = new HashMap<>();
    /**
     * Cleared and refilled in place by showAddresses rather than reassigned, so every holder of
     * this list object sees the new contents.
     */
    private List<Address> addresses = new ArrayList<>();

    /**
     * stopped is set in onStop and releaseResources and cleared in onRestart. Delayed runnables
     * read it before building pages, and showAddresses uses it to defer a rebuild until the
     * activity is visible again.
     */
    private volatile boolean stopped = false;
    /**
     * Set only by releaseResources; once it is true, scheduleAddressLoad refuses to start or
     * continue its chain.
     */
    private volatile boolean destroyed = false;
    /**
     * True from openRadar until the next onResume. While it is true, NAVIGATE_PAGE broadcasts are
     * ignored and navigation comes instead from the radar result handled under request code 808.
     */
    private boolean radarOpened = false;
    /**
     * True while a current-location request started by the user is in progress. It blocks a second
     * start in onCurrentLocationClick, lets checkLocationSetup show the GPS-off dialog, and stops
     * scheduleAdUpdate from refreshing pages; the cancel and failure paths set it back to false.
     */
    private boolean locationRequested = false;
    /**
     * Set when showAddresses arrives while stopped. onResume clears it and asks the presenter to
     * reload; while it is set, incoming navigation targets are stored in pendingAddressName
     * instead of being applied.
     */
    private boolean pendingRefresh = false;
    /**
     * Pager position of the visible page; it stays -1 until the first onPageSelected call.
     */
    private int currentPage = -1;
    /**
     * Formatted address to jump to after the next pager rebuild; the empty string means nothing is
     * pending.
     */
    private String pendingAddressName = "";
    /**
     * Only the latest ad-update task is kept, so scheduleAdUpdate can cancel the previous one
     * before posting a new one.
     */
    private Handler pageUpdateHandler;
    private Runnable pageUpdateTask;

    /**
     * Kept so that each dialog is built again only when no instance of it is already showing.
     */
    private MaterialDialog locationDialog;
    private MaterialDialog networkDialog;

    /**
     * Polls every 100 ms after a rate dialog is shown and finishes the activity once AppRater
     * reports it dismissed, resetting that flag first so the next check starts clean. The handler
     * and task are nulled on the way out, so this exit path runs once per activity.
     */
    private Handler exitHandler = new Handler();
    private Runnable exitTask = new Runnable() {
        @Override
        public void run() {
            if (AppRater.isDialogDismissed()) {
                exitHandler.removeCallbacks(exitTask);
                exitTask = null;
                exitHandler = null;
                AppRater.setDialogDismissed(false);
                finish();
            } else {
                exitHandler.postDelayed(this, 100);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        ButterKnife.bind(this);
        // The presenter is created and given this view before anything asks it for data;
        // checkLocationServices and checkSpecialPermissions below both call into it.
        presenter = new MainPresenter(context);
        presenter.attachView(this);

        // check crash error
        UtilsLib.preventCrashError(context);

        WeatherUtils.pickRandomBackground();

        // Navigation menu
        setupNavigationMenu();

        // Runs after the menu is set up; the navigation itself is delayed 150 ms inside
        // navigateFromIntent.
        navigateFromIntent();

        // Check Location services
        checkLocationServices();

        // Register receiver
        try {
            // The action receiver is registered with a permission string, so only senders holding
            // that permission can deliver to it. A registration failure is swallowed here, and
            // onDestroy logs the matching unregister failure.
            registerReceiver(actionReceiver, new IntentFilter("RECEIVER_APPLICATION"), "com.obralix.weather.live.permission.RECEIVER", null);
            registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
        }

        startService(new Intent(context, LocationService.class));

        initCrashReporter();

        // Save screen height
        AppPreferences.setScreenHeight(context, ScreenUtils.getScreenHeight(context));

        presenter.checkSpecialPermissions();

        scheduleProCheck();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Radar sizes are recomputed on every start so that they follow the current screen
        // metrics.
        updateDimens();
    }

    public void navigateFromIntent() {
        // Reads an optional address_name extra and jumps to that page after 150 ms. If no loaded
        // address matches the name, or the list is still empty when the task runs, the pager stays
        // where it is.
        final Intent intent = getIntent();
        if (intent.getExtras() != null) {
            final String addressName = intent.getExtras().getString("address_name");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    navigateToAddress(addressName);
                }
            }, 150);
        }
    }

    public void checkLocationServices() {
        // Weather is loaded whether or not the device is online; ads and the permission
        // re-requests below run only with a connection. This method runs again when the request
        // handled under code 1003 is granted.
        presenter.loadWeather();
        if (isNetworkConnected()) {
            refreshAds();
            // Check re-request GPS permission
            if (LocalDataStore.getAppSettings(context).isUsingGPS && !AppPermissionHelper.getInstance().hasLocationPermission(context)) {
                // Location permission is asked again only when GPS use is on in the app settings
                // and the permission is missing; the lock screen likewise triggers a request for
                // the phone state permission.
                AppPermissionHelper.getInstance().requestLocationPermission(context);
            }

            if (presenter.isLockScreenEnabled() && !AppPermissionHelper.getInstance().hasPhoneStatePermission(context)) {
                AppPermissionHelper.getInstance().requestPhoneStatePermission(context);
            }
        }
    }

    public void setupNavigationMenu() {
        // The splash frame stays visible until the presenter calls hideProgress.
        frSplash.setVisibility(View.VISIBLE);
        navigationMenu = new NavigationMenu(context);
        navigationMenu.setNavigationMenuListener(this);
        frNavigationMenu.addView(navigationMenu);
    }

    //region Admob ADs

    public void refreshAds() {
        // Loads each ad slot in turn: the interstitial, the main banner, the native ad later shown
        // in the exit dialog and the page native ad. It then attaches the banner just created to
        // the bottom container. It is called from checkLocationServices and again by the network
        // receiver whenever a connection comes back.
        loadInterstitialAd();
        loadBannerAd();
        AdViewHolder.nativeAdTertiary = AdManager.createNativeMainAd(this);
        loadNativeAd();
        AdManager.attachAdView(llAdsBanner, AdViewHolder.bannerAdA);
    }

    private void loadInterstitialAd() {
        if (context != null) {
            // Gift buttons are shown only while an interstitial has loaded. They are hidden here
            // before the request, shown by onAdLoaded and hidden again by onAdFailedToLoad.
            setGiftButtonsVisible(false);
            if (navigationMenu != null)
                navigationMenu.setGiftMenuVisible(false);
        }
        AdManager.loadInterstitialAd(getContext(), new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if (context != null) {
                    setGiftButtonsVisible(false);
                    if (navigationMenu != null)
                        navigationMenu.setGiftMenuVisible(false);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (context != null) {
                    setGiftButtonsVisible(true);
                    if (navigationMenu != null)
                        navigationMenu.setGiftMenuVisible(true);
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing the ad starts loading the next one, which also hides the gift buttons
                // until that one is ready.
                loadInterstitialAd();
            }
        });
    }

    public void loadBannerAd() {
        // Each call replaces the held main banner. A load or a failure shows or hides it and
        // pushes the change to the current page; only a successful load goes on to request the
        // exit banner.
        AdViewHolder.bannerAdA = AdManager.createBannerAd(getContext(), new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                AdViewHolder.bannerAdA.setVisibility(View.GONE);
                updateCurrentPageAds();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdViewHolder.bannerAdA.setVisibility(View.VISIBLE);
                updateCurrentPageAds();
                loadExitAd();
            }
        });
    }

    private synchronized void loadExitAd() {
        // The exit banner is built only the first time. The synchronized method and the null check
        // keep repeated banner loads from creating a second one.
        if (AdViewHolder.bannerAdB == null)
            AdViewHolder.bannerAdB = AdManager.createBannerAd(getContext(), new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    AdViewHolder.bannerAdB.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    AdViewHolder.bannerAdB.setVisibility(View.VISIBLE);
                }
            });
    }

    private void loadNativeAd() {
        // Replaces the page native ad. Only the current page is told when it loads; the other
        // pages pick it up when scheduleAdUpdate runs after they are selected.
        AdViewHolder.nativeAdSecondary = AdManager.createPageNativeAd(getContext(), new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                AdViewHolder.nativeAdSecondary.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdViewHolder.nativeAdSecondary.setVisibility(View.VISIBLE);
                updateCurrentPageAds();
            }
        });
    }

    public void updateCurrentPageAds() {
        try {
            // Resolves the visible page to its address id through the adapter and asks only that
            // page to refresh its native ads. A missing view is skipped, and any exception is
            // logged.
            if (pagerAdapter != null && detailsViews.get(pagerAdapter.getAddressId(currentPage)) != null)
                detailsViews.get(pagerAdapter.getAddressId(currentPage)).updateNativeAds();
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    public void setGiftButtonsVisible(boolean visible) {
        // Applied to every page view, edge copies included; any exception ends the loop silently.
        try {
            for (Map.Entry<String, WeatherDetailsView> entry : detailsViews.entrySet()) {
                if (detailsViews.get(entry.getKey()) != null)
                    detailsViews.get(entry.getKey()).setGiftButtonVisible(visible);
            }
        } catch (Exception e) {
        }
    }
    //endregion

    private void scheduleProCheck() {
        // Counts launches 500 ms after creation and offers the pro version on the third launch and
        // then at each multiple of five. On the third launch the counter is set to 5, so the
        // stored values run 1, 2, 3 (dialog, stored as 5), 6, 7, 8, 9, 10 (dialog on the eighth
        // launch), then 15, 20 and so on. Buy or no thanks sets the disable flag and ends the
        // counting; Later leaves it running.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean cancel = SharedPreference.getBoolean(getContext(), "GET_PRO_APP_VERSION_DISABLE", false);
                if (!cancel) {
                    int opened = SharedPreference.getInt(getContext(), "GET_PRO_APP_VERSION", 0) + 1;
                    SharedPreference.setInt(getContext(), "GET_PRO_APP_VERSION", opened);
                    if (opened > 0 && (opened == 3 || opened % 5 == 0)) {
                        if (opened == 3)
                            SharedPreference.setInt(getContext(), "GET_PRO_APP_VERSION", 5);
                        showGetProDialog();
                    }
                }
            }
        }, 500);
    }

    //region Crash Report

    private void initCrashReporter() {
        // A failure to start crash reporting is logged and does not stop the activity from
        // starting.
        try {
            CrashReporter.init(this);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }
    //endregion

    /**
     * Exit Dialog
     */
    private void showExitDialog() {
        // Shows the tertiary native ad created in refreshAds. Yes releases resources at once and
        // finishes 150 ms later; onDestroy then calls releaseResources a second time, and that
        // pass finds the map empty and the presenter and menu already null.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.msg_exit_app);
        View layoutExitApp = getLayoutInflater().inflate(R.layout.dialog_exit_app, null);
        AdManager.attachAdView(layoutExitApp.findViewById(R.id.ll_ads_container_exit), AdViewHolder.nativeAdTertiary);
        CheckBox neverAgain = layoutExitApp.findViewById(R.id.cb_never_show_again);
        neverAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The never-show-again choice is saved on every toggle, even if the user then taps
                // No; onBackPressed reads the same key to skip this dialog.
                SharedPreferences prefs = getSharedPreferences("EXIT_APP_PREF", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("EXIT_APP_SEL", isChecked);
                editor.apply();
            }
        });
        builder.setView(layoutExitApp);
        builder.setPositiveButton(R.string.msg_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                releaseResources();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 150);
            }
        });
        builder.setNegativeButton(R.string.msg_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        try {
            builder.show();
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * Offers the pro version of the app
     */
    public void showGetProDialog() {
        // Shown from scheduleProCheck. The buy and no thanks buttons both write the disable flag,
        // so the dialog does not appear again after either of them.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.lbl_get_pro_version_title);
        builder.setNegativeButton(getString(R.string.lbl_later), null);
        builder.setPositiveButton(getString(R.string.lbl_ok_buy_now), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreference.setBoolean(getContext(), "GET_PRO_APP_VERSION_DISABLE", true);
                WeatherUtils.openPlayStore(getContext());
            }
        });
        builder.setNeutralButton(getString(R.string.lbl_no_thanks), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreference.setBoolean(getContext(), "GET_PRO_APP_VERSION_DISABLE", true);
            }
        });
        try {
            builder.create().show();
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * Check service location
     */
    private void checkLocationSetup() {
        // Chooses, in order, how to get the current location. It does nothing when current
        // location is off or the device is offline, uses network location when location permission
        // is missing, and shows a settings dialog when GPS is off or not in high accuracy;
        // otherwise it starts GPS detection behind a progress dialog.
        if (!presenter.isCurrentLocationEnabled() || !UtilsLib.isNetworkConnect(context)) {
            locationRequested = false;
            return;
        }

        if (!RuntimePermissions.checkAccessLocationPermission(context)) {
            // Without permission, an automatic check on a list of two or more addresses gives up
            // unless the first address is a current-location entry still at 0,0. It goes on to
            // network location when the user asked, when there is at most one address, or when
            // that first entry has no coordinates yet.
            if (!locationRequested && addresses.size() > 1 && !(addresses.get(0).isCurrentAddress
                    && addresses.get(0).latitude == 0.0 && addresses.get(0).longitude == 0.0))
                return;
            showDetectingLocation();
            presenter.requestNetworkLocation();
            return;
        }

        // GPS Not enable
        if (!WeatherUtils.isGpsEnabled(context)) {
            // The GPS-off dialog appears only for a user request; an automatic check just returns.
            if (locationRequested) {
                showLocationServiceDialog();
            }
            return;
        }

        // GPS Low accuracy
        if (!isLocationModeEnabled()) {
            showGpsDialog();
            return;
        }

        showDetectingLocation();
        WeatherUtils.startLocationDetection(context);
    }

    /**
     * Check whether location is set to high accuracy mode
     * (before KitKat: whether any location provider is allowed)
     *
     * @return true if so, otherwise false
     */
    public boolean isLocationModeEnabled() {
        // On KitKat and later the result is true only for LOCATION_MODE_HIGH_ACCURACY. A missing
        // setting leaves mode at OFF and so returns false. Older releases return true when the
        // allowed-providers string names any provider.
        boolean result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int mode = Settings.Secure.LOCATION_MODE_OFF;
            try {
                mode = Settings.Secure.getInt(getContext().getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            result = (mode != Settings.Secure.LOCATION_MODE_OFF) && (mode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        } else {
            String provider = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            result = !TextUtils.isEmpty(provider);
        }
        return result;
    }

    private void showGpsDialog() {
        // The dialog cannot be cancelled. Settings opens location settings under code 1005, and
        // onActivityResult reruns checkLocationSetup if GPS is on when the user returns, or clears
        // locationRequested if it is not.
        new MaterialDialog.Builder(context)
                .content(R.string.lbl_alert_gps_low_accuracy_mode)
                .cancelable(false)
                .negativeText(R.string.lbl_cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        locationRequested = false;
                    }
                })
                .positiveText(R.string.lbl_settings)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 1005);
                    }
                })
                .build().show();
    }

    private void navigateToPendingAddress() {
        // Moves to position 1, the first real page when there are two or more addresses, then
        // applies any stored target name and clears it. With one address or none, nothing happens
        // and the pending name is kept.
        if (viewPagerAddresses != null && addresses.size() > 1) {
            try {
                setPage(1, false);
                if (!pendingAddressName.isEmpty()) {
                    DebugLog.loge("address_navigate: " + pendingAddressName);
                    navigateToAddress(pendingAddressName);
                    updateCurrentPageAds();
                    pendingAddressName = "";
                }
            } catch (Exception e) {
                DebugLog.loge(e);
            }
        }
    }

    private void navigateToAddress(final String addressName) {
        // Jumps to the first address whose formattedAddress equals the name. With more than one
        // address, pager positions are one ahead of list indexes because position 0 holds the edge
        // copy: a match at index 2 of three addresses selects position 3. An exception on one
        // entry is logged, and the search continues with the next entry.
        for (int i = 0; i < addresses.size(); i++) {
            try {
                if (addresses.get(i).formattedAddress.equals(addressName)) {
                    if (addresses.size() > 1)
                        setPage(i + 1, false);
                    else
                        setPage(i, false);
                    pendingAddressName = "";
                    break;
                }
            } catch (Exception e) {
                DebugLog.loge(e);
            }
        }
    }

    private void setupPageListener() {
        circlePageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Recorded before any delayed work reads it, so the ad task can tell whether its
                // page is still the one shown.
                currentPage = position;
                final int lastPage = viewPagerAddresses.getAdapter().getCount() - 1;

                // Clone page
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Wraps the pager when it holds more than one address. Landing on position
                        // 0 jumps 300 ms later to lastPage - 1, and landing on lastPage jumps to
                        // position 1. With a count of 5, position 0 goes to 3 and position 4 goes
                        // to 1, both without animation.
                        if (position == 0 && addresses.size() > 1)
                            setPage(lastPage - 1, false);
                        else if (position == lastPage && addresses.size() > 1)
                            setPage(1, false);
                    }
                }, 300);
                // Scheduled for every selection, edge positions included; the task itself skips
                // the page refresh at those edges.
                scheduleAdUpdate(position, lastPage);
            }
        });
    }

    public void setPage(int position, boolean smooth) {
        // Positions outside 0 to count - 1 are ignored and exceptions from the pager are
        // swallowed; pagerAdapter must already exist when this is called.
        if (position >= 0 && position <= pagerAdapter.getCount() - 1) {
            try {
                viewPagerAddresses.setCurrentItem(position, smooth);
            } catch (Exception e) {
            }
        }
    }

    private void scheduleAdUpdate(final int position, final int lastPage) {
        // Debounces page work: any earlier task is removed before the new one is posted, so after
        // quick swipes only the last selection runs, one second later.
        if (pageUpdateHandler == null)
            pageUpdateHandler = new Handler();
        if (pageUpdateTask != null)
            pageUpdateHandler.removeCallbacks(pageUpdateTask);
        pageUpdateTask = new Runnable() {
            @Override
            public void run() {
                if (pagerAdapter != null) {
                    try {
                        // The page is refreshed only if it is a real page, no user location
                        // request is running, and it is still the selected page when the task
                        // fires. The ads are updated in every case.
                        if (position != 0 && position != lastPage && !locationRequested && position == currentPage)
                            pagerAdapter.refreshPage(position);
                    } catch (Exception e) {
                        DebugLog.loge(e);
                    }
                    updateCurrentPageAds();
                }
            }
        };
        pageUpdateHandler.postDelayed(pageUpdateTask, 1000);
    }

    private void setupPager() {
        // Builds a new adapter over the shared address list and page map on each call, so it also
        // serves as the rebuild after a language change. After binding the indicator with a 3 dp
        // dot radius converted to pixels, it returns to page 1, applies any pending target, and
        // starts building page views from address index 1. Any exception here is swallowed.
        try {
            pagerAdapter = new WeatherPagerAdapter(getSupportFragmentManager(), context, addresses, detailsViews, this);
            viewPagerAddresses.setAdapter(pagerAdapter);
            circlePageIndicator.setViewPager(viewPagerAddresses);
            circlePageIndicator.setRadius(3 * getResources().getDisplayMetrics().density);
            circlePageIndicator.setClickable(false);
            setupPageListener();
            navigateToPendingAddress();
            scheduleAddressLoad(1);
        } catch (Exception e) {
        }
    }

    private void retainDetailsViews() {
        // Keeps the views whose key is still an address id in the new list and destroys the rest.
        // Edge keys carry a first_ or last_ prefix, so they never match and are always destroyed:
        // old keys a, b, first_a and last_b with new addresses a and c keep only a.
        Map<String, WeatherDetailsView> newDetailsViews = new HashMap<>();
        for (int i = 0; i < addresses.size(); i++) {
            if (detailsViews.containsKey(addresses.get(i).id)) {
                newDetailsViews.put(addresses.get(i).id, detailsViews.get(addresses.get(i).id));
                detailsViews.remove(addresses.get(i).id);
            }
        }
        clearDetailsViews();
        detailsViews = newDetailsViews;
    }

    private void clearDetailsViews() {
        // Calls onDestroyView on each view before emptying the map.
        for (Map.Entry entry : detailsViews.entrySet()) {
            detailsViews.get(entry.getKey()).onDestroyView();
            DebugLog.logd("Key: " + entry.getKey());
        }
        detailsViews.clear();
    }

    private void setPagesLockLabelHidden(boolean hidden) {
        for (Map.Entry<String, WeatherDetailsView> entry : detailsViews.entrySet()) {
            if (detailsViews.get(entry.getKey()) != null) {
                detailsViews.get(entry.getKey()).setLockLabelHidden(hidden);
            }
        }
    }

    public void addDetailsView(String id, WeatherDetailsView detailsView) {
        // The adapter is handed the map again after each insert, so it holds the current map
        // object.
        detailsViews.put(id, detailsView);
        pagerAdapter.setDetailsViews(detailsViews);
    }

    public Map<String, WeatherDetailsView> getDetailsViews() {
        return detailsViews;
    }

    public WeatherDayListener getFragmentListener() {
        return this;
    }

    private void scheduleAddressLoad(final int index) {
        // Builds one page view every 500 ms by posting itself again. Each run first makes sure the
        // edge pages exist, then builds the view for index and schedules index + 1. With three
        // addresses, the runs at 1 and 2 build views, and the run at 3 only checks the edge pages
        // and ends the chain. If the activity is stopped when a run fires, the chain ends there,
        // and the next setupPager starts a new one.
        if (addresses.size() < 1 || destroyed)
            return;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!stopped) {
                    createEdgePages();

                    if (index <= addresses.size() - 1)
                        createDetailsView(index);

                    if (index <= addresses.size() - 1)
                        scheduleAddressLoad(index + 1);
                }
            }
        }, 500);
    }

    private void createDetailsView(int index) {
        try {
            // Skips an index past the end, an address already built and any work while stopped, so
            // overlapping chains never build a view twice. Lock labels are hidden once
            // WeatherUtils.addressCount reaches 4.
            if ((!stopped) && (index < addresses.size()) && !detailsViews.containsKey(addresses.get(index).id)) {
                DebugLog.logd("AddressID: " + addresses.get(index).id);
                WeatherDetailsView detailsView = new WeatherDetailsView(context, this);
                detailsView.loadAddress(index, addresses.get(index).id);
                if (WeatherUtils.addressCount >= 4)
                    detailsView.setLockLabelHidden(true);
                else
                    detailsView.setLockLabelHidden(false);
                detailsViews.put(addresses.get(index).id, detailsView);
                pagerAdapter.setDetailsViews(detailsViews);
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    private void createEdgePages() {
        // Edge pages exist only when the adapter has more than one page. Each is stored under
        // first_ or last_ plus the id the adapter reports for position 0 or the last position, and
        // is built once per key; the last one is also marked as a clone page. Lock labels follow
        // the same four-address rule as createDetailsView.
        if (stopped || pagerAdapter.getCount() <= 1) {
            return;
        }

        // Create first
        if (!detailsViews.containsKey("first_" + pagerAdapter.getAddressId(0))) {
            WeatherDetailsView detailsView = new WeatherDetailsView(context, this);
            detailsView.loadAddress(0, pagerAdapter.getAddressId(0));
            if (WeatherUtils.addressCount >= 4)
                detailsView.setLockLabelHidden(true);
            else
                detailsView.setLockLabelHidden(false);
            detailsViews.put("first_" + pagerAdapter.getAddressId(0), detailsView);
            DebugLog.loge("first_" + pagerAdapter.getAddressId(0));
        }

        // Create last
        if (!detailsViews.containsKey("last_" + pagerAdapter.getAddressId(pagerAdapter.getCount() - 1))) {
            WeatherDetailsView detailsView = new WeatherDetailsView(context, this);
            detailsView.loadAddress((pagerAdapter.getCount() - 1), pagerAdapter.getAddressId(pagerAdapter.getCount() - 1));
            detailsView.setClonePage(true);
            if (WeatherUtils.addressCount >= 4)
                detailsView.setLockLabelHidden(true);
            else
                detailsView.setLockLabelHidden(false);
            detailsViews.put("last_" + pagerAdapter.getAddressId(pagerAdapter.getCount() - 1), detailsView);
            DebugLog.loge("last_" + pagerAdapter.getAddressId(pagerAdapter.getCount() - 1));
        }
    }

    private void updateDimens() {
        // Radar sizes are stored in dp: the full screen width, and the screen height less 56 dp
        // and the status bar. The small variant is that width plus 10, with a fixed height of 240.
        int width = ScreenUtils.getScreenWidth(context);
        int height = ScreenUtils.getScreenHeight(context) - (UtilsLib.convertDPtoPixel(context, 56) + ScreenUtils.getStatusBarHeight(context));
        WindyRadarHelper.windyWidth = (int) UtilsLib.convertPixelsToDp(context, width);
        WindyRadarHelper.windyHeight = (int) UtilsLib.convertPixelsToDp(context, height);
        WindyRadarHelper.windyWidthSmall = (int) UtilsLib.convertPixelsToDp(context, width) + 10;
        WindyRadarHelper.windyHeightSmall = 240;
    }

    @Override
    public void showContent() {
        if (pagerAdapter != null) {
            pagerAdapter.refreshPage(currentPage);
        }
    }

    @Override
    public void onLocationFailed() {
        // the presenter shows the not-found message next; the pages keep their last data
    }

    @Override
    public void closeProgress() {
        super.hideProgressDialog();
    }

    @Override
    public void setLocationRequested(boolean locationRequested) {
        this.locationRequested = locationRequested;
    }

    @Override
    public void hideProgress() {
        frSplash.setVisibility(View.GONE);
    }

    @Override
    public void showAddresses(ArrayList<Address> lstAddresses) {
        // While stopped, the new list is not applied; pendingRefresh makes onResume ask the
        // presenter for it again. Otherwise the list is swapped in place, views for surviving
        // addresses are kept, and the pager is rebuilt before the progress dialog closes.
        if (stopped) {
            pendingRefresh = true;
        } else {
            addresses.clear();
            addresses.addAll(lstAddresses);
            retainDetailsViews();
            setupPager();
            hideProgressDialog();
        }
    }

    @Override
    public void setLockLabelsHidden(boolean hidden) {
        setPagesLockLabelHidden(hidden);
    }

    public void showDetectingLocation() {
        showProgressDialog(getString(R.string.lbl_detecting_location));
    }

    public void showLocationServiceDialog() {
        // Only one instance is shown at a time. Cancel falls back to network location when there
        // is at most one address, then clears locationRequested; Turn on opens the location
        // settings through AppPermissionHelper.
        if (locationDialog == null || !locationDialog.isShowing()) {
            locationDialog = new MaterialDialog.Builder(context)
                    .content(getString(R.string.lbl_require_location_service))
                    .canceledOnTouchOutside(true)
                    .cancelable(false)
                    .negativeText(getString(R.string.lbl_cancel))
                    .positiveText(getString(R.string.lbl_turn_on))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            if (addresses.size() <= 1) {
                                showDetectingLocation();
                                presenter.requestNetworkLocation();
                            }
                            locationRequested = false;
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            AppPermissionHelper.getInstance().openLocationSettings(context);
                        }
                    })
                    .build();
            locationDialog.show();
        }
    }

    @Override
    public void onNoNetwork() {
        // Only one instance is shown at a time. The message depends on whether Wi-Fi is on. Turn
        // on opens the Wi-Fi settings, and the network receiver dismisses this dialog when a
        // connection returns.
        if (networkDialog == null || !networkDialog.isShowing()) {
            String message = getString(R.string.lbl_require_network_connect);
            if (!presenter.isWifiEnabled())
                message = getString(R.string.lbl_alert_not_connect);
            networkDialog = new MaterialDialog.Builder(context)
                    .content(message)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .negativeText(getString(R.string.lbl_cancel))
                    .positiveText(getString(R.string.lbl_turn_on))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            locationRequested = false;
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 800);
                        }
                    }).build();
            try {
                networkDialog.show();
            } catch (Exception e) {
                DebugLog.loge(e);
            }
        }
    }

    @Override
    public boolean isNetworkConnected() {
        return UtilsLib.isNetworkConnect(context);
    }

    @Override
    public void showMessage(String message) {
        // Messages are dropped while a progress dialog is showing rather than shown over it.
        if (!isProgressShowing())
            showToastMessage(message);
    }

    @Override
    public void showOngoingNotification() {
        startService(new Intent(context, OngoingNotificationService.class));
    }

    @Override
    public void onHomeSelected() {
        // Position 1 is the first real page when the list has more than one address.
        if (viewPagerAddresses != null && addresses.size() > 1)
            setPage(1, false);
        onMenuActionDone();
    }

    @Override
    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    @Override
    public void disallowPagerIntercept() {
        viewPagerAddresses.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onMenuActionDone() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    public void openMyLocation() {
        // Needs a connection; without one, the no-network dialog appears instead of the screen.
        if (UtilsLib.isNetworkConnect(context))
            startActivity(new Intent(context, MyLocationActivity.class));
        else
            onNoNetwork();
    }

    @Override
    public void showGiftAd() {
        if (WeatherUtils.isNetworkAvailable(getContext()))
            AdManager.showInterstitialAd(getContext());
        else
            onNoNetwork();
    }

    @Override
    public void onLockScreenSelected() {
        AppPermissionHelper.getInstance().requestOverlayPermission(context);
    }

    @Override
    public void openHourly(String addressId, String formattedAddress, String timezone) {
        Intent hourly = new Intent(context, HourlyActivity.class);
        hourly.putExtra("address_id", addressId);
        hourly.putExtra("address_name", formattedAddress);
        hourly.putExtra("time_zone", timezone);
        startActivity(hourly);
    }

    @Override
    public void openHourlyFromData(String hourlyDataId, String formattedAddress, String timezone) {
        Intent hourly = new Intent(context, HourlyActivity.class);
        hourly.putExtra("hourly_data_id", hourlyDataId);
        hourly.putExtra("address_name", formattedAddress);
        hourly.putExtra("time_zone", timezone);
        startActivity(hourly);
    }

    @Override
    public void openDaily(String addressId, String formattedAddress, String timezone) {
        Intent daily = new Intent(context, DailyActivity.class);
        daily.putExtra("address_id", addressId);
        daily.putExtra("address_name", formattedAddress);
        daily.putExtra("time_zone", timezone);
        startActivity(daily);
    }

    @Override
    public void openRadar(Address address) {
        // Launched under code 808 so the radar screen can send back an address_name to navigate
        // to. radarOpened blocks NAVIGATE_PAGE broadcasts until onResume.
        Intent intentRadar = new Intent(context, RadarActivity.class);
        intentRadar.putExtra("ADDRESS_ID", address.id);
        startActivityForResult(intentRadar, 808);
        radarOpened = true;
    }

    @Override
    public void onCurrentLocationClick() {
        // Ignored while a request is already running. The pager first returns to page 1 and
        // applies any pending target; then either the no-network dialog or the location checks
        // run.
        if (!locationRequested) {
            locationRequested = true;
            navigateToPendingAddress();
            if (!UtilsLib.isNetworkConnect(context)) {
                onNoNetwork();
            } else
                checkLocationSetup();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Next, if AppRater shows a rate dialog, the activity
        // polls for its dismissal and then finishes. Otherwise the exit dialog appears unless the
        // user ticked never show again, in which case the activity finishes at once.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (AppRater.showRateDialogIfNeeded(this, 1, "feedback@mail.example", getString(R.string.app_name))) {
            finishWithDelay();
        } else {
            SharedPreferences prefs = this.getSharedPreferences("EXIT_APP_PREF", Context.MODE_PRIVATE);
            boolean neverShow = prefs.getBoolean("EXIT_APP_SEL", false);
            if (!neverShow) {
                showExitDialog();
            } else {
                finish();
            }
        }
    }

    /**
     * Delay finish activity
     */
    private void finishWithDelay() {
        // Starts the exitTask polling loop after 100 ms.
        exitHandler.postDelayed(exitTask, 100);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        stopped = false;
    }

    private void checkLanguageChange() {
        // An empty lastDisplayLanguage means no earlier resume recorded a language, so nothing is
        // rebuilt. When the device language differs from the recorded one, setupPager rebuilds the
        // pages; onResume then records the current language on every resume.
        if (!WeatherUtils.lastDisplayLanguage.isEmpty() && !Locale.getDefault().getDisplayLanguage().equals(WeatherUtils.lastDisplayLanguage)) {
            setupPager();
            WeatherUtils.lastDisplayLanguage = Locale.getDefault().getDisplayLanguage();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the radar screen lets NAVIGATE_PAGE broadcasts through again.
        radarOpened = false;
        // A list that arrived while stopped is fetched again 100 ms after resuming, behind a
        // please-wait dialog.
        if (pendingRefresh) {
            pendingRefresh = false;
            showProgressDialog(getContext().getString(R.string.lbl_please_wait));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.reloadAddresses();
                }
            }, 100);
        }
        checkLanguageChange();
        WeatherUtils.lastDisplayLanguage = Locale.getDefault().getDisplayLanguage();
    }

    private void releaseResources() {
        // The flags are set first, so a delayed runnable that fires later builds no pages and ends
        // its chain.
        destroyed = true;
        stopped = true;
        if (detailsViews != null && !detailsViews.isEmpty()) {
            for (String key : detailsViews.keySet())
                detailsViews.get(key).onDestroyView();
            detailsViews.clear();
        }
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        if (navigationMenu != null) {
            navigationMenu.onDetach();
            navigationMenu = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        try {
            // Unregistering a receiver that never registered throws; the exception is logged and
            // destruction continues.
            unregisterReceiver(actionReceiver);
            unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Return from the location settings opened by showGpsDialog.
        if (requestCode == 1005) {
            if (WeatherUtils.isGpsEnabled(context)) {
                checkLocationSetup();
            } else
                locationRequested = false;
        }
        // The radar screen returned an address name. While a reload is pending, the name is stored
        // and later applied by navigateToPendingAddress after the rebuild; otherwise the pager
        // jumps to it after 150 ms and the page ad update is scheduled again.
        if (requestCode == 808 && data != null && data.getExtras() != null) {
            final String addressName = data.getExtras().getString("address_name");
            DebugLog.loge("address_navigate: " + pendingAddressName);
            if (pendingRefresh) {
                pendingAddressName = addressName;
                return;
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    navigateToAddress(addressName);
                }
            }, 150);
            int lastPage = viewPagerAddresses.getAdapter().getCount() - 1;
            scheduleAdUpdate(currentPage, lastPage);
        }
        // If overlay drawing is now allowed, the lock screen is switched on, its service started
        // and the phone state permission requested when missing; otherwise a toast reports the
        // denial.
        if (requestCode == 1002) {
            if (AppPermissionHelper.getInstance().canDrawOverlays(context)) {
                presenter.setLockScreen(true);
                LockScreenController.startLockScreenService(context);

                if (!AppPermissionHelper.getInstance().hasPhoneStatePermission(context))
                    AppPermissionHelper.getInstance().requestPhoneStatePermission(context);
            } else {
                WeatherUtils.showToast(context, getString(R.string.lbl_alert_overlay_permission_denied));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DebugLog.loge("requestCode: " + requestCode);
        switch (requestCode) {
            // Granted reruns the startup checks; denial shows the storage message and closes the
            // activity.
            case 1003:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkLocationServices();
                } else {
                    WeatherUtils.showToast(context, getApplicationContext().getString(R.string.lbl_alert_storage_permission_denied));
                    finish();
                }
                break;
            // Granted goes on to GPS detection, or asks for the location service if GPS is off;
            // denial only shows a toast.
            case 1004:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (WeatherUtils.isGpsEnabled(context))
                        checkLocationSetup();
                    else
                        showLocationServiceDialog();
                } else {
                    WeatherUtils.showToast(context, getApplicationContext().getString(R.string.lbl_alert_location_permission_denied));
                }
                break;
            // Only a denial produces feedback.
            case 1010:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    WeatherUtils.showToast(context, getApplicationContext().getString(R.string.lbl_alert_phone_state_permission_denied));
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onTrimMemory(int level) {
        DebugLog.logd("\n **************** \nonTrimMemory level: " + level + "\n ****************");
        releaseDetailsForLevel(level);

        super.onTrimMemory(level);
    }

    public void releaseDetailsForLevel(int level) {
        // Pauses and resets every page view except the visible one; edge copies are included
        // because their prefixed keys never equal a plain id. The visible page keeps its state and
        // drops its cache only at TRIM_MEMORY_RUNNING_CRITICAL.
        String currentAddressId = pagerAdapter.getAddressId(currentPage);
        for (Map.Entry<String, WeatherDetailsView> entry : detailsViews.entrySet()) {
            if (!String.valueOf(entry.getKey()).equals(currentAddressId)) {
                detailsViews.get(entry.getKey()).pauseSubViews();
                detailsViews.get(entry.getKey()).resetSubViews();
            } else if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
                detailsViews.get(entry.getKey()).releaseCache();
            }
        }
    }

    BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A NAVIGATE_PAGE intent moves the pager to address_name after 150 ms, is stored for
            // later while a reload is pending, and is ignored while the radar screen is open. Any
            // other intent with extras goes to the presenter as a location result.
            if (intent.getExtras() != null) {
                if (intent.getExtras().getString("action")
                        .equals("NAVIGATE_PAGE")) {
                    if (!radarOpened) {
                        final String addressName = intent.getExtras().getString("address_name");
                        DebugLog.loge("address_navigate: " + pendingAddressName);
                        if (pendingRefresh)
                            pendingAddressName = addressName;
                        else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    navigateToAddress(addressName);
                                }
                            }, 150);
                        }
                    }
                } else {
                    presenter.handleLocationResult(intent);
                }
            }
        }
    };

    /**
     * Network receiver
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // On each connectivity change that leaves the device online, this closes the
                // network dialog, reloads the ads, reruns the location checks and refreshes the
                // visible page. Exceptions are logged.
                if (UtilsLib.isNetworkConnect(context)) {
                    if (networkDialog != null && networkDialog.isShowing())
                        networkDialog.dismiss();
                    refreshAds();
                    // Check location services
                    checkLocationSetup();
                    if (pagerAdapter != null) pagerAdapter.refreshPage(currentPage);
                }
            } catch (Exception e) {
                DebugLog.loge(e);
            }
        }
    };

}
