/*
 * Robolectric tests for the feed screen, served by a ContentServer that hosts a feed generated
 * into a temporary directory. The tests cover opening the screen from the drawer, opening it from
 * the home card, and feeds of three items or none. launch() waits until the home screen has stored
 * ten feed rows. feedList() waits until the list has more than its two fixed rows. row() builds
 * and binds a separate view holder for any position, so rows can be checked without layout or
 * scrolling.
 */
package com.alvetor.gyorgytea.ui.rssfeed

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.TestServer
import com.alvetor.gyorgytea.db.AppDatabase
import com.alvetor.gyorgytea.ui.main.MainActivity
import com.alvetor.gyorgytea.ui.rssfeed.adapter.ButtonViewHolder
import com.alvetor.gyorgytea.ui.rssfeed.adapter.RssFeedViewHolder
import com.alvetor.starter.Constants
import com.google.android.material.appbar.AppBarLayout
import contentserver.ContentServer
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.Date
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RssFeedTest {

    companion object {
        /**
         * Started in server() and stopped in stop(), once for the whole class.
         */
        private lateinit var server: ContentServer

        /** A feed of twelve items, newest first, the newest published two and a half hours ago. */
        @BeforeClass @JvmStatic
        fun server() {
            val data = Files.createTempDirectory("rssfeed").toFile()
            // Item n is published n×9000000 ms, that is n×2.5 hours, before now; item 1 is
            // expected to show as "2 órája".
            val now = System.currentTimeMillis()
            // The description is HTML inside CDATA, and the screen is expected to show only its
            // text, "Leírás 1".
            File(data, "feed").writeText("<rss><channel>" + (1..12).joinToString("") {
                "<item><title>Cikk $it</title><link>https://blog.example/$it</link>" +
                    "<pubDate>${Constants.RSS_DATE_FORMAT.format(Date(now - it * 9000000L))}</pubDate>" +
                    "<description><![CDATA[<p>Leírás <b>$it</b></p>]]></description></item>"
            } + "</channel></rss>")
            TestServer.retrofitOnMainLooper()
            server = ContentServer(data)
            // start() returns the value stored under gyorgytea.server.
            System.setProperty("gyorgytea.server", server.start())
        }

        @AfterClass @JvmStatic
        fun stop() = server.stop()
    }

    @Test
    fun drawerEntryShowsTheStoredFeedAndATapOpensTheLink() {
        val main = launch()
        main.findViewById<View>(R.id.menu_item_rss_feed).performClick()
        val list = feedList(main)

        // Ten of the twelve items are kept: spacer, header item, six items, "last three" header,
        // three items, more button.
        assertEquals(13, list.adapter!!.itemCount)
        // Position 0 is the spacer, so the header item is position 1 and the next six items take
        // positions 2 to 7.
        val header = row(list, 1) as RssFeedViewHolder
        assertEquals("Cikk 1", header.title.text.toString())
        assertEquals("2 órája", header.date.text.toString())
        assertEquals("Leírás 1", header.desc.text.toString().trim())
        assertEquals("Cikk 2", (row(list, 2) as RssFeedViewHolder).title.text.toString())
        assertEquals(main.getString(R.string.rss_feed_last_three), (row(list, 8).itemView as TextView).text)
        // Positions 9 to 11 hold the last three items, Cikk 8 to Cikk 10.
        assertEquals("Cikk 10", (row(list, 11) as RssFeedViewHolder).title.text.toString())
        val more = (row(list, 12) as ButtonViewHolder).gotoWebsite
        // A top of 0 means the app bar is fully expanded when the screen is opened from the
        // drawer.
        assertEquals(0, main.findViewById<AppBarLayout>(R.id.appbar_container).top)

        addBrowser(main)
        val analytics = main.getString(R.string.gyorgytea_rss_analytics_parameters)
        header.itemView.performClick()
        // Links open through the application context, with the analytics parameters appended.
        assertEquals("https://blog.example/1$analytics", shadowOf(main.application).nextStartedActivity.dataString)
        more.performClick()
        assertEquals(main.getString(R.string.gyorgytea_website_news_url) + analytics,
            shadowOf(main.application).nextStartedActivity.dataString)
    }

    @Test
    fun homeCardOpensTheFeedWithTheAppBarCollapsed() {
        val main = launch()
        main.findViewById<View>(R.id.start_jumpto_rss_button).performClick()
        feedList(main)

        val appBar = main.findViewById<AppBarLayout>(R.id.appbar_container)
        // A top equal to minus the scroll range means the app bar is fully collapsed.
        assertEquals(-appBar.totalScrollRange, appBar.top)
    }

    @Test
    fun shortFeedsShowNoLastThreeHeaderAndAnEmptyOneOnlyTheMoreButton() {
        val main = launch()
        // Keeps the three lowest ids, which the test expects to be the three newest items.
        AppDatabase.getInstance().openHelper.writableDatabase.execSQL("DELETE FROM rssfeed WHERE id NOT IN (SELECT id FROM rssfeed ORDER BY id LIMIT 3)")
        main.findViewById<View>(R.id.menu_item_rss_feed).performClick()
        val list = feedList(main)
        // Spacer, three items and the more button: with only three items there is no last-three
        // header.
        assertEquals(5, list.adapter!!.itemCount)
        assertEquals(listOf("Cikk 1", "Cikk 2", "Cikk 3"), (1..3).map { (row(list, it) as RssFeedViewHolder).title.text.toString() })

        Thread { AppDatabase.getInstance().rssFeedDao().deleteAll() }.apply { start() }.join()
        // An empty table leaves only the spacer and the more button.
        waitFor { list.adapter!!.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(row(list, 1) is ButtonViewHolder)
    }

    private fun launch(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The home screen's UpdateRssFeedTask stores the feed.
        waitFor { AppDatabase.getInstance().openHelper.readableDatabase.query("SELECT COUNT(*) FROM rssfeed").use { it.moveToFirst() && it.getInt(0) == 10 } }
        return main
    }

    private fun feedList(main: MainActivity): RecyclerView {
        // Runs the pending fragment transaction so the feed list view exists before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.findViewById<RecyclerView>(R.id.rss_feed_list)
        waitFor { list.adapter!!.itemCount > 2 }
        return list
    }

    private fun row(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
        val adapter = list.adapter!!
        // A fresh holder is created and bound for the position, independent of what the
        // RecyclerView itself has laid out.
        return adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }
    }

    private fun addBrowser(main: MainActivity) {
        // A fake activity accepting https VIEW intents, so link taps resolve and are recorded.
        val browser = ComponentName("browser", "browser.Browser")
        shadowOf(main.packageManager).addActivityIfNotPresent(browser)
        shadowOf(main.packageManager).addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("https") })
    }

    /**
     * Polls the condition, advancing the looper clock by 100 ms per round, for up to 20 seconds
     * without failing. It then idles another 500 ms so that updates queued after the condition
     * became true are applied.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }
}
