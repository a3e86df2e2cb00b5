/*
 * Fills a ProgramListFragment's list, app bar, toolbar background and collapsing toolbar fields
 * from its root view, and nulls them on unbind. No listeners are attached, so unbind only clears
 * fields.
 */
package com.alvetor.gyorgytea.ui.programs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ProgramListFragment_ViewBinding implements Unbinder {
  private ProgramListFragment target;

  public ProgramListFragment_ViewBinding(ProgramListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.programlist_list, "field 'recyclerView'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_container, "field 'appBarLayout'", AppBarLayout.class);
    // Looked up without a type check, unlike the three neighbours. Any view with this id is
    // accepted, but a missing id still throws.
    target.toolbarBackground = Utils.findRequiredView(source, R.id.toolbar_background, "field 'toolbarBackground'");
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_container, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  public void unbind() {
    ProgramListFragment target = this.target;
    // target doubles as the bound flag, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.appBarLayout = null;
    target.toolbarBackground = null;
    target.collapsingToolbarLayout = null;
  }
}
