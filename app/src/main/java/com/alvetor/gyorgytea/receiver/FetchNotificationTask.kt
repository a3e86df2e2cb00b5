/*
 * Shows stored discount messages once each. In the background it reads every row from the
 * notification table and keeps only rows with no expiration date or with an expiration still in
 * the future. It then deletes all rows, expired or not. On the main thread it posts one system
 * notification per kept row on the given channel; each notification opens MainActivity with that
 * row's target URL and screen, and an analytics event is logged for it. The context is held
 * weakly. If it has been collected, the already-deleted rows are never shown.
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
import com.alvetor.gyorgytea.db.AppDatabase
import com.alvetor.gyorgytea.service.MessagingService
import com.alvetor.gyorgytea.ui.main.MainActivity

import java.lang.ref.WeakReference

import timber.log.Timber

class FetchNotificationTask(
        private val channelId: String,
        context: Context
) : AsyncTask<Void, Void, List<com.alvetor.gyorgytea.bo.Notification>>() {

    private val contextRef: WeakReference<Context> = WeakReference(context)

    override fun doInBackground(vararg voids: Void?): List<com.alvetor.gyorgytea.bo.Notification>? {
        val notificationDao = AppDatabase.getInstance().notificationDao()
        val now = System.currentTimeMillis()
        Timber.d(notificationDao.all.toString())
        // expirationDate is compared with System.currentTimeMillis, so it is treated as epoch
        // milliseconds. The comparison is strict: with now = 1000, rows with null or 1500 are
        // kept, and a row with exactly 1000 is dropped.
        val res = notificationDao.all.filter { notification -> notification.expirationDate == null || notification.expirationDate!! > now }
        // Deletion happens here, before onPostExecute, so rows are removed even when no
        // notification is later posted.
        notificationDao.deleteAll()
        Timber.d(notificationDao.all.toString())
        return res
    }


    override fun onPostExecute(notifications: List<com.alvetor.gyorgytea.bo.Notification>?) {
        val context = contextRef.get()
        // A null or empty result, or a collected context, posts nothing.
        if (notifications == null || notifications.isEmpty() || context == null) {
            Timber.d("Not showing notifications")
            return
        }

        for (notification in notifications) {
            createNotification(context, notification)
        }
    }

    private fun createNotification(context: Context, notification: com.alvetor.gyorgytea.bo.Notification) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val mainActivityIntent = Intent(context, MainActivity::class.java)
        // Intent equality for PendingIntents compares the action but not the extras. A per-row
        // action therefore gives each notification its own PendingIntent despite the shared
        // request code; otherwise FLAG_UPDATE_CURRENT would make every notification carry the last
        // row's URL and screen.
        mainActivityIntent.action = "dummy_action_" + notification.id;
        mainActivityIntent.putExtra(DiscountAlarmReceiver.EXTRA_DISCOUNT_NOTIFICATION, "")
        mainActivityIntent.putExtra(MessagingService.PUSH_EXTRA_TARGET_URL, notification.targetUrl)
        mainActivityIntent.putExtra(MessagingService.PUSH_EXTRA_TARGET_SCREEN, notification.targetScreen)
        mainActivityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        val pendingIntent = PendingIntent.getActivity(context, DiscountAlarmReceiver.REQUEST_CODE,
                mainActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        Timber.d(notification.title)
        Timber.d(notification.body);
        val builder = NotificationCompat.Builder(context, channelId)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_notification)
                .setTicker(context.getString(R.string.app_name))
                .setContentTitle(notification.title)
                .setContentText(notification.body)
                .setStyle(NotificationCompat.BigTextStyle().bigText(notification.body))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

        // The row id is the system notification id, so a row with the same id as a notification
        // still on screen replaces it.
        notificationManager.notify(notification.id, builder.build())
        log(context, notification)
    }

    private fun log(context: Context, notification: com.alvetor.gyorgytea.bo.Notification) {
        val client = FirebaseAnalyticsClient(context)
        // Logs the title under the "Cikk" key, using an empty string when the title is null.
        client.logEvent(AnalyticsConstants.Notification.COUPON, mapOf(Pair("Cikk", notification.title ?: "")))
    }
}
