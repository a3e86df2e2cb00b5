/*
 * Re-arms the notification alarms after the device starts. It reacts to the standard
 * boot-completed broadcast or the quickboot power-on action and ignores every other action. For
 * each of the three kinds (daily tea, program, discount), it asks the app's NotificationManager
 * singleton to set that alarm, but only when PrefManager reports that kind as enabled. The three
 * checks are independent, so any combination of alarms can end up set.
 */
package com.alvetor.gyorgytea.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.alvetor.gyorgytea.bl.NotificationManager
import com.alvetor.gyorgytea.bl.PrefManager

import timber.log.Timber

class BootCompletedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_BOOT_COMPLETED == intent.action ||
                "android.intent.action.QUICKBOOT_POWERON" == intent.action) {
            Timber.d("Boot Completed")
            setDailyTeaNotification()
            setProgramNotification()
            setDiscountNotification()
        }
    }

    /**
     * NotificationManager here is the app's own com.alvetor.gyorgytea.bl singleton, not the
     * Android system service, so no context is passed.
     */
    private fun setProgramNotification() {
        if (PrefManager.getInstance().isProgramsNotificationEnabled) {
            NotificationManager.getInstance().setAlarmForProgram()
        }
    }

    private fun setDailyTeaNotification() {
        if (PrefManager.getInstance().isCalendarNotificationEnabled) {
            NotificationManager.getInstance().setAlarmForDailyTea()
        }
    }

    private fun setDiscountNotification() {
        if (PrefManager.getInstance().isDiscountNotificationEnabled) {
            NotificationManager.getInstance().setAlarmForDiscount()
        }
    }
}
