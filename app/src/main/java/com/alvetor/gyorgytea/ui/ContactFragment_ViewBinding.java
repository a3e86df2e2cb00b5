package com.alvetor.gyorgytea.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Binds the contact screen's app bar views to the fragment and routes taps on each contact row to
 * its handler. Single-use: after unbind() it cannot be unbound again.
 */
public final class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  /**
   * Each view field below keeps a clicked view only so unbind() can detach its listener. The
   * number in the name is just an identifier.
   */
  private View view2131296454;

  private View view2131296453;

  private View view2131296456;

  private View view2131296458;

  private View view2131296455;

  private View view2131296457;

  private View view2131296576;

  private View view2131296577;

  private View view2131296578;

  /**
   * Each required lookup fails at once if the layout lacks that id, so a renamed or removed id
   * shows up on the first bind.
   */
  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_container, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbarBackground = Utils.findRequiredView(source, R.id.toolbar_background, "field 'toolbarBackground'");
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_container, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.contact_telephone, "method 'onTelClicked$app_productionRelease'");
    view2131296454 = view;
    // The listener captures the final target, so the fragment stays reachable until unbind()
    // clears this listener. The debouncing base drops rapid repeat taps, so a double tap does not
    // run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTelClicked$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_email, "method 'onEmailClicked$app_productionRelease'");
    view2131296453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailClicked$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_gyorgytea_website, "method 'onGyorgyteaClicked$app_productionRelease'");
    view2131296456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGyorgyteaClicked$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_gyorgyteashop_website, "method 'onGyorgyteaWebshopClicked$app_productionRelease'");
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGyorgyteaWebshopClicked$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_diabess_website, "method 'onDiabessClicked$app_productionRelease'");
    view2131296455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiabessClicked$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_gyorgytea_facebook, "method 'onFacebookClicked$app_productionRelease'");
    view2131296457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookClicked$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_diabess_facebook, "method 'onDiabessFacebookClicked$app_productionRelease'");
    view2131296576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiabessFacebookClicked$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_gyuribacsi_instagram, "method 'onInstagramClicked$app_productionRelease'");
    view2131296578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstagramClicked$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_gyuribacsi_youtube, "method 'onYoutubeClicked$app_productionRelease'");
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYoutubeClicked$app_productionRelease();
      }
    });

    // The phone number is read once, at bind time, from the resources of the context the view was
    // inflated with. Later configuration changes do not refresh it until the next bind.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.telNumber = res.getString(R.string.contact_tel);
  }

  @Override
  public void unbind() {
    ContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.toolbarBackground = null;
    target.collapsingToolbarLayout = null;

    view2131296454.setOnClickListener(null);
    view2131296454 = null;
    view2131296453.setOnClickListener(null);
    view2131296453 = null;
    view2131296456.setOnClickListener(null);
    view2131296456 = null;
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
    view2131296457.setOnClickListener(null);
    view2131296457 = null;
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
  }
}
