/*
 * Schedules and cancels three daily repeating alarms that broadcast to the daily tea, discount and
 * program receivers. Each alarm is identified by its PendingIntent, a fixed request code plus an
 * explicit intent for one receiver class. The remove methods rebuild that same pair so
 * AlarmManager can match and cancel the alarm. All three alarms start at the hour and minute
 * stored in PrefManager, read at set time, so after the time changes an alarm has to be set again
 * to move.
 */
package com.alvetor.gyorgytea.bl

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.alvetor.gyorgytea.App
import com.alvetor.gyorgytea.receiver.DailyTeaAlarmReceiver
import com.alvetor.gyorgytea.receiver.DiscountAlarmReceiver
import com.alvetor.gyorgytea.receiver.ProgramAlarmReceiver

import java.util.Calendar

class NotificationManager private constructor() {
    /**
     * Resolved once from App.context when the singleton is built, so App.context must be assigned
     * before getInstance is first called.
     */
    private val alarmManager: AlarmManager = App.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    fun setAlarmForDailyTea() {
        // Only hour and minute are overwritten; the date, seconds and milliseconds keep their
        // current values, e.g. at 09:41:17 with the default 12 and 0 the first trigger is 12:00:17
        // today.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, PrefManager.getInstance().notificationHour)
        calendar.set(Calendar.MINUTE, PrefManager.getInstance().notificationMinute)
        // The system may shift inexact alarms to batch them; setting again with the same request
        // code and receiver replaces the existing alarm rather than adding a second one.
        alarmManager.setInexactRepeating(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            AlarmManager.INTERVAL_DAY,
            createDailyTeaPendingIntent()
        )
    }

    fun removeDailyTeaAlarm() {
        // Cancelling works only because the request code and the intent's receiver class equal
        // those used in createDailyTeaPendingIntent.
        val alarmIntent = Intent(App.context, DailyTeaAlarmReceiver::class.java)
        alarmManager.cancel(
            PendingIntent.getBroadcast(
                App.context,
                DAILY_TEA_ALARM_ID,
                alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
    }

    private fun createDailyTeaPendingIntent(): PendingIntent {
        val alarmIntent = Intent(App.context, DailyTeaAlarmReceiver::class.java)
        return PendingIntent.getBroadcast(App.context, DAILY_TEA_ALARM_ID, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Same schedule as setAlarmForDailyTea, at the same stored time, but under DISCOUNT_ALARM_ID
     * with DiscountAlarmReceiver, so the two alarms are independent.
     */
    fun setAlarmForDiscount() {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, PrefManager.getInstance().notificationHour)
        calendar.set(Calendar.MINUTE, PrefManager.getInstance().notificationMinute)
        alarmManager.setInexactRepeating(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            AlarmManager.INTERVAL_DAY,
            createDiscountPendingIntent()
        )
    }

    fun removeDiscountAlarm() {
        alarmManager.cancel(
            PendingIntent.getBroadcast(
                App.context,
                DISCOUNT_ALARM_ID,
                Intent(App.context, DiscountAlarmReceiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
    }

    private fun createDiscountPendingIntent(): PendingIntent {
        val alarmIntent = Intent(App.context, DiscountAlarmReceiver::class.java)
        return PendingIntent.getBroadcast(App.context, DISCOUNT_ALARM_ID, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Same schedule again, under PROGRAM_ALARM_ID with ProgramAlarmReceiver.
     */
    fun setAlarmForProgram() {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, PrefManager.getInstance().notificationHour)
        calendar.set(Calendar.MINUTE, PrefManager.getInstance().notificationMinute)
        alarmManager.setInexactRepeating(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            AlarmManager.INTERVAL_DAY,
            createProgramPendingIntent()
        )
    }

    fun removeProgramAlarm() {
        alarmManager.cancel(
            PendingIntent.getBroadcast(
                App.context,
                PROGRAM_ALARM_ID,
                Intent(App.context, ProgramAlarmReceiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
    }

    private fun createProgramPendingIntent(): PendingIntent {
        val alarmIntent = Intent(App.context, ProgramAlarmReceiver::class.java)
        return PendingIntent.getBroadcast(App.context, PROGRAM_ALARM_ID, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    companion object {
        /**
         * Built eagerly when the class is initialised, which happens on the first getInstance
         * call.
         */
        private val instance = NotificationManager()

        // Request codes of the alarm broadcasts
        private const val DAILY_TEA_ALARM_ID = 314
        private const val DISCOUNT_ALARM_ID = 320
        private const val PROGRAM_ALARM_ID = 337

        fun getInstance(): NotificationManager {
            return instance
        }
    }
}
