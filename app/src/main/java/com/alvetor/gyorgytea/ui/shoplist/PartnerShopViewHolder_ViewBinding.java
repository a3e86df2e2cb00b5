/*
 * Looks up the name and address TextViews of a partner shop row under the given root view and
 * stores them in the holder's fields; unbind() nulls both fields again. The constructor must run
 * first, and unbind() works only once, because a second call finds no target and throws.
 */
package com.alvetor.gyorgytea.ui.shoplist;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;

public final class PartnerShopViewHolder_ViewBinding implements Unbinder {
  private PartnerShopViewHolder target;

  public PartnerShopViewHolder_ViewBinding(PartnerShopViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.shoplist_item_name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.shoplist_item_address, "field 'address'", TextView.class);
  }

  @Override
  public void unbind() {
    PartnerShopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.address = null;
  }
}
