package com.alvetor.gyorgytea.service

import android.content.Intent
import com.alvetor.gyorgytea.TestServer
import com.alvetor.gyorgytea.bo.Notification
import com.alvetor.gyorgytea.db.AppDatabase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {

    companion object {
        // No such folder: every request gets 404 and the sync leaves the tables empty.
        @BeforeClass @JvmStatic
        fun server() = TestServer.start("none")
    }

    @Test
    fun pushMessagesAreStoredAsNotificationRowsWithTheirExpiration() {
        // Whole seconds: the timestamp carries no milliseconds. It is UTC, read on a device elsewhere.
        val tomorrow = (System.currentTimeMillis() / 1000 + 86400) * 1000
        val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Budapest"))
        try {
            deliver(Intent().putExtra("title", "Akció").putExtra("body", "-20% mindenre")
                .putExtra("target_url", "https://shop.example/akcio").putExtra("target_screen", "4")
                .putExtra("expiration_timestamp", utc.format(Date(tomorrow))))
        } finally {
            TimeZone.setDefault(zone)
        }
        deliver(Intent().putExtra("title", "Hírek").putExtra("target_screen", "5").putExtra("expiration_timestamp", "holnap"))

        assertEquals(listOf(
            Notification(1, "Akció", "-20% mindenre", "https://shop.example/akcio", "4", tomorrow),
            Notification(2, "Hírek", null, null, "5", null)
        ), rows())
    }

    /** As the push service does: starts the service with the message's data as extras. */
    private fun deliver(message: Intent) {
        val before = rows().size
        Robolectric.buildService(MessagingService::class.java, message).create().startCommand(0, 1)
        val deadline = System.currentTimeMillis() + 10000
        while (rows().size == before && System.currentTimeMillis() < deadline) Thread.sleep(50)
    }

    /** Room refuses queries on the main thread. */
    private fun rows(): List<Notification> {
        var rows = emptyList<Notification>()
        thread { rows = AppDatabase.getInstance().notificationDao().all }.join()
        return rows
    }
}
