package com.alvetor.gyorgytea.ui.shoplist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;

public final class ShopViewHolder_ViewBinding implements Unbinder {
  private ShopViewHolder target;

  public ShopViewHolder_ViewBinding(ShopViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.shoplist_item_name, "field 'name'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.shoplist_item_status, "field 'status'", TextView.class);
    target.statusImage = Utils.findRequiredViewAsType(source, R.id.shoplist_item_status_image, "field 'statusImage'", ImageView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.shoplist_item_address, "field 'address'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.shoplist_item_image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShopViewHolder target = this.target;
    // this.target is nulled before the fields are cleared, so this check catches any repeated
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.status = null;
    target.statusImage = null;
    target.address = null;
    target.image = null;
  }
}
