/*
 * Tests of the offer list against a ContentServer serving a temp directory. Its offers JSON is
 * written once, with dates relative to now, and the gyorgytea.server system property points the
 * app at it. One test drives the drawer UI in MainActivity. The others call Presenter directly
 * with a stub Contract.View and record its callbacks. waitFor alternates idling the main looper
 * with short sleeps for up to 20 seconds, so the server's response can reach the view.
 */
package com.alvetor.gyorgytea.ui.coupon

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.TestServer
import com.alvetor.gyorgytea.ui.main.MainActivity
import contentserver.ContentServer
import java.io.File
import java.lang.ref.Reference
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import org.junit.AfterClass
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
class CouponTest {

    companion object {
        /**
         * Assigned inside server() before any offer() call, since offer reads server.getBaseUrl();
         * an earlier call would throw for an uninitialized lateinit.
         */
        private lateinit var server: ContentServer

        /** Offers with expiry and visibility dates relative to now, in the server's listing order. */
        @BeforeClass @JvmStatic
        fun server() {
            val data = Files.createTempDirectory("offers").toFile()
            File(data, "api/v1").mkdirs()
            // Returns a quoted "yyyy-MM-dd HH:mm:ss" timestamp that many days from now; day(0) is
            // the current moment.
            fun day(days: Int) = "\"" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis() + days * 86400000L)) + "\""
            // The description wraps the title in <b>, and expiry_date is left out entirely when
            // expiry is null.
            fun offer(title: String, order: Int, visibility: String, expiry: String?) =
                "{\"title\":\"$title\",\"description\":\"Kód: <b>$title</b>\",\"target_url\":\"https://shop.example/$title\"," +
                    "\"order\":$order,\"image\":\"${server.getBaseUrl()}/img/$title.jpg\",\"visibility_date\":$visibility" +
                    (expiry?.let { ",\"expiry_date\":$it" } ?: "") + "}"
            server = ContentServer(data)
            TestServer.retrofitOnMainLooper()
            // start() returns the base URL, which becomes the app's server address.
            System.setProperty("gyorgytea.server", server.start())
            // The expected result is: lejart and epp have expired and are dropped. Order 1 gives
            // regi (visible from -3) then uj (-1). Order 2 gives hibas (unreadable date), then
            // ures (no dates), then jo. orok comes last with order 3.
            File(data, "api/v1/offers").writeText("{\"success\":true,\"data\":[" + listOf(
                offer("orok", 3, day(-1), null),
                offer("lejart", 0, day(-9), day(-1)),
                offer("uj", 1, day(-1), day(30)),
                offer("jo", 2, day(-2), day(5)),
                offer("regi", 1, day(-3), day(30)),
                offer("hibas", 2, "\"tegnap\"", day(5)),
                "{\"title\":\"ures\",\"order\":2}",
                offer("epp", 0, day(-9), day(0))
            ).joinToString(",") + "]}")
        }

        @AfterClass @JvmStatic
        fun stop() = server.stop()
    }

    @Test
    fun drawerEntryShowsTheOffersAndATapOpensTheLink() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.menu_item_couponTv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.findViewById<RecyclerView>(R.id.coupon_list)
        waitFor { list.adapter!!.itemCount > 0 }

        assertEquals(View.VISIBLE, list.visibility)
        val adapter = list.adapter as CouponAdapter
        // Binds position 0 into a new holder rather than relying on laid-out children.
        val first = adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, 0) }
        assertEquals("regi", first.title.text.toString())
        val desc = first.desc.text as Spanned
        assertEquals("Kód: regi", desc.toString())
        // The <b> tag becomes exactly one StyleSpan.
        assertEquals(1, desc.getSpans(0, desc.length, StyleSpan::class.java).size)
        assertEquals(View.GONE, first.date.visibility)
        assertNotNull(first.image.drawable)

        val browser = ComponentName("browser", "browser.Browser")
        shadowOf(main.packageManager).addActivityIfNotPresent(browser)
        // A VIEW filter for https lets the click resolve to this activity, so the started intent
        // is recorded.
        shadowOf(main.packageManager).addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("https") })
        first.itemView.performClick()
        assertEquals("https://shop.example/regi", shadowOf(main).nextStartedActivity.dataString)
        // An offer without a description shows an empty one.
        val bare = adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, 3) }
        assertEquals("ures" to "", bare.title.text.toString() to bare.desc.text.toString())
    }

    @Test
    fun expiredOffersAreDroppedAndTheRestSortedByOrderThenVisibility() {
        var shown: List<Coupon>? = null
        val view = object : Contract.View {
            override fun bindCoupons(couponList: List<Coupon>) { shown = couponList }
            override fun hideProgressbar() {}
        }
        // onCreate starts the request; results arrive through the stub.
        Presenter().onCreate(view)
        waitFor { shown != null }
        // The presenter holds the view weakly.
        Reference.reachabilityFence(view)

        // Expired yesterday and expired today are dropped; no expiry is kept; an unreadable
        // visibility date sorts first among its order.
        assertEquals(listOf("regi", "uj", "hibas", "ures", "jo", "orok"), shown!!.map { it.title })
    }

    @Test
    fun aFailedRequestHidesTheProgressBar() {
        val running = System.getProperty("gyorgytea.server")
        // A server is started and stopped at once to get an address nothing listens on, so the
        // request fails.
        System.setProperty("gyorgytea.server", ContentServer(File(".")).run { start().also { stop() } })
        var hidden = false
        val view = object : Contract.View {
            override fun bindCoupons(couponList: List<Coupon>) {}
            override fun hideProgressbar() { hidden = true }
        }
        try {
            Presenter().onCreate(view)
            waitFor { hidden }
        } finally {
            System.setProperty("gyorgytea.server", running)
        }
        Reference.reachabilityFence(view)
        assertTrue(hidden)
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }
}
