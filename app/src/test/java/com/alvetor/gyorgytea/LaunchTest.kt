package com.alvetor.gyorgytea

import android.os.Looper
import com.alvetor.gyorgytea.bl.PrefManager
import com.alvetor.gyorgytea.db.AppDatabase
import com.alvetor.gyorgytea.ui.main.MainActivity
import com.alvetor.gyorgytea.ui.splash.SplashActivity
import com.alvetor.gyorgytea.ui.start.StartFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = TestServer.start()
    }

    @Test
    fun splashHandsOverToMainActivityShowingTheHomeScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is StartFragment)

        // App.onCreate ran: the database, the preferences and the sync thread.
        assertNotNull(AppDatabase.getInstance().herbDao())
        assertTrue(PrefManager.getInstance().isAllNotificationEnabled)
    }
}
