/*
 * Wires a ContactFragment to its inflated layout. The constructor looks up the app bar, toolbar
 * background and collapsing toolbar into the fragment's fields. It attaches a debounced click
 * listener to each of nine contact views, and each listener forwards to one no-argument handler on
 * the fragment. It also reads telNumber from string resources. unbind() reverses this once,
 * clearing the fragment's view fields and every listener, and a second call on the same instance
 * throws.
 */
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

public final class ContactFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind() can reach the fragment; unbind() sets it to null, which is what makes a
   * second unbind() throw.
   */
  private ContactFragment target;

  /**
   * Each view field below keeps a clicked view only so unbind() can detach its listener.
   */
  private View telephoneView;

  private View emailView;

  private View gyorgyteaWebsiteView;

  private View gyorgyteaShopWebsiteView;

  private View diabessWebsiteView;

  private View gyorgyteaFacebookView;

  private View diabessFacebookView;

  private View youtubeView;

  private View instagramView;

  /**
   * Every lookup uses Utils.findRequiredView or findRequiredViewAsType, which throw instead of
   * returning null when source has no view with that id or the view has another type. A layout
   * missing any of these ids therefore fails here at bind time, not later on a click. target is
   * final because the anonymous listeners capture it.
   */
  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_container, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbarBackground = Utils.findRequiredView(source, R.id.toolbar_background, "field 'toolbarBackground'");
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_container, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    // The quoted text names the member being bound and only shows up in the exception message when
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.contact_telephone, "method 'onTelClicked$app_productionRelease'");
    telephoneView = view;
    // DebouncingOnClickListener passes a click on to doClick and drops clicks that arrive before
    // it re-enables itself, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTelClicked$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_email, "method 'onEmailClicked$app_productionRelease'");
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onEmailClicked$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_gyorgytea_website, "method 'onGyorgyteaClicked$app_productionRelease'");
    gyorgyteaWebsiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onGyorgyteaClicked$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_gyorgyteashop_website, "method 'onGyorgyteaWebshopClicked$app_productionRelease'");
    gyorgyteaShopWebsiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onGyorgyteaWebshopClicked$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_diabess_website, "method 'onDiabessClicked$app_productionRelease'");
    diabessWebsiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDiabessClicked$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_gyorgytea_facebook, "method 'onFacebookClicked$app_productionRelease'");
    gyorgyteaFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFacebookClicked$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_diabess_facebook, "method 'onDiabessFacebookClicked$app_productionRelease'");
    diabessFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDiabessFacebookClicked$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_gyuribacsi_instagram, "method 'onInstagramClicked$app_productionRelease'");
    instagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onInstagramClicked$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_gyuribacsi_youtube, "method 'onYoutubeClicked$app_productionRelease'");
    youtubeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onYoutubeClicked$app_productionRelease();
      }
    });

    // telNumber is a resource string, not a view, so it comes from the layout's Context; unbind()
    // does not clear it.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.telNumber = res.getString(R.string.contact_tel);
  }

  @Override
  public void unbind() {
    ContactFragment target = this.target;
    // A repeat call finds target already null and throws IllegalStateException instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding no longer refers to the fragment.
    this.target = null;

    target.appBarLayout = null;
    target.toolbarBackground = null;
    target.collapsingToolbarLayout = null;

    // Each listener captures the fragment, so removing it stops the views from calling into the
    // fragment or keeping it reachable after unbinding.
    telephoneView.setOnClickListener(null);
    telephoneView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    gyorgyteaWebsiteView.setOnClickListener(null);
    gyorgyteaWebsiteView = null;
    gyorgyteaShopWebsiteView.setOnClickListener(null);
    gyorgyteaShopWebsiteView = null;
    diabessWebsiteView.setOnClickListener(null);
    diabessWebsiteView = null;
    gyorgyteaFacebookView.setOnClickListener(null);
    gyorgyteaFacebookView = null;
    diabessFacebookView.setOnClickListener(null);
    diabessFacebookView = null;
    instagramView.setOnClickListener(null);
    instagramView = null;
    youtubeView.setOnClickListener(null);
    youtubeView = null;
  }
}
