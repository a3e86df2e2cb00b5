/*
 * Binds a CalendarFragment's list, day header views, progress container and list container into
 * its fields. Clicks on the today and add-program views go to the fragment's two handlers through
 * debounced listeners. The today view is both a fragment field and a click target, so it is stored
 * in two places. unbind() nulls the fragment fields, then removes both listeners and forgets the
 * views.
 */
package com.alvetor.gyorgytea.ui.calendar;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;

public final class CalendarFragment_ViewBinding implements Unbinder {
  private CalendarFragment target;

  private View todayView;

  private View addProgramView;

  public CalendarFragment_ViewBinding(final CalendarFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.calendar_list, "field 'recyclerView'", RecyclerView.class);
    target.dayContainer = Utils.findRequiredView(source, R.id.calendar_day_container, "field 'dayContainer'");
    target.dayName = Utils.findRequiredViewAsType(source, R.id.calendar_item_day_name, "field 'dayName'", TextView.class);
    target.dayNumber = Utils.findRequiredViewAsType(source, R.id.calendar_item_day, "field 'dayNumber'", TextView.class);
    // One lookup serves both the todayButton field and its click handler, and the description text
    // names both for the error message.
    view = Utils.findRequiredView(source, R.id.calendar_today, "field 'todayButton' and method 'onTodayClicked$app_productionRelease'");
    target.todayButton = view;
    todayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTodayClicked$app_productionRelease();
      }
    });
    target.progressBar = Utils.findRequiredView(source, R.id.calendar_progressbar_container, "field 'progressBar'");
    target.listContainer = Utils.findRequiredView(source, R.id.calendar_list_container, "field 'listContainer'");
    // The add-program view only gets a listener; the fragment has no field for it, so
    // addProgramView is the only reference unbind() can use.
    view = Utils.findRequiredView(source, R.id.calendar_add_program, "method 'onAddClicked$app_productionRelease'");
    addProgramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAddClicked$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    CalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.dayContainer = null;
    target.dayName = null;
    target.dayNumber = null;
    target.todayButton = null;
    target.progressBar = null;
    target.listContainer = null;

    todayView.setOnClickListener(null);
    todayView = null;
    addProgramView.setOnClickListener(null);
    addProgramView = null;
  }
}
