/*
 * Binds a ProgramViewHolder row. After the base binding sets the day fields, it looks up the
 * program name, the herb-list TextView, a tiling ImageView and two plain views for background and
 * container.
 */
package com.alvetor.gyorgytea.ui.calendar.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;

public final class ProgramViewHolder_ViewBinding extends DateViewHolder_ViewBinding {
  private ProgramViewHolder target;

  public ProgramViewHolder_ViewBinding(ProgramViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.calendar_item_program_name, "field 'name'", TextView.class);
    // background and container are fetched without a type, so any View with these ids is accepted,
    // while the other three must match their declared classes or binding throws.
    target.background = Utils.findRequiredView(source, R.id.calendar_item_program_background, "field 'background'");
    target.tiling = Utils.findRequiredViewAsType(source, R.id.calendar_item_program_tiling, "field 'tiling'", ImageView.class);
    target.container = Utils.findRequiredView(source, R.id.calendar_item_program_container, "field 'container'");
    target.herbs = Utils.findRequiredViewAsType(source, R.id.calendar_item_herb_list, "field 'herbs'", TextView.class);
  }

  @Override
  public void unbind() {
    ProgramViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.background = null;
    target.tiling = null;
    target.container = null;
    target.herbs = null;

    super.unbind();
  }
}
