/*
 * Binds a shop detail fragment to its layout. Eight display views go into the fragment's fields.
 * The back and navigation views get click listeners that call fragment methods and are kept only
 * in this binding. Unbind, allowed once, nulls the fragment fields and then detaches both
 * listeners through the privately held views.
 */
package com.alvetor.gyorgytea.ui.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;

public final class ShopDetailFragment_ViewBinding implements Unbinder {
  private ShopDetailFragment target;

  /**
   * Not stored on the fragment, so this field is the only handle unbind has to remove the
   * listener.
   */
  private View backView;

  private View navigationButtonView;

  public ShopDetailFragment_ViewBinding(final ShopDetailFragment target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.shop_detail_image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.shop_detail_name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.shop_detail_address, "field 'address'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.shop_detail_status, "field 'status'", TextView.class);
    target.statusImage = Utils.findRequiredViewAsType(source, R.id.shop_detail_status_image, "field 'statusImage'", ImageView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.shop_detail_description, "field 'description'", TextView.class);
    target.openingContainer = Utils.findRequiredViewAsType(source, R.id.shop_detail_opening_container, "field 'openingContainer'", LinearLayout.class);
    // Looked up as a plain View, so a view of any type with this id is accepted.
    target.openingTitle = Utils.findRequiredView(source, R.id.shop_detail_opening_title, "field 'openingTitle'");
    View view;
    // The description names only a method because no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.shop_detail_back, "method 'onBackClicked$app_productionRelease'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackClicked$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_detail_navigation_button, "method 'onNavigationClicked$app_productionRelease'");
    navigationButtonView = view;
    // Debounced like the back view: a repeat click before the main thread's next posted task runs
    // is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onNavigationClicked$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    ShopDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.name = null;
    target.address = null;
    target.status = null;
    target.statusImage = null;
    target.description = null;
    target.openingContainer = null;
    target.openingTitle = null;

    // Detaching the listeners stops clicks after unbind from reaching the fragment through the
    // captured target.
    backView.setOnClickListener(null);
    backView = null;
    navigationButtonView.setOnClickListener(null);
    navigationButtonView = null;
  }
}
