/*
 * Shows the notification settings screen: a master switch, four topic switches, a daily time label
 * with a time dialog, and a collapsing toolbar whose background moves as it scrolls. The fragment
 * is a passive view. ButterKnife-bound handlers and the dialog pass user actions to a Presenter
 * from ViewModelProviders, and the presenter updates the screen through the Contract.View setters.
 * The presenter is created in onCreateView. View bindings last from there until they are unbound
 * in onDestroyView. Geofence toggling also goes through the host activity, which must implement
 * IGeofenceStatusChanger.
 */
package com.alvetor.gyorgytea.ui.settings

import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.TimePicker

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import butterknife.OnClick
import butterknife.Unbinder

import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.analytics.FirebaseAnalyticsClient
import com.alvetor.gyorgytea.ui.IChangeableMenuColor
import com.alvetor.gyorgytea.ui.IGeofenceStatusChanger
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

class SettingsFragment :
    Fragment(),
    TimePickerDialog.OnTimeSetListener,
    AppBarLayout.OnOffsetChangedListener,
    Contract.View {
    companion object {
        private const val IS_FIRST_START = "IS_FIST_START"
        private const val ALPHA_ENABLED = 1.0F
        private const val ALPHA_DISABLED = 0.40F

        /**
         * Always stores true under the flag. A SettingsFragment built without these arguments
         * reads false in isFirstStart.
         */
        fun getInstance(): Fragment =
            SettingsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_FIRST_START, true)
                }
            }
    }

    override fun isProgramChecked(): Boolean = programsSwitch.isChecked

    override fun isGeofenceChecked(): Boolean = geofenceSwitch.isChecked

    override fun isCalendarChecked(): Boolean = calendarSwitch.isChecked

    override fun isDiscountChecked(): Boolean = discountSwitch.isChecked

    @BindView(R.id.settings_switch_container)
    lateinit var switchContainer: View
    @BindView(R.id.settings_programs_switch)
    lateinit var programsSwitch: SwitchCompat
    @BindView(R.id.settings_geofence_switch)
    lateinit var geofenceSwitch: SwitchCompat
    @BindView(R.id.settings_calendar_switch)
    lateinit var calendarSwitch: SwitchCompat
    @BindView(R.id.settings_discount_switch)
    lateinit var discountSwitch: SwitchCompat
    @BindView(R.id.settings_all_switch)
    lateinit var allSwitch: SwitchCompat
    @BindView(R.id.settings_time_picker)
    lateinit var timePickerText: TextView
    @BindView(R.id.toolbar_background)
    lateinit var toolbarBackground: View
    @BindView(R.id.appbar_container)
    lateinit var appBarLayout: AppBarLayout
    @BindView(R.id.collapsing_toolbar_container)
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout

    private var unbinder: Unbinder? = null
    private lateinit var presenter: Contract.Presenter

    /**
     * Read once, on first access. Missing arguments give false.
     */
    private val isFirstStart: Boolean by lazy {
        arguments?.getBoolean(IS_FIRST_START) ?: false
    }

    override fun onStart() {
        super.onStart()
        val activity = activity
        // Activities that don't implement IChangeableMenuColor keep their current menu color.
        if (activity is IChangeableMenuColor) {
            activity.setColor(R.color.Dark_Liver)
        }
        // Paired with the removal in onStop, so each start registers the listener exactly once and
        // a stopped fragment gets no offset callbacks.
        appBarLayout.addOnOffsetChangedListener(this)
    }

    override fun onStop() {
        appBarLayout.removeOnOffsetChangedListener(this)
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this the bound views must not be touched, because a later presenter callback would
        // hit views that are no longer bound.
        unbinder?.unbind()
    }

    override fun onCreateView(
        pInflater: LayoutInflater,
        pContainer: ViewGroup?,
        pSavedInstanceState: Bundle?
    ): View? {
        val view = pInflater.inflate(R.layout.fragment_settings, pContainer, false)
        unbinder = ButterKnife.bind(this, view)
        // The provider is scoped to this fragment, so the same presenter survives a configuration
        // change and onCreate hands it the current view each time.
        presenter = ViewModelProviders.of(this).get(Presenter::class.java)
        presenter.onCreate(
            this,
            FirebaseAnalyticsClient(requireContext().applicationContext),
            isFirstStart
        )
        collapsingToolbarLayout.setExpandedTitleTypeface(
            ResourcesCompat.getFont(requireContext(), R.font.source_sans_pro_light)
        )
        collapsingToolbarLayout.setCollapsedTitleTypeface(
            ResourcesCompat.getFont(requireContext(), R.font.source_sans_pro_light)
        )
        return view
    }

    @OnCheckedChanged(R.id.settings_all_switch)
    internal fun onAllChecked(pButtonView: CompoundButton, pIsChecked: Boolean) {
        presenter.onAllNotificationCheckedChanged(pIsChecked)
    }

    override fun switchesStatus(isEnabled: Boolean) {
        calendarSwitch.isEnabled = isEnabled
        programsSwitch.isEnabled = isEnabled
        discountSwitch.isEnabled = isEnabled
        geofenceSwitch.isEnabled = isEnabled
        // Only the four topic switches are disabled and dimmed. The all switch is left alone so it
        // stays usable to turn them back on.
        switchContainer.alpha = if (isEnabled) {
            ALPHA_ENABLED
        } else {
            ALPHA_DISABLED
        }
    }

    override fun setAllSwitchStatus(pChecked: Boolean) {
        // Setting isChecked in code fires the switch's OnCheckedChanged handler when the state
        // actually changes. So each of these setters can call back into the presenter.
        allSwitch.isChecked = pChecked
    }

    override fun setCalendarSwitchStatus(pChecked: Boolean) {
        calendarSwitch.isChecked = pChecked
    }

    override fun setDiscountSwitchStatus(pChecked: Boolean) {
        discountSwitch.isChecked = pChecked
    }

    override fun setProgramsSwitchStatus(pChecked: Boolean) {
        programsSwitch.isChecked = pChecked
    }

    override fun setGeofenceSwitchStatus(isGeofenceEnabled: Boolean) {
        geofenceSwitch.isChecked = isGeofenceEnabled
    }

    override fun showTimePicker(pHour: Int, pMinute: Int) {
        // The last argument follows the device's 12/24-hour setting. The result arrives in
        // onTimeSet.
        TimePickerDialog(
            activity, this, pHour, pMinute,
             DateFormat.is24HourFormat(activity)
        ).show()
    }

    override fun showPickedTime(pHour: Int, pMinute: Int) {

        // The hour and minute go into the resource format string in that order, so the string must
        // take two arguments.
        timePickerText.text = getString(R.string.settings_daily_tea_time, pHour, pMinute)
    }

    @OnCheckedChanged(R.id.settings_calendar_switch)
    internal fun onCalendarChecked(pButtonView: CompoundButton, pIsChecked: Boolean) {
        presenter.onCalendarNotificationCheckedChanged(pIsChecked)
    }

    @OnCheckedChanged(R.id.settings_discount_switch)
    internal fun onDiscountChecked(pButtonView: CompoundButton, pIsChecked: Boolean) {
        presenter.onDiscountNotificationCheckedChanged(pIsChecked)
    }

    @OnCheckedChanged(R.id.settings_programs_switch)
    internal fun onProgramsChecked(pButtonView: CompoundButton, pIsChecked: Boolean) {
        presenter.onProgramsNotificationCheckedChanged(pIsChecked)
    }

    @OnCheckedChanged(R.id.settings_geofence_switch)
    internal fun onGeofenceChecked(pButtonView: CompoundButton, pIsChecked: Boolean) {
        // Checking the switch only asks the activity to enable geofencing. Unchecking also tells
        // the presenter, through disableGeofence. The cast throws ClassCastException if the host
        // activity doesn't implement the interface.
        if (pIsChecked) {
            (requireActivity() as IGeofenceStatusChanger).enableGeofence()
        } else {
            disableGeofence()
        }
    }

    /**
     * Also part of Contract.View, so the presenter can call it. The presenter is told first, then
     * the activity.
     */
    override fun disableGeofence() {
        presenter.onGeofenceDisabled()
        (requireActivity() as IGeofenceStatusChanger).disableGeofence()
    }

    @OnClick(R.id.settings_time_picker)
    internal fun onTimePickerClicked() {
        presenter.onTimePickerClicked()
    }

    override fun onOffsetChanged(pAppBarLayout: AppBarLayout, pVerticalOffset: Int) {
        // The offset is 0 when fully expanded and grows more negative as the bar collapses. For
        // example, -210 gives translationY -70 and translationX -30, so the background drifts up
        // at a third and left at a seventh of the scroll.
        toolbarBackground.translationY = pVerticalOffset / 3.0f
        toolbarBackground.translationX = pVerticalOffset / 7.0f
    }

    /**
     * TimePickerDialog reports the hour as 0–23 whatever the display format, so the presenter
     * always gets 24-hour values.
     */
    override fun onTimeSet(pView: TimePicker, pHourOfDay: Int, pMinute: Int) {
        presenter.onTimePicked(pHourOfDay, pMinute)
    }
}
