package com.alvetor.gyorgytea.geofence

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.TestServer
import com.alvetor.gyorgytea.bl.PrefManager
import com.alvetor.gyorgytea.bl.SyncDbThread
import com.alvetor.gyorgytea.bo.Opening
import com.alvetor.gyorgytea.bo.Shop
import com.alvetor.gyorgytea.db.AppDatabase
import com.alvetor.gyorgytea.ui.main.MainActivity
import com.google.android.gms.location.LocationServices
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GeofenceTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = TestServer.start()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val client = LocationServices.getGeofencingClient(app)
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /** PrefManager outlives each test's application: shop 9 starts as never notified. */
    @Before
    fun neverNotified() = PrefManager.getInstance().setLastNotifiedDateForShop("9", Date(0))

    private fun shop(id: String, latitude: Double, open: String) = Shop().apply {
        this.id = id
        title = "Bolt $id"
        this.latitude = latitude
        longitude = 19.0
        opening = listOf(Opening(open, "Vasárnap-Szombat"))
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        while (!condition()) {
            assertTrue(System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /**
     * True while a sync runs: this test's, or one that an earlier test's App left running, which
     * writes into this test's database (AppDatabase.instance) and would replace the shops stored here.
     */
    private fun syncing() = Thread.getAllStackTraces().keys.any { t -> t.stackTrace.any { it.className == SyncDbThread::class.java.name } }

    /** Waits for the sync's shops, then stores [extra]. */
    private fun storeShops(vararg extra: Shop) {
        val db = AppDatabase.getInstance()
        waitFor { !syncing() && db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM shop").use { it.moveToFirst(); it.getInt(0) } == 5 }
        Thread { db.shopDao().insertShops(extra.toList()) }.apply { start(); join() }
    }

    /**
     * Moves the device and runs each service the fences' PendingIntent started, as the system
     * does: the intent is handled on the service's worker thread.
     */
    private fun moveTo(latitude: Double) {
        client.setLocation(latitude, 19.0)
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            val service = Robolectric.buildService(ShopGeofenceIntentService::class.java, intent).create().startCommand(0, 1).get()
            waitFor { shadowOf(service).isStoppedBySelf }
        }
    }

    private fun titles() = notifications.allNotifications.map { it.extras.getString(Notification.EXTRA_TITLE) }

    @Test
    fun storedShopsGetFencesAndEnteringAnOpenShopsNotifiesUntilLeaving() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        storeShops(shop("9", 47.1, "00:00-24:00"))
        waitFor { client.registeredGeofences.size == 6 }
        assertEquals(listOf("1", "2", "3", "7", "8", "9"), client.registeredGeofences.map { it.requestId }.sorted())

        moveTo(47.1)
        assertEquals(listOf("Bolt 9"), titles())
        assertEquals("Egy Györgytea bolt közelében jár, látogasson el hozzánk!",
            notifications.allNotifications[0].extras.getString(Notification.EXTRA_TEXT))
        moveTo(47.2)
        assertEquals(emptyList<String>(), titles())
    }

    @Test
    fun settingsGeofenceSwitchTurnsTheFencesOffAndOn() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        storeShops()
        waitFor { client.registeredGeofences.size == 5 }
        main.findViewById<View>(R.id.menu_item_settingsTv).performClick()
        waitFor { main.findViewById<View>(R.id.settings_geofence_switch) != null }
        val switch = main.findViewById<SwitchCompat>(R.id.settings_geofence_switch)
        assertTrue(switch.isChecked)

        switch.performClick()
        assertEquals(0, client.registeredGeofences.size)
        assertFalse(PrefManager.getInstance().isGeofenceEnabled)
        switch.performClick()
        assertEquals(5, client.registeredGeofences.size)
        assertTrue(PrefManager.getInstance().isGeofenceEnabled)
    }

    @Test
    fun anOpenShopNotifiesOnceADayAndAClosedOneNever() {
        val open = shop("9", 47.1, "00:00-24:00")
        val closed = shop("10", 47.3, "zárva")
        storeShops(open, closed)
        GeofenceManager(listOf(open, closed), app).start()

        moveTo(47.1)
        assertEquals(listOf("Bolt 9"), titles())
        moveTo(47.2)
        moveTo(47.1)
        assertEquals(emptyList<String>(), titles())
        // Notified yesterday: a new day, so entering notifies again.
        PrefManager.getInstance().setLastNotifiedDateForShop("9", Date(System.currentTimeMillis() - 24 * 3600 * 1000))
        moveTo(47.2)
        moveTo(47.1)
        assertEquals(listOf("Bolt 9"), titles())

        // Leaving 9 for the closed 10.
        moveTo(47.3)
        assertEquals(emptyList<String>(), titles())
    }
}
