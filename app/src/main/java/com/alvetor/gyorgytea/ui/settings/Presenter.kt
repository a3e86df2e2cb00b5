/*
 * Drives the settings screen. onCreate stores the view, analytics client and first-start flag,
 * then copies the stored preferences into the switches and the time label. Each switch handler
 * saves its value through PrefManager, schedules or removes the matching NotificationManager
 * alarm, and logs the resulting preference state. Turning a type off rechecks the on-screen
 * switches so the master switch drops once none remain on. Turning the master switch off cascades
 * through every type handler.
 */
package com.alvetor.gyorgytea.ui.settings

import androidx.lifecycle.ViewModel
import com.alvetor.gyorgytea.analytics.AnalyticsClient
import com.alvetor.gyorgytea.analytics.AnalyticsConstants
import com.alvetor.gyorgytea.bl.NotificationManager
import com.alvetor.gyorgytea.bl.PrefManager
import com.alvetor.starter.Constants
import com.google.firebase.messaging.FirebaseMessaging
import java.lang.ref.WeakReference

class Presenter : ViewModel(), Contract.Presenter {
    /**
     * Held weakly so the view can be collected while this ViewModel outlives it. Because it is
     * lateinit, any handler called before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var viewRef: WeakReference<Contract.View>
    private lateinit var analyticsClient: AnalyticsClient
    private var isFirstStart: Boolean = false

    override fun onCreate(view: Contract.View, analyticsClient: AnalyticsClient, isFirstStart: Boolean) {
        this.viewRef = WeakReference(view)
        this.analyticsClient = analyticsClient
        this.isFirstStart = isFirstStart

        val prefManager = PrefManager.getInstance()
        view.setAllSwitchStatus(prefManager.isAllNotificationEnabled)
        view.setCalendarSwitchStatus(prefManager.isCalendarNotificationEnabled)
        view.setDiscountSwitchStatus(prefManager.isDiscountNotificationEnabled)
        view.setProgramsSwitchStatus(prefManager.isProgramsNotificationEnabled)
        view.setGeofenceSwitchStatus(prefManager.isGeofenceEnabled)
        view.showPickedTime(prefManager.notificationHour, prefManager.notificationMinute)
    }

    /**
     * Only the off case cascades: turning the master switch on stores it and updates the view, but
     * leaves each type's preference and alarm unchanged.
     */
    override fun onAllNotificationCheckedChanged(isChecked: Boolean) {
        val view = viewRef.get()
        view?.switchesStatus(isChecked)

        PrefManager.getInstance().setAllNotificationStatus(isChecked)
        if (!isChecked) {
            // Each of these calls stores false, removes one alarm and logs an event, so three
            // analytics events are sent. Their global-status checks still read the old switch
            // states, which is why the view is updated explicitly below.
            onCalendarNotificationCheckedChanged(false)
            onDiscountNotificationCheckedChanged(false)
            onProgramsNotificationCheckedChanged(false)

            view?.let {
                it.setAllSwitchStatus(false)
                it.setCalendarSwitchStatus(false)
                it.setDiscountSwitchStatus(false)
                it.setProgramsSwitchStatus(false)
                // The geofence switch is only unchecked on screen here; its stored preference is
                // not changed.
                it.setGeofenceSwitchStatus(false)
            }
        }
    }

    override fun onCalendarNotificationCheckedChanged(isChecked: Boolean) {
        PrefManager.getInstance().setCalendarNotificationStatus(isChecked)
        if (isChecked) {
            NotificationManager.getInstance().setAlarmForDailyTea()
        } else {
            NotificationManager.getInstance().removeDailyTeaAlarm()

            // Only the off path can clear the master switch; enabling a type never turns it back
            // on.
            checkGlobalNotificationStatus()
        }
        sendAnalytics()
    }

    override fun onProgramsNotificationCheckedChanged(isChecked: Boolean) {
        PrefManager.getInstance().setProgramsNotificationStatus(isChecked)
        if (isChecked) {
            NotificationManager.getInstance().setAlarmForProgram()
        } else {
            NotificationManager.getInstance().removeProgramAlarm()

            checkGlobalNotificationStatus()
        }
        sendAnalytics()
    }

