package com.alvetor.gyorgytea.receiver

import android.app.AlarmManager
import android.app.Notification
import android.content.Intent
import android.os.Looper
import com.alvetor.gyorgytea.TestServer
import com.alvetor.gyorgytea.bl.NotificationManager
import com.alvetor.gyorgytea.bl.PrefManager
import com.alvetor.gyorgytea.bo.Calendar
import com.alvetor.gyorgytea.bo.OngoingProgram
import com.alvetor.gyorgytea.db.AppDatabase
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.alvetor.gyorgytea.bo.Notification as PushNotification

@RunWith(RobolectricTestRunner::class)
class NotificationAlarmsTest {

    companion object {
        // No such folder: every request gets 404 and the sync leaves the tables empty.
        @BeforeClass @JvmStatic
        fun server() = TestServer.start("none")
    }

    private val context = RuntimeEnvironment.getApplication()
    private val day = 86400000L

    @Test
    fun bootSetsTheAlarmsAndEachAlarmPostsItsNotification() {
        enable(calendar = true, discount = true, programs = true)
        db {
            calendarDao().insertCalendar(listOf(Calendar().apply {
                id = 1; date = SimpleDateFormat("yyyy-MM-dd").format(Date()); herbName = "Kamilla"
            }))
            notificationDao().insert(PushNotification(0, "Akció", "-20% mindenre", "https://shop.example/akcio", "4",
                System.currentTimeMillis() + day))
            ongoingProgramDao().insertProgram(OngoingProgram().apply {
                id = 5; title = "Kúra"; hasNotification = true; herbByPosition = mapOf(2 to "Csalán")
                startDate = SimpleDateFormat("yyyy. MMMM dd.").format(Date(System.currentTimeMillis() - 2 * day))
            })
        }

        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idle()
        val alarms = shadowOf(alarmManager()).scheduledAlarms
        assertEquals(3, alarms.size)
        alarms.forEach { shadowOf(alarmManager()).fireAlarm(it) }
        val posted = waitForNotifications(3)

        val daily = posted.getValue(DailyTeaAlarmReceiver.REQUEST_CODE)
        assertEquals("Mai teája: Kamilla", shadowOf(daily).contentText)
        val dailyTap = shadowOf(daily.contentIntent).savedIntent
        assertEquals("3", dailyTap.getStringExtra("target_screen"))
        assertTrue(dailyTap.hasExtra(DailyTeaAlarmReceiver.EXTRA_DAILY_TEA))

        val discount = posted.getValue(1)
        assertEquals("Akció", shadowOf(discount).contentTitle)
        assertEquals("-20% mindenre", shadowOf(discount).contentText)
        val discountTap = shadowOf(discount.contentIntent).savedIntent
        assertEquals("https://shop.example/akcio", discountTap.getStringExtra("target_url"))
        assertEquals("4", discountTap.getStringExtra("target_screen"))

        val program = posted.getValue(ProgramAlarmReceiver.REQUEST_CODE)
        assertEquals("Mai teája: Csalán", shadowOf(program).contentText)
        assertTrue(shadowOf(program.contentIntent).savedIntent.hasExtra(ProgramAlarmReceiver.EXTRA_PROGRAM_NOTIFICATION))
    }

    @Test
    fun discountAlarmPostsOnlyUnexpiredNotificationsAndEmptiesTheTable() {
        val now = System.currentTimeMillis()
        db {
            notificationDao().insert(PushNotification(0, "lejárt", "", null, null, now - 60000))
            notificationDao().insert(PushNotification(0, "holnapig", "", null, null, now + day))
            notificationDao().insert(PushNotification(0, "örök", "", null, null, null))
        }

        DiscountAlarmReceiver().onReceive(context, Intent())
        val titles = waitForNotifications(2).values.map { shadowOf(it).contentTitle.toString() }.sorted()

        assertEquals(listOf("holnapig", "örök"), titles)
        assertEquals(0, db { notificationDao().all.size })
    }

    @Test
    fun bootSetsOnlyTheEnabledAlarms() {
        enable(calendar = true, discount = false, programs = true)
        BootCompletedReceiver().onReceive(context, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(listOf("DailyTeaAlarmReceiver", "ProgramAlarmReceiver"), scheduled())

        enable(calendar = false, discount = true, programs = false)
        BootCompletedReceiver().onReceive(context, Intent("android.intent.action.QUICKBOOT_POWERON"))
        assertEquals(listOf("DiscountAlarmReceiver"), scheduled())

        BootCompletedReceiver().onReceive(context, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        assertEquals(listOf("DiscountAlarmReceiver"), scheduled())
    }

    private fun enable(calendar: Boolean, discount: Boolean, programs: Boolean) {
        PrefManager.getInstance().setCalendarNotificationStatus(calendar)
        PrefManager.getInstance().setDiscountNotificationStatus(discount)
        PrefManager.getInstance().setProgramsNotificationStatus(programs)
        alarmManager().cancelAll()
    }

    /** Room refuses queries on the main thread. */
    private fun <T> db(block: AppDatabase.() -> T): T {
        var result: T? = null
        thread { result = AppDatabase.getInstance().block() }.join()
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    private fun waitForNotifications(count: Int): Map<Int, Notification> {
        val manager = context.getSystemService(android.app.NotificationManager::class.java)
        val deadline = System.currentTimeMillis() + 20000
        while (manager.activeNotifications.size < count && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(50)
        }
        idle()
        return manager.activeNotifications.associate { it.id to it.notification }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** The AlarmManager the app's NotificationManager took from the first App of this JVM. */
    private fun alarmManager() = NotificationManager::class.java.getDeclaredField("alarmManager")
        .apply { isAccessible = true }.get(NotificationManager.getInstance()) as AlarmManager

    private fun scheduled() = shadowOf(alarmManager()).scheduledAlarms
        .map { shadowOf(it.operation).savedIntent.component!!.className.substringAfterLast('.') }.sorted()
}
