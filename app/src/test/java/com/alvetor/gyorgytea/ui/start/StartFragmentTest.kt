/*
 * Robolectric tests of the home screen. Before they run, a highlights JSON is written with dates
 * relative to now, and it is served together with a copied feed. Each test launches MainActivity,
 * registers a browser that handles https links, and polls until the highlights pager has pages and
 * the reading card is visible. The tests then check the links and card navigation, the highlight
 * filtering, order and arrows, and the welcome dialog. firstRun removes PrefManager's FIRST_RUN
 * key so that the dialog shows again.
 */
package com.alvetor.gyorgytea.ui.start

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.TestServer
import com.alvetor.gyorgytea.bl.PrefManager
import com.alvetor.gyorgytea.ui.calendar.CalendarFragment
import com.alvetor.gyorgytea.ui.disease_herb_list.DiseaseHerbListFragment
import com.alvetor.gyorgytea.ui.main.MainActivity
import com.alvetor.gyorgytea.ui.programs.ProgramListFragment
import com.alvetor.gyorgytea.ui.rssfeed.RssFeedFragment
import com.alvetor.gyorgytea.ui.settings.SettingsFragment
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartFragmentTest {

    companion object {
        /** Highlights expire relative to now, so their data folder is written for today, under target/. */
        @BeforeClass @JvmStatic
        fun server() {
            val dir = File("target/start-data")
            File("src/test/data/home/feed").copyTo(File(dir, "feed"), overwrite = true)
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            // day(n) is now plus n days in the format the highlights use; for example day(-1) is
            // yesterday at this time. The L keeps the product Long, since day(30) needs
            // 2,592,000,000 ms, more than Int holds.
            fun day(days: Int) = format.format(Date(System.currentTimeMillis() + days * 86400000L))
            File(dir, "api/v1").mkdirs()
            File(dir, "api/v1/highlights").writeText("""{"success": true, "data": [
                {"title": "Holnap lejár", "target_url": "https://example.com/1", "order": 2, "visibility_date": "${day(-1)}", "expiry_date": "${day(1)}"},
                {"title": "Dátum nélkül", "target_url": "https://example.com/5", "order": 2},
                {"title": "Nem jár le", "target_url": "https://example.com/2", "order": 1, "visibility_date": "${day(-1)}"},
                {"title": "Korábbi", "target_url": "https://example.com/3", "order": 1, "visibility_date": "${day(-2)}", "expiry_date": "${day(30)}"},
                {"title": "Lejárt", "target_url": "https://example.com/4", "order": 0, "visibility_date": "${day(-9)}", "expiry_date": "${day(-1)}"}]}""")
            TestServer.start("../../../target/start-data")
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    /** Launches the home screen and waits for its highlights and its newest reading. */
    private fun launch(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val browser = ComponentName("browser", "Browser")
        // With this activity filtering VIEW on https, the app's link intents resolve to an
        // activity and are recorded as started.
        shadowOf(main.packageManager).addActivityIfNotPresent(browser)
        shadowOf(main.packageManager).addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("https") })
        val deadline = System.currentTimeMillis() + 20000
        // Highlights and the reading arrive from the server asynchronously, so the looper is
        // stepped and the thread sleeps until both are shown.
        while (main.findViewById<ViewPager>(R.id.start_discount_pager).adapter!!.count == 0 ||
            main.findViewById<View>(R.id.start_rss_card_container).visibility != View.VISIBLE) {
            assertTrue(System.currentTimeMillis() < deadline)
            idle()
            Thread.sleep(50)
        }
        return main
    }

    /** The pager lays page i out at i pager widths. */
    private fun ViewPager.page(i: Int) = (0 until childCount).map { getChildAt(it) }.single { it.left == i * width }

    /** PrefManager outlives each test's app in the host's sandbox, so a first run is set up here. */
    private fun firstRun() = PrefManager::class.java.getDeclaredField("sharedPreferences").run {
        // The preferences field is private, so it is reached by reflection; commit writes
        // synchronously, so the key is already gone when launch runs.
        isAccessible = true
        (get(PrefManager.getInstance()) as SharedPreferences).edit().remove("FIRST_RUN").commit()
    }

    @Test
    fun homeShowsHighlightsAndNewestReadingAndEachCardOpensItsScreen() {
        val main = launch()
        assertEquals("Télen is teázzunk okosan", main.findViewById<TextView>(R.id.rss_feed_title).text.toString())
        assertEquals("A hársfavirág és a kamilla a téli hónapok barátai.",
            main.findViewById<TextView>(R.id.rss_feed_desc).text.toString().trim())

        // A highlight and the reading open their links in the browser.
        main.findViewById<ViewPager>(R.id.start_discount_pager).page(0).performClick()
        // Page 0 is "Korábbi", the first highlight after sorting, whose URL ends in /3.
        assertEquals("https://example.com/3", shadowOf(main).nextStartedActivity.dataString)
        // Idling lets the debounced click handling accept the next click.
        idle()
        main.findViewById<View>(R.id.start_rss_card_container).performClick()
        assertEquals("https://example.com/blog/telen-teazzunk", shadowOf(main).nextStartedActivity.dataString)

        // Each card must replace the home screen with its own fragment, and back must return to
        // StartFragment.
        for ((card, screen) in listOf(R.id.start_disease_herb_list_card to DiseaseHerbListFragment::class.java,
                R.id.start_calendar_card to CalendarFragment::class.java,
                R.id.start_programs_card to ProgramListFragment::class.java,
                R.id.start_jumpto_rss_button to RssFeedFragment::class.java)) {
            idle()
            main.findViewById<View>(card).performClick()
            idle()
            assertTrue(screen.isInstance(main.screen()))
            main.onBackPressed()
            idle()
            assertTrue(main.screen() is StartFragment)
        }
    }

    @Test
    fun highlightsDropExpiredSortByOrderThenVisibilityAndHideArrowsAtTheEdges() {
        val main = launch()
        val pager = main.findViewById<ViewPager>(R.id.start_discount_pager)
        // Visits every page: the left arrow hides only on page 0 and the right arrow only on page
        // 3, the last of the four.
        val titles = (0 until pager.adapter!!.count).map { i ->
            pager.setCurrentItem(i, false)
            idle()
            assertEquals(if (i == 0) View.GONE else View.VISIBLE, main.findViewById<View>(R.id.start_discount_left_arrow).visibility)
            assertEquals(if (i == 3) View.GONE else View.VISIBLE, main.findViewById<View>(R.id.start_discount_right_arrow).visibility)
            pager.page(i).findViewById<TextView>(R.id.start_pager_text).text.toString()
        }
        // A missing visibility date sorts first among its order.
        assertEquals(listOf("Korábbi", "Nem jár le", "Dátum nélkül", "Holnap lejár"), titles)
    }

    @Test
    fun firstRunWelcomeDialogOkOpensSettingsAndCancelClosesIt() {
        firstRun()
        val main = launch()
        // The welcome dialog is the latest dialog that launch produced.
        val cancelled = ShadowDialog.getLatestDialog()
        assertTrue(cancelled.isShowing)
        cancelled.findViewById<View>(R.id.welcome_dialog_cancel).performClick()
        assertFalse(cancelled.isShowing)
        assertTrue(main.screen() is StartFragment)

        // Only the first run shows it.
        launch()
        // The second launch shows no new dialog, so the latest one is still the one cancelled
        // above.
        assertSame(cancelled, ShadowDialog.getLatestDialog())

        // Clears FIRST_RUN again so the third launch shows the dialog anew, this time to test OK.
        firstRun()
        val again = launch()
        val ok = ShadowDialog.getLatestDialog()
        ok.findViewById<View>(R.id.welcome_dialog_ok).performClick()
        idle()
        assertFalse(ok.isShowing)
        // OK closes the dialog and switches the screen to the settings.
        assertTrue(again.screen() is SettingsFragment)
    }
}
