/*
 * Binds the single week TextView of a WeekViewHolder. Unlike the row bindings, it does not extend
 * the date binding, so it has no day fields; unbind() clears week once and throws on a repeat
 * call.
 */
package com.alvetor.gyorgytea.ui.calendar.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;

public final class WeekViewHolder_ViewBinding implements Unbinder {
  private WeekViewHolder target;

  public WeekViewHolder_ViewBinding(WeekViewHolder target, View source) {
    this.target = target;

    target.week = Utils.findRequiredViewAsType(source, R.id.calendar_list_week, "field 'week'", TextView.class);
  }

  @Override
  public void unbind() {
    WeekViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.week = null;
  }
}
