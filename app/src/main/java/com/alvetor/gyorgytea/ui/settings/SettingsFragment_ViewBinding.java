/*
 * Wires a settings fragment to its layout. It stores header views, five switches, a time picker
 * text and a switch container in the fragment's fields, and routes each switch's checked changes
 * and the picker's clicks to fragment methods. The six listener-bearing views are also kept in
 * private fields so unbind can detach their listeners after clearing the fragment's references.
 * The constructor runs first and unbind runs exactly once.
 */
package com.alvetor.gyorgytea.ui.settings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvetor.gyorgytea.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  /**
   * Held only so unbind can remove the listener from this same view, since the fragment's own
   * field is nulled before that step.
   */
  private View allSwitchView;

  private View calendarSwitchView;

  private View discountSwitchView;

  private View programsSwitchView;

  private View geofenceSwitchView;

  private View timePickerView;

  /**
   * The target is final because the anonymous listeners below capture it and call into it on each
   * event.
   */
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_container, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbarBackground = Utils.findRequiredView(source, R.id.toolbar_background, "field 'toolbarBackground'");
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_container, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    // Reused for each listener-bearing view: looked up once as a plain View, cast into the
    // fragment field, then kept for unbinding.
    View view;
    view = Utils.findRequiredView(source, R.id.settings_all_switch, "field 'allSwitch' and method 'onAllChecked$app_productionRelease'");
    target.allSwitch = Utils.castView(view, R.id.settings_all_switch, "field 'allSwitch'", SwitchCompat.class);
    allSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Passes the switch and its new state straight through. The listener fires on user toggles
        // and also when code calls setChecked with a different value.
        target.onAllChecked$app_productionRelease(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_calendar_switch, "field 'calendarSwitch' and method 'onCalendarChecked$app_productionRelease'");
    target.calendarSwitch = Utils.castView(view, R.id.settings_calendar_switch, "field 'calendarSwitch'", SwitchCompat.class);
    calendarSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCalendarChecked$app_productionRelease(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_discount_switch, "field 'discountSwitch' and method 'onDiscountChecked$app_productionRelease'");
    target.discountSwitch = Utils.castView(view, R.id.settings_discount_switch, "field 'discountSwitch'", SwitchCompat.class);
    discountSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onDiscountChecked$app_productionRelease(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_programs_switch, "field 'programsSwitch' and method 'onProgramsChecked$app_productionRelease'");
    target.programsSwitch = Utils.castView(view, R.id.settings_programs_switch, "field 'programsSwitch'", SwitchCompat.class);
    programsSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onProgramsChecked$app_productionRelease(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_geofence_switch, "field 'geofenceSwitch' and method 'onGeofenceChecked$app_productionRelease'");
    target.geofenceSwitch = Utils.castView(view, R.id.settings_geofence_switch, "field 'geofenceSwitch'", SwitchCompat.class);
    geofenceSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onGeofenceChecked$app_productionRelease(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_time_picker, "field 'timePickerText' and method 'onTimePickerClicked$app_productionRelease'");
    target.timePickerText = Utils.castView(view, R.id.settings_time_picker, "field 'timePickerText'", TextView.class);
    timePickerView = view;
    // The debouncing listener ignores a click that arrives before the main thread runs its next
    // posted task, so a fast double tap calls the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTimePickerClicked$app_productionRelease();
      }
    });
    // Bound with no listener and no cast, so it needs no private field and no cleanup beyond
    // nulling.
    target.switchContainer = Utils.findRequiredView(source, R.id.settings_switch_container, "field 'switchContainer'");
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes any later unbind throw rather than touch fields that are already
    // null.
    this.target = null;

    target.appBarLayout = null;
    target.toolbarBackground = null;
    target.collapsingToolbarLayout = null;
    target.allSwitch = null;
    target.calendarSwitch = null;
    target.discountSwitch = null;
    target.programsSwitch = null;
    target.geofenceSwitch = null;
    target.timePickerText = null;
    target.switchContainer = null;

    ((CompoundButton) allSwitchView).setOnCheckedChangeListener(null);
    // Detaching each listener before dropping the view stops a later change on a still-live switch
    // from calling into a fragment whose fields are now null.
    allSwitchView = null;
    ((CompoundButton) calendarSwitchView).setOnCheckedChangeListener(null);
    calendarSwitchView = null;
    ((CompoundButton) discountSwitchView).setOnCheckedChangeListener(null);
    discountSwitchView = null;
    ((CompoundButton) programsSwitchView).setOnCheckedChangeListener(null);
    programsSwitchView = null;
    ((CompoundButton) geofenceSwitchView).setOnCheckedChangeListener(null);
    geofenceSwitchView = null;
    // Without this the view would keep the anonymous listener and, through it, the fragment.
    timePickerView.setOnClickListener(null);
    timePickerView = null;
  }
}
