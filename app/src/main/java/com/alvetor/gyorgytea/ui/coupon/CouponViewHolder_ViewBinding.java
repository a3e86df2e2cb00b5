/*
 * Fills a CouponViewHolder's image field and three text fields from its item view, and reads a
 * corner radius from resources. The constructor does all lookups at once and stops with an error
 * at the first missing id. unbind then clears the view fields and rejects a second call.
 */
package com.alvetor.gyorgytea.ui.coupon;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;

public final class CouponViewHolder_ViewBinding implements Unbinder {
    private CouponViewHolder target;

    public CouponViewHolder_ViewBinding(CouponViewHolder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.coupon_image, "field 'image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.coupon_title, "field 'title'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.coupon_date, "field 'date'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.coupon_desc, "field 'desc'", TextView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        // getDimensionPixelSize converts the dimension to whole pixels for the screen density, so
        // 8dp at density 2.0 gives 16. unbind leaves this int in place because it holds no view
        // reference.
        target.headerRadiusPx = res.getDimensionPixelSize(R.dimen.coupon_header_image_radius);
    }

    @Override
    public void unbind() {
        CouponViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.title = null;
        target.date = null;
        target.desc = null;
    }
}
