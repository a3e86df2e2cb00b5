/*
 * Receives Firebase Cloud Messaging pushes and stores each one's data payload as a Notification
 * row in the app database. onMessageReceived passes the payload map to createNotificationFrom.
 * That method reads the title, body, target URL, target screen and expiration keys; toTimestamp
 * turns the expiration string into epoch milliseconds. The companion holds the payload key names
 * and a set of public string codes.
 */
package com.alvetor.gyorgytea.service

import com.alvetor.gyorgytea.bo.Notification
import com.alvetor.gyorgytea.db.AppDatabase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone
import timber.log.Timber

class MessagingService : FirebaseMessagingService() {
    companion object {
        const val CALENDAR = "3"
        const val COUPONS_LIST = "4"
        const val DISEASE_LIST = "1"
        const val HERB_LIST = "0"
        const val PROGRAM_LIST = "6"
        const val RSS_FEED = "5"
        const val SHOPS_LIST = "2"
        private const val PUSH_EXTRA_BODY = "body"
        const val PUSH_EXTRA_EXPIRATION_TIMESTAMP = "expiration_timestamp"
        const val PUSH_EXTRA_TARGET_SCREEN = "target_screen"
        const val PUSH_EXTRA_TARGET_URL = "target_url"
        private const val PUSH_EXTRA_TITLE = "title"
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // The insert runs synchronously on the thread that delivers the message, and every push
        // produces one row.
        AppDatabase.getInstance().notificationDao().insert(createNotificationFrom(remoteMessage.data))
    }

    private fun createNotificationFrom(notificationData: Map<String, String>): Notification {
        // Logs each raw payload value, including null for a key the push lacks.
        Timber.d(notificationData[PUSH_EXTRA_TITLE])
        Timber.d(notificationData[PUSH_EXTRA_BODY])
        Timber.d(notificationData[PUSH_EXTRA_TARGET_URL])
        Timber.d(notificationData[PUSH_EXTRA_TARGET_SCREEN])
        Timber.d(notificationData[PUSH_EXTRA_EXPIRATION_TIMESTAMP])
        // Every notification is built with id 0. Keys missing from the payload become null fields
        // rather than errors.
        return Notification(id = 0,
                title = notificationData[PUSH_EXTRA_TITLE],
                body = notificationData[PUSH_EXTRA_BODY],
                targetUrl = notificationData[PUSH_EXTRA_TARGET_URL],
                targetScreen = notificationData[PUSH_EXTRA_TARGET_SCREEN],
                expirationDate = toTimestamp(notificationData[PUSH_EXTRA_EXPIRATION_TIMESTAMP])
        )
    }

    /**
     * Returns epoch milliseconds, or null when the value is absent or fails to parse. A string
     * without the trailing Z, for instance, throws ParseException, which is logged and yields
     * null.
     */
    private fun toTimestamp(expirationTime: String?): Long? {
        if (expirationTime == null) {
            return null
        }
        var timestamp: Long? = null
        // 'Z' is matched as a literal letter, not as an offset: it marks UTC, so the fields are
        // read in UTC.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range field such as minute 61
            // rolls over into the next hour instead of failing.
            val expiration = dateFormat.parse(expirationTime)
            timestamp = expiration.time
        } catch (e: ParseException) {
            Timber.e(e)
        }
        return timestamp
    }
}
