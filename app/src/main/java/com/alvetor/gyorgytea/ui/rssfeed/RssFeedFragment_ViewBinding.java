/*
 * Looks up five views in a fragment's inflated layout, stores them in the fragment's fields and
 * clears those fields on unbind. The constructor must run after the layout exists, because each
 * lookup is required and throws if its id is missing or the view is of the wrong type. Unbind may
 * run only once per binding.
 */
package com.alvetor.gyorgytea.ui.rssfeed;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class RssFeedFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private RssFeedFragment target;

  public RssFeedFragment_ViewBinding(RssFeedFragment target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_container, "field 'appBarLayout'", AppBarLayout.class);
    // Kept as a plain View, so no type is checked for this id.
    target.toolbarBackground = Utils.findRequiredView(source, R.id.toolbar_background, "field 'toolbarBackground'");
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_container, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rss_feed_list, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rss_feed_progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    RssFeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.toolbarBackground = null;
    target.collapsingToolbarLayout = null;
    target.recyclerView = null;
    target.progressBar = null;
  }
}
