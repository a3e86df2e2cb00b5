/*
 * Fills a HerbViewHolder's image and name fields from the item view by id, checking their types,
 * and nulls both on unbind.
 */
package com.alvetor.gyorgytea.ui.program;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;

public final class HerbViewHolder_ViewBinding implements Unbinder {
  private HerbViewHolder target;

  public HerbViewHolder_ViewBinding(HerbViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.herb_item_image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.herb_item_name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    HerbViewHolder target = this.target;
    // A repeated unbind throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.name = null;
  }
}
