/*
 * Shows the daily tea notification for today's calendar entry. The database lookup by today's date
 * runs in doInBackground. onPostExecute, back on the main thread, builds a notification naming the
 * entry's herb that opens MainActivity on the calendar screen, then logs an analytics event. The
 * context is held only through a WeakReference, so the task does not keep it alive. If the context
 * has been collected, or no entry exists for today, nothing is shown or logged.
 */
package com.alvetor.gyorgytea.receiver

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.AsyncTask

import androidx.core.app.NotificationCompat

import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.analytics.AnalyticsConstants
import com.alvetor.gyorgytea.analytics.FirebaseAnalyticsClient
import com.alvetor.gyorgytea.bo.Calendar
import com.alvetor.gyorgytea.db.AppDatabase
import com.alvetor.gyorgytea.service.MessagingService
import com.alvetor.gyorgytea.ui.main.MainActivity

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FetchCalendarTask(
        private val channelId: String,
        context: Context
) : AsyncTask<Void, Void, Calendar?>() {

    private val contextRef: WeakReference<Context> = WeakReference(context)

    /**
     * getByDate is queried with today's local date formatted as yyyy-MM-dd, so stored dates must
     * use that exact string form to match; a null result means no notification.
     */
    override fun doInBackground(vararg voids: Void?): Calendar? {
        val today = Date()
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val calendarDao = AppDatabase.getInstance().calendarDao()
        return calendarDao.getByDate(sdf.format(today))
    }

    override fun onPostExecute(calendar: Calendar?) {
        val context = contextRef.get()
        if (calendar != null && context != null) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val mainActivityIntent = Intent(context, MainActivity::class.java)
            // The empty-valued extra only marks the launch as coming from the daily notification.
            // The target-screen extra carries MessagingService.CALENDAR.
            mainActivityIntent.putExtra(DailyTeaAlarmReceiver.EXTRA_DAILY_TEA, "")
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity at the top of its task and
            // delivers this intent to it, instead of stacking a new instance.
            mainActivityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            mainActivityIntent.putExtra(MessagingService.PUSH_EXTRA_TARGET_SCREEN, MessagingService.CALENDAR)
            // A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent across days
            // and refreshes its extras each time.
            val pendingIntent = PendingIntent.getActivity(context, DailyTeaAlarmReceiver.REQUEST_CODE,
                    mainActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            val builder = NotificationCompat.Builder(context, channelId)
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                    .setSmallIcon(R.mipmap.ic_notification)
                    .setTicker(context.getString(R.string.app_name))
                    .setContentTitle(context.getString(R.string.daily_tea_notification_title))
                    .setContentText(context.getString(R.string.daily_tea_notification_message, calendar.herbName))
                    .setStyle(NotificationCompat.BigTextStyle().bigText(
                            context.getString(R.string.daily_tea_notification_message, calendar.herbName)))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

            // Reusing REQUEST_CODE as the notification id means a still-visible notification from
            // an earlier day is replaced, not duplicated.
            notificationManager.notify(DailyTeaAlarmReceiver.REQUEST_CODE, builder.build())
            log(context, calendar)
        }
    }

    /**
     * The herb name falls back to an empty string when calendar is null, although onPostExecute
     * only calls this with a non-null entry.
     */
    private fun log(context: Context, calendar: Calendar?) {
        val client = FirebaseAnalyticsClient(context)
        client.logEvent(
                AnalyticsConstants.Notification.CALENDAR,
                mapOf(Pair(AnalyticsConstants.Herb.HERB_NAME, calendar?.herbName ?: ""))
        )
    }
}
