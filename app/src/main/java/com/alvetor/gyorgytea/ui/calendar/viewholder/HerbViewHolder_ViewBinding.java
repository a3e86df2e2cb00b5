/*
 * Binds a HerbViewHolder row: the base binding sets the day fields, then the name and
 * secondary-name TextViews are looked up.
 */
package com.alvetor.gyorgytea.ui.calendar.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;

public final class HerbViewHolder_ViewBinding extends DateViewHolder_ViewBinding {
  private HerbViewHolder target;

  public HerbViewHolder_ViewBinding(HerbViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.calendar_item_herb_name, "field 'name'", TextView.class);
    target.secondaryName = Utils.findRequiredViewAsType(source, R.id.calendar_item_herb_name_foreign, "field 'secondaryName'", TextView.class);
  }

  @Override
  public void unbind() {
    HerbViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.secondaryName = null;

    // Each level nulls its own fields and target, so one call clears all four fields, and a repeat
    // call throws above before reaching the base.
    super.unbind();
  }
}
