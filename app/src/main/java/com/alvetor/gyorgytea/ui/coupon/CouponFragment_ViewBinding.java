/*
 * Connects a CouponFragment to three views of its inflated layout, then detaches them again. The
 * constructor looks up each id under source and writes the result straight into the fragment's
 * fields, throwing on the first id it cannot find. unbind must run after that, exactly once, and
 * nulls the same three fields.
 */
package com.alvetor.gyorgytea.ui.coupon;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class CouponFragment_ViewBinding implements Unbinder {
    private CouponFragment target;

    public CouponFragment_ViewBinding(CouponFragment target, View source) {
        this.target = target;

        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_container, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbarBackground = Utils.findRequiredView(source, R.id.toolbar_background, "field 'toolbarBackground'");
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_container, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    }

    @Override
    public void unbind() {
        CouponFragment target = this.target;
        // A second unbind finds target already null and fails here, so callers must not unbind
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBarLayout = null;
        target.toolbarBackground = null;
        target.collapsingToolbarLayout = null;
    }
}
