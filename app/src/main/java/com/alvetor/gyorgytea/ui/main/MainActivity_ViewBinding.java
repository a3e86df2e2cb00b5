package com.alvetor.gyorgytea.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;

/**
 * Binds MainActivity's drawer and menu views and routes each menu item's click to its handler.
 * Each instance binds once and is cleared by a single unbind call.
 */
public final class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Views that carry a listener are also held here, so unbind can detach every listener even
   * though it nulls the target's own fields first.
   */
  private View view7f0900e5;

  private View view7f0900ef;

  private View view7f0900f2;

  private View view7f0900ee;

  private View view7f0900ea;

  private View view7f0900f1;

  private View view7f0900ec;

  private View view7f0900f5;

  private View view7f0900f0;

  private View view7f0900f4;

  private View view7f0900f3;

  private View view7f0900ed;

  private View view7f0900eb;

  /**
   * All ids are looked up under the window's decor view, so the content view must already be set
   * when this runs.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent, naming the quoted field or method in its
    // message. This one keeps the result as a plain View.
    target.drawerLayout = Utils.findRequiredView(source, R.id.main_menu_container, "field 'drawerLayout'");
    // This lookup also throws if the view found is not a DrawerLayout.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawer'", DrawerLayout.class);
    // One lookup serves both the field and the click handler, so the stored button is the view
    // that gets the listener.
    view = Utils.findRequiredView(source, R.id.main_menu_button, "field 'menuButton' and method 'onMenuClicked$app_productionRelease'");
    target.menuButton = Utils.castView(view, R.id.main_menu_button, "field 'menuButton'", ImageView.class);
    view7f0900e5 = view;
    // The debouncing listener ignores a second tap that arrives before the first click has been
    // processed. The anonymous class captures target, so the view keeps the activity reachable
    // until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClicked$app_productionRelease();
      }
    });
    target.menuText = Utils.findRequiredViewAsType(source, R.id.main_menu_text, "field 'menuText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_item_homepage, "method 'onHomepagePressed$app_productionRelease'");
    view7f0900ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomepagePressed$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_rss_feed, "method 'onRssFeedPressed$app_productionRelease'");
    view7f0900f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRssFeedPressed$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_herbs_diseaseTv, "method 'onHerbsAndDiseasePressed$app_productionRelease'");
    view7f0900ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHerbsAndDiseasePressed$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_calendarTv, "method 'onCalendarPressed$app_productionRelease'");
    view7f0900ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCalendarPressed$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_program_list, "method 'onProgramListPressed$app_productionRelease'");
    view7f0900f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProgramListPressed$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_copyrightTv, "method 'onCopyrightPressed$app_productionRelease'");
    view7f0900ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyrightPressed$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_terms_and_conditionsTv, "method 'onTermsAndConditionPressed$app_productionRelease'");
    view7f0900f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsAndConditionPressed$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_private_policyTv, "method 'onPrivatePolicyPressed$app_productionRelease'");
    view7f0900f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivatePolicyPressed$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_shopTv, "method 'onShopPressed$app_productionRelease'");
    view7f0900f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopPressed$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_settingsTv, "method 'onSettingsPressed$app_productionRelease'");
    view7f0900f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsPressed$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_couponTv, "method 'onCouponPressed$app_productionRelease'");
    view7f0900ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCouponPressed$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_item_contactTv, "method 'onContactPressed$app_productionRelease'");
    view7f0900eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactPressed$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.drawer = null;
    target.menuButton = null;
    target.menuText = null;

    // Removing each listener drops its captured activity reference from views that may outlive the
    // activity.
    view7f0900e5.setOnClickListener(null);
    view7f0900e5 = null;
    view7f0900ef.setOnClickListener(null);
    view7f0900ef = null;
    view7f0900f2.setOnClickListener(null);
    view7f0900f2 = null;
    view7f0900ee.setOnClickListener(null);
    view7f0900ee = null;
    view7f0900ea.setOnClickListener(null);
    view7f0900ea = null;
    view7f0900f1.setOnClickListener(null);
    view7f0900f1 = null;
    view7f0900ec.setOnClickListener(null);
    view7f0900ec = null;
    view7f0900f5.setOnClickListener(null);
    view7f0900f5 = null;
    view7f0900f0.setOnClickListener(null);
    view7f0900f0 = null;
    view7f0900f4.setOnClickListener(null);
    view7f0900f4 = null;
    view7f0900f3.setOnClickListener(null);
    view7f0900f3 = null;
    view7f0900ed.setOnClickListener(null);
    view7f0900ed = null;
    view7f0900eb.setOnClickListener(null);
    view7f0900eb = null;
  }
}
