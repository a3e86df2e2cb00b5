/*
 * Declares the two sides of the settings screen. The view reports switch changes, time-picker
 * taps, picked times and geofence disabling to the presenter. The presenter answers by setting
 * switch states, showing the picker or the picked time, and reading back the current switch
 * states. Presenter.onCreate must come first, because it supplies the view and the analytics
 * client.
 */
package com.alvetor.gyorgytea.ui.settings

import com.alvetor.gyorgytea.analytics.AnalyticsClient

interface Contract {

    interface Presenter {
        fun onCreate(view: View, analyticsClient: AnalyticsClient, isFirstStart: Boolean)

        fun onAllNotificationCheckedChanged(isChecked: Boolean)

        fun onCalendarNotificationCheckedChanged(isChecked: Boolean)

        fun onDiscountNotificationCheckedChanged(isChecked: Boolean)

        fun onProgramsNotificationCheckedChanged(isChecked: Boolean)

        fun onTimePickerClicked()

        fun onTimePicked(hourOfDay: Int, minute: Int)

        fun onGeofenceDisabled()
    }

    interface View {
        fun showTimePicker(hourOfDay: Int, minute: Int)

        fun showPickedTime(hourOfDay: Int, minute: Int)

        fun switchesStatus(isEnabled: Boolean)

        fun setAllSwitchStatus(isChecked: Boolean)

        fun setCalendarSwitchStatus(isChecked: Boolean)

        fun setDiscountSwitchStatus(isChecked: Boolean)

        fun setProgramsSwitchStatus(isChecked: Boolean)

        fun setGeofenceSwitchStatus(isGeofenceEnabled: Boolean)

        fun disableGeofence()

        /**
         * The presenter uses these four queries to read the live on-screen switch states, not the
         * stored preferences, when deciding whether to clear the master switch.
         */
        fun isCalendarChecked(): Boolean

        fun isProgramChecked(): Boolean

        fun isGeofenceChecked(): Boolean

        fun isDiscountChecked(): Boolean
    }
}
