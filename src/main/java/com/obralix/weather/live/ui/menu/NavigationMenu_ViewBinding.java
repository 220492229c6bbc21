/*
 * Connects a NavigationMenu to the views in its inflated layout. The constructor looks up each
 * required view by id and stores it in the menu's field. For each of the eight menu rows it also
 * installs a click listener that calls the matching handler on the menu. It keeps its own
 * references to those row views so that unbind can clear their listeners. unbind may run only
 * once; after it, the menu's view fields are null and a second call throws.
 */
package com.obralix.weather.live.ui.menu;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.obralix.weather.live.R;
import com.obralix.weather.live.ui.custom.TextViewRegular;

public class NavigationMenu_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private NavigationMenu target;

  /**
   * Held only so unbind can remove the home row's click listener; the row fields below serve the
   * same purpose for their rows.
   */
  private View homeSettingMenuView;

  private View editLocationMenuView;

  private View getFullVersionView;

  private View settingMenuView;

  private View feedbackSettingMenuView;

  private View rateSettingMenuView;

  private View moreSettingMenuView;

  private View giftSettingMenuView;

  public NavigationMenu_ViewBinding(NavigationMenu target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the description string names
    // the field and method in that error.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_home_setting_menu, "field 'llHomeSettingMenu' and method 'onHome'");
    // castView checks that the found view is a LinearLayout and fails with the field's description
    // otherwise.
    target.llHomeSettingMenu = butterknife.internal.Utils.castView(view, R.id.ll_home_setting_menu, "field 'llHomeSettingMenu'", LinearLayout.class);
    homeSettingMenuView = view;
    // The debouncing listener drops rapid repeat taps, so one double tap does not run a handler
    // such as onEditLocation twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHome();
      }
    });
    // The edit-location row gets the same lookup, cast and click wiring as the home row, here
    // calling onEditLocation.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_edit_location_menu, "field 'llEditLocationSettingMenu' and method 'onEditLocation'");
    target.llEditLocationSettingMenu = butterknife.internal.Utils.castView(view, R.id.ll_edit_location_menu, "field 'llEditLocationSettingMenu'", LinearLayout.class);
    editLocationMenuView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditLocation();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_get_full_version, "field 'llGetFullVersion' and method 'onGetProVersion'");
    target.llGetFullVersion = butterknife.internal.Utils.castView(view, R.id.ll_get_full_version, "field 'llGetFullVersion'", LinearLayout.class);
    getFullVersionView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetProVersion();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_setting_menu, "field 'llSettingMenu' and method 'onSettings'");
    target.llSettingMenu = butterknife.internal.Utils.castView(view, R.id.ll_setting_menu, "field 'llSettingMenu'", LinearLayout.class);
    settingMenuView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettings();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_feedback_setting_menu, "field 'llFeedbackSettingMenu' and method 'onFeedback'");
    target.llFeedbackSettingMenu = butterknife.internal.Utils.castView(view, R.id.ll_feedback_setting_menu, "field 'llFeedbackSettingMenu'", LinearLayout.class);
    feedbackSettingMenuView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedback();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_rate_setting_menu, "field 'llRateSettingMenu' and method 'onRateApp'");
    target.llRateSettingMenu = butterknife.internal.Utils.castView(view, R.id.ll_rate_setting_menu, "field 'llRateSettingMenu'", LinearLayout.class);
    rateSettingMenuView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRateApp();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_more_setting_menu, "field 'llMoreSettingMenu' and method 'onMoreApps'");
    target.llMoreSettingMenu = butterknife.internal.Utils.castView(view, R.id.ll_more_setting_menu, "field 'llMoreSettingMenu'", LinearLayout.class);
    moreSettingMenuView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreApps();
      }
    });
    // The gift row is bound like the others even while hidden, because a GONE view still stays in
    // the hierarchy.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_gift_setting_menu, "field 'llGiftSettingMenu' and method 'onAdsGift'");
    target.llGiftSettingMenu = butterknife.internal.Utils.castView(view, R.id.ll_gift_setting_menu, "field 'llGiftSettingMenu'", LinearLayout.class);
    giftSettingMenuView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAdsGift();
      }
    });
    // The version label takes no clicks, so it is looked up and cast in one step and not kept for
    // unbind.
    target.tvVersionNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_version_number, "field 'tvVersionNumber'", TextViewRegular.class);
  }

  @Override
  public void unbind() {
    NavigationMenu target = this.target;
    // target is nulled just below, so a second unbind fails here instead of touching views that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the menu's view fields so the menu no longer holds the layout's views.
    target.llHomeSettingMenu = null;
    target.llEditLocationSettingMenu = null;
    target.llGetFullVersion = null;
    target.llSettingMenu = null;
    target.llFeedbackSettingMenu = null;
    target.llRateSettingMenu = null;
    target.llMoreSettingMenu = null;
    target.llGiftSettingMenu = null;
    target.tvVersionNumber = null;

    // Each anonymous listener captures the menu, so it is removed from its row before the row
    // reference is dropped.
    homeSettingMenuView.setOnClickListener(null);
    homeSettingMenuView = null;
    editLocationMenuView.setOnClickListener(null);
    editLocationMenuView = null;
    getFullVersionView.setOnClickListener(null);
    getFullVersionView = null;
    settingMenuView.setOnClickListener(null);
    settingMenuView = null;
    feedbackSettingMenuView.setOnClickListener(null);
    feedbackSettingMenuView = null;
    rateSettingMenuView.setOnClickListener(null);
    rateSettingMenuView = null;
    moreSettingMenuView.setOnClickListener(null);
    moreSettingMenuView = null;
    giftSettingMenuView.setOnClickListener(null);
    giftSettingMenuView = null;
  }
}
