/*
 * Turns a geofence transition for a shop into a notification. On entry, if the shop still has open
 * minutes and nothing was shown for it on the current calendar day, it posts a notification that
 * opens MainActivity and records the time. On exit it cancels that shop's notification. The shop
 * is loaded by the geofence request ID, and shop.locationID is used both as the notification ID
 * and as the PendingIntent request code, so the exit cancel hits the notification posted on entry.
 * The per-shop last-notified date kept in PrefManager is the state that limits entries to one
 * notification a day.
 */
package com.alvetor.gyorgytea.geofence

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.bl.PrefManager
import com.alvetor.gyorgytea.db.AppDatabase
import com.alvetor.gyorgytea.ui.main.MainActivity
import com.alvetor.starter.Constants
import com.google.android.gms.location.Geofence
import java.util.Calendar
import java.util.Date

class ShopGeofenceIntentService : GeofenceTransitionsIntentService() {


    override fun sendNotification(locationID: String, transitionType: Int) {
        val  shop = AppDatabase.getInstance().shopDao().getById(locationID)

        // Only an entry needs the shop open; an exit always cancels the notification.
        if(transitionType == Geofence.GEOFENCE_TRANSITION_ENTER && shop.openMinutesLeft <= 0 ){
            return
        }

        val notificationIntent = Intent(applicationContext, MainActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP makes a tap reuse a MainActivity already on top instead of
        // stacking a new one.
        notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP


        val latestNotifiedTime = PrefManager.getInstance().getLastNotifiedDateForShop(shop.id)

        // A stored time of 0 means this shop was never notified, so a notification is due.
        var shouldNotify = latestNotifiedTime.time == 0L
        val calendar = Calendar.getInstance()
        val lastNotifiedCalendar = Calendar.getInstance()
        lastNotifiedCalendar.time = latestNotifiedTime
        // A new day is when either the day of year or the year differs. For example, day 120 last
        // time and day 121 now gives true, and a match on both suppresses the notification.
        shouldNotify = shouldNotify or
                (lastNotifiedCalendar.get(Calendar.DAY_OF_YEAR) != calendar.get(Calendar.DAY_OF_YEAR)) or
                (lastNotifiedCalendar.get(Calendar.YEAR) != calendar.get(Calendar.YEAR))

        if (transitionType == Geofence.GEOFENCE_TRANSITION_ENTER) {
            // The request code shop.locationID gives each shop its own PendingIntent, so
            // FLAG_UPDATE_CURRENT only refreshes that shop's extras and never another shop's.
            if (shouldNotify) {
                // If no notification was sent for this shop today, it's time to show a new notification
                val notifyPendingIntent = PendingIntent.getActivity(applicationContext,shop.locationID,notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT)
                val channelId = createNotificationChannel(applicationContext)
                val builder = NotificationCompat.Builder(this, channelId)
                builder
                    .setSmallIcon(R.mipmap.ic_notification)
                    .setLargeIcon(BitmapFactory.decodeResource(this.resources, R.mipmap.ic_launcher))
                    .setColor(ContextCompat.getColor(this, R.color.color_main_toolbar_color))
                    .setContentTitle(shop.title)
                    .setContentText(getTransitionString(transitionType))
                    .setContentIntent(notifyPendingIntent)
                builder.setAutoCancel(true)
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.notify(shop.locationID, builder.build())
                // Saving the date only after notify() means later entries on the same day are
                // skipped, while a skipped entry leaves the date unchanged.
                PrefManager.getInstance().setLastNotifiedDateForShop(shop.id, Date())
            }
        }else{
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(shop.locationID)
        }
    }

    /**
     * Registers the misc channel at minimum importance and returns its ID. Channels exist only
     * from API 26, so on older versions the initial channelId is returned unchanged.
     */
    private fun createNotificationChannel(context: Context): String {
        var channelId = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.misc_channel_name)
            val descriptionText = context.getString(R.string.misc_channel_description)
            channelId = Constants.CHANNEL_ID_MISC
            val channel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_MIN)
            channel.description = descriptionText
            val notificationManager = context.getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }

        return channelId
    }

}
