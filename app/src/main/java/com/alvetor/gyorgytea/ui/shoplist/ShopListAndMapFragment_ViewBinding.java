package com.alvetor.gyorgytea.ui.shoplist;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ShopListAndMapFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(). A null value is how a repeated unbind() is
   * detected.
   */
  private ShopListAndMapFragment target;

  /**
   * Kept only so unbind() can remove the click listener; the fragment's own listButton field is
   * nulled separately.
   */
  private View listButtonView;

  private View mapButtonView;

  private View searchBarView;

  /**
   * Held so that the same watcher instance can be passed to removeTextChangedListener in unbind();
   * a new instance would not match the registered one.
   */
  private TextWatcher searchBarViewTextWatcher;

  private View searchClearButtonView;

  public ShopListAndMapFragment_ViewBinding(final ShopListAndMapFragment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the id is not present under source
    // or the view has the wrong class. A layout missing any of these ids therefore cannot be
    // bound.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_container, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_container, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbarBackground = Utils.findRequiredView(source, R.id.toolbar_background, "field 'toolbarBackground'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shop_list, "field 'recyclerView'", RecyclerView.class);
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.shop_list_fragment_container, "field 'mapContainer'", FrameLayout.class);
    View view;
    // Found once as a plain View and then cast for the field, so the same object serves both the
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.shop_list_list_button, "field 'listButton' and method 'onListSelected$app_productionRelease'");
    target.listButton = Utils.castView(view, R.id.shop_list_list_button, "field 'listButton'", TextView.class);
    listButtonView = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap yields a single
    // onListSelected call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onListSelected$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_list_map_button, "field 'mapButton' and method 'onMapSelected$app_productionRelease'");
    target.mapButton = Utils.castView(view, R.id.shop_list_map_button, "field 'mapButton'", TextView.class);
    mapButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onMapSelected$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_list_search_bar, "field 'searchEt' and method 'onSearchChanged$app_productionRelease'");
    target.searchEt = Utils.castView(view, R.id.shop_list_search_bar, "field 'searchEt'", EditText.class);
    searchBarView = view;
    // Only onTextChanged forwards. Each edit passes the text and its positions straight to the
    // fragment; for example, typing one character after "te" gives start 2, before 0 and count 1.
    searchBarViewTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onSearchChanged$app_productionRelease(s, start, before, count);
      }
    };
    ((TextView) view).addTextChangedListener(searchBarViewTextWatcher);
    // The clear button is stored as a plain View with no cast, and only its click is used.
    view = Utils.findRequiredView(source, R.id.search_clear_button, "field 'searchClearButton' and method 'onClearClicked$app_productionRelease'");
    target.searchClearButton = view;
    searchClearButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClearClicked$app_productionRelease();
      }
    });
    target.shopListContainer = Utils.findRequiredView(source, R.id.shop_list_container, "field 'shopListContainer'");
    target.progressBar = Utils.findRequiredView(source, R.id.shop_list_progress_bar, "field 'progressBar'");
  }

  @Override
  public void unbind() {
    ShopListAndMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.toolbarBackground = null;
    target.recyclerView = null;
    target.mapContainer = null;
    target.listButton = null;
    target.mapButton = null;
    target.searchEt = null;
    target.searchClearButton = null;
    target.shopListContainer = null;
    target.progressBar = null;

    // The anonymous listeners capture the constructor's final target, not this.target, so clicks
    // would still reach the fragment until these listeners are removed.
    listButtonView.setOnClickListener(null);
    listButtonView = null;
    mapButtonView.setOnClickListener(null);
    mapButtonView = null;
    ((TextView) searchBarView).removeTextChangedListener(searchBarViewTextWatcher);
    searchBarViewTextWatcher = null;
    searchBarView = null;
    searchClearButtonView.setOnClickListener(null);
    searchClearButtonView = null;
  }
}
