package com.alvetor.gyorgytea.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class CopyrightFragment_ViewBinding implements Unbinder {
  private CopyrightFragment target;

  public CopyrightFragment_ViewBinding(CopyrightFragment target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id, or if a typed lookup finds a view of another
    // class, so the layout must contain all four.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_container, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbarBackground = Utils.findRequiredView(source, R.id.toolbar_background, "field 'toolbarBackground'");
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_container, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.copyright_desc, "field 'mDescriptionTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CopyrightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.toolbarBackground = null;
    target.collapsingToolbarLayout = null;
    target.mDescriptionTv = null;
  }
}
