/*
 * Robolectric tests drive the settings screen, opened from MainActivity's drawer, by tapping its
 * switches and its time picker. After each tap they check three things together: the switch states
 * on screen, the values PrefManager stores, and the alarms that the app's NotificationManager
 * scheduled on its AlarmManager, along with the Firebase "all_devices" topic. Preferences and
 * alarms are singletons that outlive each activity, so every test calls store first to set known
 * values and cancel all alarms. Every tap idles the main looper so that work posted by the click
 * handlers finishes before the asserts run.
 */
package com.alvetor.gyorgytea.ui.settings

import android.app.AlarmManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.TestServer
import com.alvetor.gyorgytea.bl.NotificationManager
import com.alvetor.gyorgytea.bl.PrefManager
import com.alvetor.gyorgytea.ui.main.MainActivity
import com.google.firebase.messaging.FirebaseMessaging
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    companion object {
        // No such folder: every request gets 404 and the sync leaves the tables empty.
        @BeforeClass @JvmStatic
        fun server() = TestServer.start("none")
    }

    /**
     * A getter with no backing field, so every use calls PrefManager.getInstance() again instead
     * of keeping one instance.
     */
    private val prefs get() = PrefManager.getInstance()

    @Test
    fun drawerEntryShowsTheStoredSwitchesAndStoresEachChange() {
        store(all = true, calendar = true, discount = false, programs = true)
        FirebaseMessaging.getInstance().unsubscribeFromTopic("all_devices")
        val main = openSettings()
        assertTrue(switch(main, R.id.settings_calendar_switch).isChecked)
        assertFalse(switch(main, R.id.settings_discount_switch).isChecked)
        assertTrue(switch(main, R.id.settings_programs_switch).isChecked)
        assertEquals("12:00", main.findViewById<TextView>(R.id.settings_time_picker).text.toString())

        tap(switch(main, R.id.settings_calendar_switch))
        assertFalse(prefs.isCalendarNotificationEnabled)
        // With calendar off, only the programs alarm is left, given by its receiver's simple class
        // name.
        assertEquals(listOf("ProgramAlarmReceiver"), scheduled())
        tap(switch(main, R.id.settings_discount_switch))
        assertTrue(prefs.isDiscountNotificationEnabled)
        assertTrue("all_devices" in FirebaseMessaging.getInstance().subscribedTopics)
        // scheduled() sorts the names, so Discount comes before Program whatever order the alarms
        // were set in.
        assertEquals(listOf("DiscountAlarmReceiver", "ProgramAlarmReceiver"), scheduled())

        tap(main.findViewById(R.id.settings_time_picker))
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(7, 30)
        // The positive button commits the time set by updateTime; the asserts then expect the
        // preference, the label and every alarm to follow it.
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals(7, prefs.notificationHour)
        assertEquals(30, prefs.notificationMinute)
        assertEquals("07:30", main.findViewById<TextView>(R.id.settings_time_picker).text.toString())
        val alarms = shadowOf(alarmManager()).scheduledAlarms
        // Both the discount and the programs alarms are expected here, and each one found must
        // trigger at 7:30 local time.
        assertTrue(alarms.size >= 2)
        for (alarm in alarms) {
            val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtMs }
            assertEquals(listOf(7, 30), listOf(at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))
        }
    }

    @Test
    fun masterSwitchOffClearsAndDisablesTheOthersAndOnEnablesThem() {
        store(all = true, calendar = true, discount = true, programs = true)
        val main = openSettings()
        val others = listOf(R.id.settings_calendar_switch, R.id.settings_discount_switch,
            R.id.settings_programs_switch, R.id.settings_geofence_switch).map { switch(main, it) }

        tap(switch(main, R.id.settings_all_switch))
        assertFalse(switch(main, R.id.settings_all_switch).isChecked)
        // After the master switch is turned off, no other switch may be checked or clickable.
        assertTrue(others.none { it.isChecked || it.isEnabled })
        assertEquals(listOf(false, false, false, false), listOf(prefs.isAllNotificationEnabled,
            prefs.isCalendarNotificationEnabled, prefs.isDiscountNotificationEnabled, prefs.isProgramsNotificationEnabled))
        assertEquals(emptyList<String>(), scheduled())
        assertFalse("all_devices" in FirebaseMessaging.getInstance().subscribedTopics)

        // Opened again with the master switch off, the others stay disabled.
        assertTrue(openSettings().let { reopened -> !switch(reopened, R.id.settings_calendar_switch).isEnabled })

        tap(switch(main, R.id.settings_all_switch))
        assertTrue(prefs.isAllNotificationEnabled)
        // Turning the master switch back on enables the others but leaves them unchecked, so
        // calendar stays false in the preferences.
        assertTrue(others.all { it.isEnabled && !it.isChecked })
        assertFalse(prefs.isCalendarNotificationEnabled)
    }

    /**
     * Resets the shared state: the four switch preferences, a 12:00 notification time, and no
     * scheduled alarms.
     */
    private fun store(all: Boolean, calendar: Boolean, discount: Boolean, programs: Boolean) {
        prefs.setAllNotificationStatus(all)
        prefs.setCalendarNotificationStatus(calendar)
        prefs.setDiscountNotificationStatus(discount)
        prefs.setProgramsNotificationStatus(programs)
        prefs.setNotificationHour(12)
        prefs.setNotificationMinute(0)
        alarmManager().cancelAll()
    }

    private fun openSettings(): MainActivity {
        // setup() takes the activity through create, start and resume before the drawer entry is
        // tapped.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.findViewById(R.id.menu_item_settingsTv))
        return main
    }

    private fun switch(main: MainActivity, id: Int) = main.findViewById<SwitchCompat>(id)

    private fun tap(view: View) {
        view.performClick()
        // Runs every task posted to the paused main looper, so the click's follow-up work is done
        // when tap returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The AlarmManager the app's NotificationManager took from the first App of this JVM. */
    private fun alarmManager() = NotificationManager::class.java.getDeclaredField("alarmManager")
        .apply { isAccessible = true }.get(NotificationManager.getInstance()) as AlarmManager

    /**
     * Maps each scheduled alarm's PendingIntent back to the intent it wraps and keeps only the
     * simple name of the target class. For example "a.b.ProgramAlarmReceiver" becomes
     * "ProgramAlarmReceiver". `!!` fails the test if an alarm's intent has no component.
     */
    private fun scheduled() = shadowOf(alarmManager()).scheduledAlarms
        .map { shadowOf(it.operation).savedIntent.component!!.className.substringAfterLast('.') }.sorted()
}
