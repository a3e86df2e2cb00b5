/*
 * Connects a MainActivity's side-menu views to its fields and click handlers, and undoes that
 * connection. The constructor finds each view by id under a root view and assigns the activity's
 * four view fields. It then attaches a debounced click listener to the menu button and to twelve
 * menu items. Each clicked view is also kept in a private field here, so that unbind can detach
 * its listener later. unbind must run at most once after construction; it clears the activity's
 * fields and every listener this class set.
 */
package com.alvetor.gyorgytea.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;

public final class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its "already cleared" marker.
   */
  private MainActivity target;

  /**
   * Each view field below is kept only so unbind can remove its listener. The activity stores no
   * field for the twelve menu items.
   */
  private View menuButtonView;

  private View homepageView;

  private View rssFeedView;

  private View herbsDiseaseView;

  private View calendarView;

  private View programListView;

  private View copyrightView;

  private View termsAndConditionsView;

  private View privatePolicyView;

  private View shopView;

  private View settingsView;

  private View couponView;

  private View contactView;

  /**
   * Uses the window's decor view as the search root. The activity's content must already be in
   * place, or each required lookup throws.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with the quoted description in its message,
    // when the id is absent under source. A layout missing a view therefore fails at bind time
    // instead of leaving a null field.
    target.menuContainer = Utils.findRequiredView(source, R.id.main_menu_container, "field 'menuContainer'");
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawer'", DrawerLayout.class);
    // One lookup serves both the field and the click handler. castView then checks the view is an
    // ImageView, and throws naming the field if it is not.
    view = Utils.findRequiredView(source, R.id.main_menu_button, "field 'menuButton' and method 'onMenuClicked$app_productionRelease'");
    target.menuButton = Utils.castView(view, R.id.main_menu_button, "field 'menuButton'", ImageView.class);
    menuButtonView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the main thread
    // re-enables clicks. That flag is shared by all such listeners, so a quick double tap, even
    // across two menu items, calls only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onMenuClicked$app_productionRelease();
      }
    });
    target.menuText = Utils.findRequiredViewAsType(source, R.id.main_menu_text, "field 'menuText'", TextView.class);
    // From here on, menu items are looked up only to attach click handlers, so a missing item id
    // still throws even though no field receives it.
    view = Utils.findRequiredView(source, R.id.menu_item_homepage, "method 'onHomepagePressed$app_productionRelease'");
    homepageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onHomepagePressed$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_rss_feed, "method 'onRssFeedPressed$app_productionRelease'");
    rssFeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRssFeedPressed$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_herbs_diseaseTv, "method 'onHerbsAndDiseasePressed$app_productionRelease'");
    herbsDiseaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onHerbsAndDiseasePressed$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_calendarTv, "method 'onCalendarPressed$app_productionRelease'");
    calendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCalendarPressed$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_program_list, "method 'onProgramListPressed$app_productionRelease'");
    programListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onProgramListPressed$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_copyrightTv, "method 'onCopyrightPressed$app_productionRelease'");
    copyrightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCopyrightPressed$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_terms_and_conditionsTv, "method 'onTermsAndConditionPressed$app_productionRelease'");
    termsAndConditionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTermsAndConditionPressed$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_private_policyTv, "method 'onPrivatePolicyPressed$app_productionRelease'");
    privatePolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPrivatePolicyPressed$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_shopTv, "method 'onShopPressed$app_productionRelease'");
    shopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onShopPressed$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_settingsTv, "method 'onSettingsPressed$app_productionRelease'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSettingsPressed$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_couponTv, "method 'onCouponPressed$app_productionRelease'");
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCouponPressed$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_contactTv, "method 'onContactPressed$app_productionRelease'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onContactPressed$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind lands here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other steps means a call that fails later in this method still
    // counts as cleared.
    this.target = null;

    target.menuContainer = null;
    target.drawer = null;
    target.menuButton = null;
    target.menuText = null;

    // Removing each listener drops the anonymous class's reference to the activity, so views that
    // outlive it no longer keep it reachable.
    menuButtonView.setOnClickListener(null);
    menuButtonView = null;
    homepageView.setOnClickListener(null);
    homepageView = null;
    rssFeedView.setOnClickListener(null);
    rssFeedView = null;
    herbsDiseaseView.setOnClickListener(null);
    herbsDiseaseView = null;
    calendarView.setOnClickListener(null);
    calendarView = null;
    programListView.setOnClickListener(null);
    programListView = null;
    copyrightView.setOnClickListener(null);
    copyrightView = null;
    termsAndConditionsView.setOnClickListener(null);
    termsAndConditionsView = null;
    privatePolicyView.setOnClickListener(null);
    privatePolicyView = null;
    shopView.setOnClickListener(null);
    shopView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    contactView.setOnClickListener(null);
    contactView = null;
  }
}
