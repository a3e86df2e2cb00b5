/*
 * Handles the program alarm. Each broadcast ensures the misc notification channel exists and
 * passes its id to a FetchProgramListTask. That task loads the notifiable ongoing programs and
 * posts reminders for today's herbs.
 */
package com.alvetor.gyorgytea.receiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import com.alvetor.gyorgytea.R
import com.alvetor.starter.Constants

import timber.log.Timber

class ProgramAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Timber.d("Showing program notifications")
        FetchProgramListTask(createNotificationChannel(context), context).execute()
    }

    /**
     * On API 26+ this registers the misc channel and returns its id; re-registering an existing id
     * keeps a single channel. Older versions get an empty id, which the compat builder does not
     * use there.
     */
    private fun createNotificationChannel(context: Context): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = context.getString(R.string.misc_channel_name)
            val description = context.getString(R.string.misc_channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(Constants.CHANNEL_ID_MISC, name, importance)
            mChannel.description = description
            val notificationManager = context.getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(mChannel)
            Constants.CHANNEL_ID_MISC
        } else {
            ""
        }
    }

    companion object {

        /**
         * FetchProgramListTask uses this both as the PendingIntent request code and as the
         * notification id, paired with a per-program tag so that programs do not overwrite each
         * other.
         */
        const val REQUEST_CODE = 337
        const val EXTRA_PROGRAM_NOTIFICATION = "program_notification"
    }

}
