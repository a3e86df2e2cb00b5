/*
 * Binds the day number and day name TextViews of a DateViewHolder row and serves as the base
 * binding that the event, herb and program bindings extend. Its unbind() clears these two fields
 * and throws if it has already run.
 */
package com.alvetor.gyorgytea.ui.calendar.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;

public class DateViewHolder_ViewBinding implements Unbinder {
  private DateViewHolder target;

  public DateViewHolder_ViewBinding(DateViewHolder target, View source) {
    this.target = target;

    target.day = Utils.findRequiredViewAsType(source, R.id.calendar_item_day, "field 'day'", TextView.class);
    target.dayName = Utils.findRequiredViewAsType(source, R.id.calendar_item_day_name, "field 'dayName'", TextView.class);
  }

  @Override
  public void unbind() {
    DateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.day = null;
    target.dayName = null;
  }
}
