/*
 * Screen that shows a weather radar page in a WebView for one of the user's saved addresses.
 * onCreate reads an optional ADDRESS_ID extra, hands it to a RadarPresenter, wires up the widgets
 * and then asks the presenter to load addresses. The screen is then driven through the RadarView
 * methods: address label, add-location state, page load, settings and next/previous visibility.
 * The static RadarProvider.useWindyRadar flag picks the layout: one mode sizes the map, hides the
 * temperature panel and shows a forecast button, and the other keeps the temperature panel.
 * Leaving by back or by the forecast button returns the shown address name as an OK result.
 */
package com.obralix.weather.live.ui.radar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obralix.weather.live.R;
import com.obralix.weather.live.data.prefs.AppPreferences;
import com.obralix.weather.live.data.models.Address;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.radar.RadarType;
import com.obralix.weather.live.ui.base.BaseActivity;
import com.obralix.weather.live.ui.menu.NavigationMenu;
import com.obralix.weather.live.ui.mylocation.MyLocationActivity;
import com.obralix.weather.live.ui.radar.views.DropMenuView;
import com.obralix.weather.live.ui.radar.views.TemperatureView;
import com.obralix.weather.live.util.ScreenUtils;
import com.obralix.weather.live.radar.RadarProvider;
import com.obralix.weather.live.radar.WindyRadarHelper;
import com.utility.UtilsLib;

import jp.wasabeef.blurry.Blurry;

public class RadarActivity extends BaseActivity implements View.OnClickListener, RadarView {

    private ImageView nextButton;
    private ImageView previousButton;
    private RelativeLayout addLocationLayout;
    private ImageView reloadButton;
    private ImageView closeRadarButton;
    private ImageView dropMenuButton;
    private RelativeLayout progressLayout;
    private TextView progressText;
    private TextView addressText;
    private TextView typeText;
    private LinearLayout clickAddressLayout;
    private WebView webView;
    private ImageView forecastButton;

    private FrameLayout dropMenuLayout;
    private FrameLayout temperatureLayout;
    private TemperatureView temperatureView;
    private RelativeLayout changePageLayout;
    // Variable
    private Context context;
    private RadarPresenter presenter;
    /**
     * Mirrors whether the radar-type drop menu is showing. toggleDropMenu flips it and
     * onRadarTypeSelected resets it.
     */
    private boolean dropMenuOpen = false;
    /**
     * Name of the address shown last, returned to the caller on exit.
     */
    private String addressName = "";
    /**
     * Comes from the launching intent and is passed to the presenter once, in onCreate.
     */
    private String addressId = "";
    private RelativeLayout contentLayout;

    // Navigation menu
    private ViewGroup dropMenuContainer;
    private ViewGroup menuButton;
    private DrawerLayout drawerLayout;
    private FrameLayout navigationMenuContainer;
    //Drop menu widget
    private DropMenuView radarTypeMenu;
    private NavigationMenu navigationMenu;

