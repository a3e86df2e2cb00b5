/*
 * Robolectric tests for MainActivity's navigation drawer and for how it routes notification
 * extras, against a TestServer started with "home". idle() advances the main looper clock by 100
 * ms. slide() steps the drawer animation, because no frames are drawn in this environment.
 * waitForHomeFeed() blocks until the home screen's feed card is visible, so screen changes are not
 * raced by the home screen's own loading.
 */
package com.alvetor.gyorgytea.ui.main

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.TestServer
import com.alvetor.gyorgytea.ui.ContactFragment
import com.alvetor.gyorgytea.ui.CopyrightFragment
import com.alvetor.gyorgytea.ui.calendar.CalendarFragment
import com.alvetor.gyorgytea.ui.coupon.CouponFragment
import com.alvetor.gyorgytea.ui.disease_herb_list.DiseaseHerbListFragment
import com.alvetor.gyorgytea.ui.programs.ProgramListFragment
import com.alvetor.gyorgytea.ui.rssfeed.RssFeedFragment
import com.alvetor.gyorgytea.ui.settings.SettingsFragment
import com.alvetor.gyorgytea.ui.shoplist.ShopListAndMapFragment
import com.alvetor.gyorgytea.ui.start.StartFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = TestServer.start("home")
    }

    /**
     * idleFor moves the looper clock forward, so delayed tasks run too; forty slide steps cover
     * four seconds of looper time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** The host draws no frames, so the drawer's slide is stepped here as each frame's draw does. */
    private fun slide(drawer: DrawerLayout) = repeat(40) {
        // computeScroll continues the drawer's settle animation by one step, as a frame's draw
        // would.
        drawer.computeScroll()
        idle()
    }

    /** Lets the home screen store the feed, as a user sees it before opening the feed screen. */
    private fun waitForHomeFeed(main: MainActivity) {
        val deadline = System.currentTimeMillis() + 20000
        while (main.findViewById<View>(R.id.start_rss_card_container).visibility != View.VISIBLE) {
            // Unlike the polling helpers in the other tests, this one fails the test once 20
            // seconds pass.
            assertTrue(System.currentTimeMillis() < deadline)
            idle()
            Thread.sleep(50)
        }
    }

    /**
     * The fragment currently in the main container, or null when none is there.
     */
    private fun MainActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)

    @Test
    fun drawerTogglesOpensEachEntrysScreenAndBackClosesItFirst() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawerLayout)
        val menu = main.findViewById<View>(R.id.main_menu_container)
        val menuButton = main.findViewById<View>(R.id.main_menu_button)
        waitForHomeFeed(main)
        // The menu button toggles the drawer: the first click opens it and the second closes it.
        menuButton.performClick(); slide(drawer)
        assertTrue(drawer.isDrawerOpen(menu))
        menuButton.performClick(); slide(drawer)
        assertFalse(drawer.isDrawerOpen(menu))

        // Entry -> its screen, and for the three text pages the text shown.
        val entries = listOf(
            Triple(R.id.menu_item_herbs_diseaseTv, DiseaseHerbListFragment::class.java, 0),
            Triple(R.id.menu_item_calendarTv, CalendarFragment::class.java, 0),
            Triple(R.id.menu_item_program_list, ProgramListFragment::class.java, 0),
            Triple(R.id.menu_item_rss_feed, RssFeedFragment::class.java, 0),
            Triple(R.id.menu_item_shopTv, ShopListAndMapFragment::class.java, 0),
            Triple(R.id.menu_item_couponTv, CouponFragment::class.java, 0),
            Triple(R.id.menu_item_settingsTv, SettingsFragment::class.java, 0),
            Triple(R.id.menu_item_contactTv, ContactFragment::class.java, 0),
            Triple(R.id.menu_item_terms_and_conditionsTv, CopyrightFragment::class.java, R.string.terms_and_conditions_description),
            Triple(R.id.menu_item_private_policyTv, CopyrightFragment::class.java, R.string.private_policy_description),
            Triple(R.id.menu_item_copyrightTv, CopyrightFragment::class.java, R.string.copyright_description),
            Triple(R.id.menu_item_homepage, StartFragment::class.java, 0))
        // For each entry the drawer is opened, the entry tapped and the drawer left to settle. A
        // third value of 0 means there is no text to check.
        for ((entry, screen, text) in entries) {
            menuButton.performClick(); slide(drawer)
            main.findViewById<View>(entry).performClick(); slide(drawer)
            assertTrue(screen.isInstance(main.screen()))
            assertFalse(drawer.isDrawerOpen(menu))
            if (text != 0) assertEquals(main.getString(text), main.findViewById<TextView>(R.id.copyright_desc).text.toString())
        }

        // Back closes the open drawer and stays on the screen, then pops to the previous one.
        menuButton.performClick(); slide(drawer)
        assertTrue(drawer.isDrawerOpen(menu))
        // With the drawer open, the first back press only closes it; the screen stays on the
        // homepage opened by the last entry.
        main.onBackPressed(); slide(drawer)
        assertFalse(drawer.isDrawerOpen(menu))
        assertTrue(main.screen() is StartFragment)
        main.onBackPressed(); idle()
        assertEquals(main.getString(R.string.copyright_description), main.findViewById<TextView>(R.id.copyright_desc).text.toString())
    }

    @Test
    fun notificationTapsRouteUrlsToTheBrowserAndScreenCodesToTheirScreens() {
        // A tap while the app runs is delivered to the running MainActivity.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        waitForHomeFeed(main)
        // The list index is the screen code: 0 and 1 both lead to the herb list, and 7 leads to
        // the start screen.
        val codes = listOf(DiseaseHerbListFragment::class.java, DiseaseHerbListFragment::class.java,
            ShopListAndMapFragment::class.java, CalendarFragment::class.java, CouponFragment::class.java,
            RssFeedFragment::class.java, ProgramListFragment::class.java, StartFragment::class.java)
        for ((code, screen) in codes.withIndex()) {
            // newIntent delivers the extras to the running activity, as a notification tap does
            // while the app is open.
            controller.newIntent(Intent().putExtra("target_screen", code.toString()))
            idle()
            assertTrue("code $code", screen.isInstance(main.screen()))
        }

        // A link wins over a screen code and opens in the browser.
        val url = "https://example.com/akciok"
        shadowOf(main.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        // The screen code 4 would open the coupon screen, yet the test expects the start screen
        // from the last code to remain because the link takes precedence.
        controller.newIntent(Intent().putExtra("target_url", url).putExtra("target_screen", "4"))
        idle()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(url, started.dataString)
        assertTrue(main.screen() is StartFragment)

        // A tap that starts the app routes its code the same way.
        val launched = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("target_screen", "3")).setup().get()
        idle()
        assertTrue(launched.screen() is CalendarFragment)
    }
}
