/*
 * Wraps the default SharedPreferences with typed getters and setters for notification switches,
 * the daily notification time, a first-run flag and a last-notified date for each shop. One Editor
 * is created with the singleton and reused by every setter, and each setter writes one value and
 * commits synchronously. Unset keys fall back to defaults: every boolean reads true and the time
 * reads 12:00. The singleton is built from App.context, so it must not be used before App.onCreate
 * assigns it.
 */
package com.alvetor.gyorgytea.bl

import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.alvetor.gyorgytea.App

import java.util.Date

class PrefManager private constructor() {
    private val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.context)
    /**
     * Shared by all setters; commit writes on the calling thread, and its success result is not
     * used here.
     */
    private val editor: SharedPreferences.Editor =
        sharedPreferences.edit()

    val isGeofenceEnabled: Boolean
        get() = sharedPreferences.getBoolean(GEOFENCES_STATUS, true)

    val isDiscountNotificationEnabled: Boolean
        get() = sharedPreferences.getBoolean(NOTIFICATION_DISCOUNT_STATUS, true)

    val isCalendarNotificationEnabled: Boolean
        get() = sharedPreferences.getBoolean(NOTIFICATION_DAILY_STATUS, true)

    /**
     * Default 12 together with notificationMinute's default 0 gives 12:00 for
     * NotificationManager's alarms.
     */
    val notificationHour: Int
        get() = sharedPreferences.getInt(NOTIFICATION_DAILY_HOUR, 12)

    fun setNotificationHour(value: Int) {
        editor.putInt(NOTIFICATION_DAILY_HOUR, value)
        editor.commit()
    }

    val notificationMinute: Int
        get() = sharedPreferences.getInt(NOTIFICATION_DAILY_MINUTE, 0)

    fun setNotificationMinute(value: Int) {
        editor.putInt(NOTIFICATION_DAILY_MINUTE, value)
        editor.commit()
    }

    val isFirstRun: Boolean
        get() = sharedPreferences.getBoolean(FIRST_RUN, true)

    val isAllNotificationEnabled: Boolean
        get() = sharedPreferences.getBoolean(NOTIFICATION_ALL_STATUS, true)

    val isProgramsNotificationEnabled: Boolean
        get() = sharedPreferences.getBoolean(NOTIFICATION_PROGRAMS_STATUS, true)

    fun setLastNotifiedDateForShop(shopID: String, date: Date) {
        // The key is the prefix plus the shop ID, e.g. shop ID "17" gives
        // "LAST_DATE_WHEN_NOTIFIED_SHOP_17", so each shop has its own entry, stored as epoch
        // milliseconds.
        editor.putLong(LAST_DATE_WHEN_NOTIFIED_SHOP + shopID, date.time)
        editor.commit()
    }

    fun getLastNotifiedDateForShop(shopID: String): Date {
        // A shop with no stored entry reads 0, giving Date(0), which is earlier than any date
        // taken from a real clock.
        return Date(sharedPreferences.getLong(LAST_DATE_WHEN_NOTIFIED_SHOP + shopID, 0))
    }

    fun setGeofenceStatus(value: Boolean) {
        editor.putBoolean(GEOFENCES_STATUS, value)
        editor.commit()
    }

    fun setDiscountNotificationStatus(value: Boolean) {
        editor.putBoolean(NOTIFICATION_DISCOUNT_STATUS, value)
        editor.commit()
    }

    fun setCalendarNotificationStatus(value: Boolean) {
        editor.putBoolean(NOTIFICATION_DAILY_STATUS, value)
        editor.commit()
    }

    /**
     * No setter puts true back, so once this is called isFirstRun stays false until the
     * preferences are cleared.
     */
    fun setFirstRunToFalse() {
        editor.putBoolean(FIRST_RUN, false)
        editor.commit()
    }

    fun setAllNotificationStatus(value: Boolean) {
        editor.putBoolean(NOTIFICATION_ALL_STATUS, value)
        editor.commit()
    }

    fun setProgramsNotificationStatus(value: Boolean) {
        editor.putBoolean(NOTIFICATION_PROGRAMS_STATUS, value)
        editor.commit()
    }

    companion object {
        /**
         * Built eagerly when the class is first initialised, reading App.context at that moment.
         */
        private val instance = PrefManager()

        fun getInstance(): PrefManager {
            return instance
        }

        private const val FIRST_RUN = "FIRST_RUN"
        private const val GEOFENCES_STATUS = "GEOFENCE_STATUS"

        private const val NOTIFICATION_DAILY_STATUS = "DAILY_TEA_NOTIF"
        private const val NOTIFICATION_DAILY_HOUR = "DAILY_NOTIF_HOUR"
        private const val NOTIFICATION_DAILY_MINUTE = "DAILY_NOTIF_MINUTE"

        private const val NOTIFICATION_DISCOUNT_STATUS = "IS_COUPON_NOTIF_ENABLED"
        private const val NOTIFICATION_PROGRAMS_STATUS = "NOTIFICATION_PROGRAMS_STATUS"
        private const val NOTIFICATION_ALL_STATUS = "NOTIFICATION_ALL_STATUS"

        private const val LAST_DATE_WHEN_NOTIFIED_SHOP = "LAST_DATE_WHEN_NOTIFIED_SHOP_"
    }
}