    override fun onDiscountNotificationCheckedChanged(isChecked: Boolean) {
        PrefManager.getInstance().setDiscountNotificationStatus(isChecked)
        if (isChecked) {
            // The topic subscription governs push delivery, alongside the local discount alarm.
            FirebaseMessaging.getInstance().subscribeToTopic(Constants.TOPIC_ALL_DEVICES)
            NotificationManager.getInstance().setAlarmForDiscount()
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(Constants.TOPIC_ALL_DEVICES)
            NotificationManager.getInstance().removeDiscountAlarm()

            checkGlobalNotificationStatus()
        }
        sendAnalytics()
    }

    override fun onTimePickerClicked() {
        val prefManager = PrefManager.getInstance()
        val currentHour = prefManager.notificationHour
        val currentMinutes = prefManager.notificationMinute
        val view = viewRef.get()
        view?.showTimePicker(currentHour, currentMinutes)
    }

    override fun onTimePicked(hourOfDay: Int, minute: Int) {
        PrefManager.getInstance().setNotificationHour(hourOfDay)
        PrefManager.getInstance().setNotificationMinute(minute)

        val view = viewRef.get()
        view?.showPickedTime(hourOfDay, minute)

        // Runs for all three alarm types, whatever their switch state, after the new time has been
        // stored.
        NotificationManager.getInstance().removeDailyTeaAlarm()
        NotificationManager.getInstance().setAlarmForDailyTea()
        NotificationManager.getInstance().removeDiscountAlarm()
        NotificationManager.getInstance().setAlarmForDiscount()
        NotificationManager.getInstance().removeProgramAlarm()
        NotificationManager.getInstance().setAlarmForProgram()


        // The time is logged unpadded; for example, hour 7 and minute 5 become "7:5".
        analyticsClient.logEvent(
            AnalyticsConstants.Settings.TIME_SWITCH_EVENT,
            mapOf(AnalyticsConstants.Settings.TIME_SWITCH_PARAM to "$hourOfDay:$minute")
        )
    }

    /**
     * The geofence switch may have been the last one on, so the master switch is rechecked.
     */
    override fun onGeofenceDisabled() {
        checkGlobalNotificationStatus()
    }

    /**
     * Reads the preferences after the caller has stored its change, so the event carries all three
     * current values (for example ALLOW, DENY, DENY), not just the one that changed.
     */
    private fun sendAnalytics() {
        val prefManager = PrefManager.getInstance()
        val calendarNotification = prefManager.isCalendarNotificationEnabled.toAnalyticsValue()
        val programsNotification = prefManager.isProgramsNotificationEnabled.toAnalyticsValue()
        val discountNotification = prefManager.isDiscountNotificationEnabled.toAnalyticsValue()
        val setLocation = if (isFirstStart) AnalyticsConstants.Settings.STARTUP else AnalyticsConstants.Settings.MENU

        analyticsClient.logEvent(
            AnalyticsConstants.Event.NOTIFICATION_SWITCH,
            mapOf(
                AnalyticsConstants.Settings.CALENDAR to calendarNotification,
                AnalyticsConstants.Settings.COUPON to discountNotification,
                AnalyticsConstants.Settings.PROGRAMS to programsNotification,
                AnalyticsConstants.Settings.CAME_FROM to setLocation
            )
        )
    }

    /**
     * Reads the four on-screen switches rather than the preferences, and only unchecks the master
     * switch on the view, never its stored value. It does nothing if the view is gone.
     */
    private fun checkGlobalNotificationStatus() {
        val view = viewRef.get()
        if (view != null && !view.isProgramChecked() && !view.isGeofenceChecked() && !view.isCalendarChecked()
            && !view.isDiscountChecked()
        ) {
            view.setAllSwitchStatus(false)
        }
    }

    private fun Boolean.toAnalyticsValue() = if (this) AnalyticsConstants.Switch.ALLOW else AnalyticsConstants.Switch.DENY
}