    /**
     * Registered in onCreate and unregistered in onDestroy. Only the NAVIGATE_PAGE action is acted
     * on; other broadcasts are ignored.
     */
    BroadcastReceiver navigationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                String action = intent.getExtras().getString("action");
                if (action.equals("NAVIGATE_PAGE")) {
                    final String name = intent.getExtras().getString("address_name");

                    // The Handler binds to the main looper, since a receiver registered without a
                    // handler runs onReceive there. After 150 ms it closes the drop menu and
                    // selects the named address.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeDropMenu();
                            presenter.selectAddressByName(name);
                        }
                    }, 150);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radar_map);
        context = getContext();

        // Must come before the presenter is built, because addressId goes into its constructor.
        readAddressExtra();
        presenter = new RadarPresenter(context, addressId);
        presenter.attachView(this);

        findViews();
        // Runs only after findViews, because view callbacks such as showAddress dereference the
        // widget fields.
        presenter.loadAddresses();
        registerReceiver(navigationReceiver, new IntentFilter("RECEIVER_APPLICATION"), "com.obralix.weather.live.permission.RECEIVER", null);
    }

    private void readAddressExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("ADDRESS_ID")) {
                // Read only when the key is present; otherwise addressId keeps its initial value.
                addressId = getIntent().getStringExtra("ADDRESS_ID");
            }
        }
    }

    private void findViews() {

        contentLayout = findViewById(R.id.rl_content_radar);
        addLocationLayout = findViewById(R.id.rl_add_location);
        progressLayout = findViewById(R.id.rl_progress);

        clickAddressLayout = findViewById(R.id.ll_click_location_address);
        forecastButton = findViewById(R.id.iv_weather_forecast);
        reloadButton = findViewById(R.id.btn_radar_reload);
        closeRadarButton = findViewById(R.id.iv_close_radar);
        dropMenuButton = findViewById(R.id.iv_drop_menu);
        nextButton = findViewById(R.id.iv_next_radar);
        previousButton = findViewById(R.id.iv_previous_radar);

        webView = findViewById(R.id.web_view_radar);
        progressText = findViewById(R.id.tv_progress);
        addressText = findViewById(R.id.tv_address_radar);
        typeText = findViewById(R.id.tv_type_radar);

        dropMenuContainer = findViewById(R.id.btn_drop_menu_radar);
        menuButton = findViewById(R.id.btn_menu_radar);
        drawerLayout = findViewById(R.id.drawer_layout_radar);
        navigationMenuContainer = findViewById(R.id.fr_navigation_menu_radar);
        changePageLayout = findViewById(R.id.fr_change_page);


        dropMenuLayout = findViewById(R.id.fr_drop_menu_radar);
        temperatureLayout = findViewById(R.id.fr_temperature_radar);


        // These start hidden; setEmptyViewVisible and showForecastLayout reveal them later.
        contentLayout.setVisibility(View.GONE);
        addLocationLayout.setVisibility(View.GONE);
        forecastButton.setVisibility(View.GONE);

        //Navigation menu
        navigationMenu = new NavigationMenu(context);
        navigationMenu.setNavigationMenuListener(this);
        navigationMenuContainer.addView(navigationMenu);
        menuButton.setOnClickListener(this);
        dropMenuContainer.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        clickAddressLayout.setOnClickListener(this);
        forecastButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        addressText.setOnClickListener(this);


        if (RadarProvider.useWindyRadar) {
            configureRadarSize();
            showForecastLayout();
        } else {
            temperatureLayout.setVisibility(View.VISIBLE);
        }

        // The initial label comes from the stored radar type; showAddress sets it again.
        typeText.setText(WindyRadarHelper.getRadarLabel(context, AppPreferences.getRadarType(context)));
    }

    private void configureRadarSize() {
        int windowWidth = ScreenUtils.getScreenWidth(context);
        // Map height is the screen height less a 56 dp bar and the status bar. For example, a 1920
        // px screen with a 168 px bar and a 72 px status bar leaves 1920 - 168 - 72 = 1680 px
        // before conversion.
        int windowHeight = ScreenUtils.getScreenHeight(context)
                - UtilsLib.convertDPtoPixel(context, 56)
                - ScreenUtils.getStatusBarHeight(context);

        // Stored in static fields, so they are shared with anything that reads WindyRadarHelper
        // and are overwritten each time this screen is created.
        WindyRadarHelper.windyWidth = (int) UtilsLib.convertPixelsToDp(context, windowWidth);
        WindyRadarHelper.windyHeight = (int) UtilsLib.convertPixelsToDp(context, windowHeight);
    }

    private void showForecastLayout() {
        temperatureLayout.setVisibility(View.GONE);
        forecastButton.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) changePageLayout.getLayoutParams();
        // Centers the next/previous row vertically once the temperature panel is hidden.
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        changePageLayout.setLayoutParams(params);
    }

    @Override
    public void showAddress(Address address) {
        addressName = address.formattedAddress;
        addressText.setText(addressName);
        typeText.setText(WindyRadarHelper.getRadarLabel(context, AppPreferences.getRadarType(context)));
    }

    @Override
    public void setEmptyViewVisible(boolean adding) {
        // In adding mode the radar content, drop-menu button and type label are hidden and the
        // address label prompts to add a location.
        if (adding) {
            contentLayout.setVisibility(View.GONE);
            addLocationLayout.setVisibility(View.VISIBLE);

            addressText.setText(R.string.lbl_add_location);
            dropMenuContainer.setVisibility(View.GONE);
            typeText.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            addLocationLayout.setVisibility(View.GONE);
            dropMenuContainer.setVisibility(View.VISIBLE);
            typeText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadRadarPage(String url) {
        // JavaScript is on and the background is transparent in both modes.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);

        if (RadarProvider.useWindyRadar) {
            // In this mode the argument holds HTML markup, not an address, and is loaded inline.
            // In the other branch it is loaded as a URL with zoom enabled.
            webView.loadDataWithBaseURL("", url, "text/html; charset=utf-8", "UTF-8", "");
            webView.getSettings().setAppCacheEnabled(true);
        } else {
            webView.loadUrl(url);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setAllowContentAccess(true);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // progress runs from 0 to 100 and is shown with a percent sign.
                progressText.setText(String.valueOf(progress) + "%");
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Every page start hides the map and shows the progress panel; onPageFinished
                // reverses both.
                webView.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onRadarTypeSelected(RadarType radarType) {
        // Reset here as closeDropMenu below does too, so the next toggle opens the menu.
        dropMenuOpen = false;
        typeText.setText(radarType.title);
        presenter.loadRadarPage();
        closeDropMenu();
    }

    @Override
    public void showRadarSettings(AppSettings settings) {
        if (temperatureLayout != null) {
            // Each call drops the old TemperatureView and builds a fresh one from the given
            // settings.
            temperatureLayout.removeAllViews();
            temperatureView = new TemperatureView(getContext(), this, settings);
            temperatureLayout.addView(temperatureView);
        }
    }

    @Override
    public void setAddressSwitchVisible(boolean visible) {
        if (visible) {
            nextButton.setVisibility(View.VISIBLE);
            previousButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
            previousButton.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_drop_menu_radar:
                toggleDropMenu();
                break;
            case R.id.btn_menu_radar:
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.iv_previous_radar:
                // When offline, the break skips both the selection and the reload below.
                if (!UtilsLib.isNetworkConnect(context)) {
                    UtilsLib.showToast(context, context.getString(R.string.lbl_alert_not_connect));
                    break;
                }
                presenter.selectPreviousAddress();
                // falls through to the reload
            case R.id.btn_radar_reload:
                // Reached from the reload button and also from a previous-address tap, so both
                // reload the radar page and close the drop menu.
                presenter.loadRadarPage();
                closeDropMenu();
                break;
            case R.id.iv_next_radar:
                if (!UtilsLib.isNetworkConnect(context)) {
                    UtilsLib.showToast(context, context.getString(R.string.lbl_alert_not_connect));
                } else {
                    // A next tap only selects; it does not refresh here, and the drop menu stays
                    // as it is.
                    presenter.selectNextAddress();
                }
                break;
            case R.id.iv_weather_forecast:
                if (!UtilsLib.isNetworkConnect(context)) {
                    UtilsLib.showToast(context, context.getString(R.string.lbl_alert_not_connect));
                } else {
                    returnSelectedAddress();
                }
                break;
            case R.id.ll_click_location_address:
                startActivity(new Intent(context, MyLocationActivity.class));
                break;
            case R.id.tv_address_radar:
                startActivity(new Intent(context, MyLocationActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Always reports RESULT_OK with the current addressName under "address_name".
     */
    public void returnSelectedAddress() {
        Intent intent = new Intent();
        intent.putExtra("address_name", addressName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void goHome() {
        // Returns the presenter's first formatted address instead of the one on screen.
        String firstAddressName = presenter.getFirstFormattedAddress();

        Intent intent = new Intent();
        intent.putExtra("address_name", firstAddressName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void toggleDropMenu() {
        // Connectivity is checked only when opening; closing is always allowed.
        if (!dropMenuOpen && !UtilsLib.isNetworkConnect(context)) {
            UtilsLib.showToast(context, context.getString(R.string.lbl_alert_not_connect));
        } else {
            dropMenuOpen = !dropMenuOpen;
            if (dropMenuOpen) {
                openDropMenu();
            } else {
                closeDropMenu();
            }
        }
    }

    private void openDropMenu() {
        dropMenuLayout.setVisibility(View.VISIBLE);
        closeRadarButton.setVisibility(View.VISIBLE);
        dropMenuButton.setVisibility(View.GONE);

        temperatureLayout.setVisibility(View.GONE);

        if (dropMenuLayout != null) {
            // A new DropMenuView is added on each open; closeDropMenu removes all children, so
            // only one is present at a time.
            radarTypeMenu = new DropMenuView(getContext(), this);
            dropMenuLayout.addView(radarTypeMenu);
        }

    }

    private void closeDropMenu() {
        // Clears any blur overlay Blurry placed on the WebView.
        Blurry.delete(webView);
        dropMenuLayout.removeAllViews();
        dropMenuLayout.setVisibility(View.GONE);
        dropMenuOpen = false;

        closeRadarButton.setVisibility(View.GONE);

        // The temperature panel comes back only outside Windy mode, matching the setup in
        // findViews.
        if (!RadarProvider.useWindyRadar) {
            temperatureLayout.setVisibility(View.VISIBLE);
        }

        dropMenuButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHomeSelected() {
        onMenuActionDone();
    }

    @Override
    public void onMenuActionDone() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back does not simply finish; it returns the shown address as a result.
        returnSelectedAddress();
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down first. The receiver is unregistered exactly once, pairing the
        // single registration in onCreate.
        presenter.onDestroy();

        unregisterReceiver(navigationReceiver);
        super.onDestroy();
    }

    @Override
    public void onNoNetwork() {

    }
}
