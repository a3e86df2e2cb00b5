/*
 * Binds an EventViewHolder row: the base binding first fills the shared day fields, then the event
 * name, place, image and placeholder views are looked up.
 */
package com.alvetor.gyorgytea.ui.calendar.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;

public final class EventViewHolder_ViewBinding extends DateViewHolder_ViewBinding {
  /**
   * Kept apart from the base class's own target so these fields can be set with the
   * EventViewHolder type; one unbind() call clears both.
   */
  private EventViewHolder target;

  public EventViewHolder_ViewBinding(EventViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.calendar_item_event_name, "field 'name'", TextView.class);
    target.place = Utils.findRequiredViewAsType(source, R.id.calendar_item_event_place, "field 'place'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.calendar_item_event_image, "field 'image'", ImageView.class);
    target.placeholder = Utils.findRequiredViewAsType(source, R.id.calendar_item_event_placeholder, "field 'placeholder'", ImageView.class);
  }

  @Override
  public void unbind() {
    EventViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.place = null;
    target.image = null;
    target.placeholder = null;

    // Runs last, so the base fields are cleared after these; the base's own null check passes
    // because only this class's target was cleared.
    super.unbind();
  }
}
