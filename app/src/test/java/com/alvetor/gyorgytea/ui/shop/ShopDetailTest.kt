/*
 * Robolectric test of ShopDetailFragment for a shop written straight into the Room database. It
 * first waits until no SyncDbThread is running and at least five shops are stored, because a
 * running sync would overwrite the inserted shop. It then checks the fields, the status (a closed
 * special day beats all-day hours), the opening rows, the navigation button with and without a
 * maps app, and the analytics log of a link tap. Finally it stores the shop again with changed
 * hours and counts how many rows are added. Waits poll under wall-clock deadlines while the looper
 * is advanced in 100 ms steps.
 */
package com.alvetor.gyorgytea.ui.shop

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.TestServer
import com.alvetor.gyorgytea.bl.FragmentManager
import com.alvetor.gyorgytea.bl.SyncDbThread
import com.alvetor.gyorgytea.bo.Opening
import com.alvetor.gyorgytea.bo.Shop
import com.alvetor.gyorgytea.bo.SpecialOpening
import com.alvetor.gyorgytea.db.AppDatabase
import com.alvetor.gyorgytea.ui.main.MainActivity
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSystem
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShopDetailTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = TestServer.start()
    }

    /**
     * Advances the paused main looper's clock by 100 ms and runs whatever falls due, including
     * delayed posts such as the debounce.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * True while a sync runs: this test's, or one that an earlier test's App left running, which
     * writes into this test's database (AppDatabase.instance) and would replace the shops stored here.
     */
    private fun syncing() = Thread.getAllStackTraces().keys.any { t -> t.stackTrace.any { it.className == SyncDbThread::class.java.name } }

    /**
     * Touches the description's first link as a finger does: down and up on its first letter. (The
     * host's text measuring finds offset 0 under any touch, so the link leads the description.)
     */
    private fun tapLink(text: TextView) {
        // Width is exactly 1000 px; a height spec of 0 is UNSPECIFIED, so the view takes its text
        // height. Layout then builds text.layout, which the offset lookups below need.
        text.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
        text.layout(0, 0, 1000, text.measuredHeight)
        val spanned = text.text as Spanned
        val start = spanned.getSpanStart(spanned.getSpans(0, spanned.length, URLSpan::class.java)[0])
        val line = text.layout.getLineForOffset(start)
        // One pixel to the right of the link's first glyph, at the vertical middle of its line,
        // shifted by padding into view coordinates.
        val x = text.totalPaddingLeft + text.layout.getPrimaryHorizontal(start) + 1
        val y = text.totalPaddingTop + (text.layout.getLineTop(line) + text.layout.getLineBottom(line)) / 2f
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // Down then up at the same point, so that the text's movement method treats the pair
            // as a click on the link.
            text.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0))
        }
    }

    @Test
    fun detailShowsTheShopWithTodaysSpecialStatusFirstNavigatesAndLogsLinks() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val db = AppDatabase.getInstance()
        val deadline = System.currentTimeMillis() + 20000
        // A raw COUNT(*) through the open helper does not depend on the DAO. The loop waits on
        // both conditions, because five shops can already be present while a sync is still
        // rewriting them.
        while (syncing() || db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM shop").use { it.moveToFirst(); it.getInt(0) } < 5) {
            assertTrue(System.currentTimeMillis() < deadline)
            // The sync runs off the main thread, so the loop sleeps rather than idling the looper.
            Thread.sleep(50)
        }
        // Open all day every day by its hours, but closed today by a special opening.
        val shop = Shop().apply {
            id = "9"
            title = "Ünnepi Bolt"
            address = "1011 Budapest, Fő utca 1."
            latitude = 47.5
            longitude = 19.04
            description = "<p><a href=\"https://example.com/boltok/9\">example.com/boltok/9</a><br/>Tel.: +36 1 234 5678</p>"
            imageUrl = "https://example.com/img/shops/9.jpg"
            opening = listOf(Opening("00:00-24:00", "Vasárnap-Szombat"))
            // DateUtils reads the host's Android clock, which starts in 1970: today is that clock's day.
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(ShadowSystem.currentTimeMillis()))
            specialOpening = listOf(SpecialOpening(today, false, null))
        }
        // Written on its own thread and joined, because Room refuses database queries on the main
        // thread by default.
        Thread { db.shopDao().insertShops(listOf(shop)) }.apply { start(); join() }

        FragmentManager.replaceWithBackStack(main.supportFragmentManager, R.id.fragment_container, ShopDetailFragment.getInstance("9"))
        fun text(id: Int) = main.findViewById<TextView>(id)?.text?.toString()
        // The name stays empty until the fragment has loaded the shop, so the looper is stepped
        // until it appears.
        while (text(R.id.shop_detail_name).isNullOrEmpty()) {
            assertTrue(System.currentTimeMillis() < deadline)
            idle()
        }
        assertEquals("1011 Budapest, Fő utca 1.", text(R.id.shop_detail_address))
        // The <br/> becomes a newline; trim drops the blank lines the paragraph leaves around the
        // text.
        assertEquals("example.com/boltok/9\nTel.: +36 1 234 5678", text(R.id.shop_detail_description)!!.trim())
        // Checks which resource the image's drawable was created from, which is the placeholder.
        assertEquals(R.drawable.img_placeholder, shadowOf(main.findViewById<ImageView>(R.id.shop_detail_image).drawable).createdFromResId)
        assertEquals("Zárva", text(R.id.shop_detail_status))
        val openings = main.findViewById<LinearLayout>(R.id.shop_detail_opening_container)
        assertEquals(listOf("Vasárnap-Szombat: 00:00-24:00"), (0 until openings.childCount).map { (openings.getChildAt(it) as TextView).text.toString() })

        // Navigation: without a maps app a toast, with one the navigation intent to the shop.
        val navigation = main.findViewById<View>(R.id.shop_detail_navigation_button)
        shadowOf(main).clearNextStartedActivities() // the geofences' location permission request
        navigation.performClick()
        idle() // the debounced button takes the next click only after this
        // No activity resolves the maps intent yet, so nothing starts and a toast is shown
        // instead.
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals("A Google Térkép nem érhető el ezen az eszközön.", ShadowToast.getTextOfLatestToast())
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=47.5,19.04")).setPackage("com.google.android.apps.maps")
        // Registers a maps activity for exactly this intent, so the second click finds a resolver
        // and starts it.
        shadowOf(main.packageManager).addResolveInfoForIntent(intent, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.google.android.apps.maps"; name = "Navigation" }
        })
        navigation.performClick()
        idle() // ButterKnife's debounce is static: let it re-enable clicks for the tests after this one
        // Intent has no value equality, so both intents are compared as their URI strings, extras
        // and package included.
        assertEquals(intent.toUri(0), shadowOf(main).nextStartedActivity.toUri(0))

        tapLink(main.findViewById(R.id.shop_detail_description))
        // Firebase Analytics logs its events under this tag. The test needs one button_click event
        // that carries the Link label, the link's URL and the shop's title.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any {
            it.msg.startsWith("event button_click") && it.msg.contains("button_click_label=Link") &&
                it.msg.contains("link_label=https://example.com/boltok/9") && it.msg.contains("shop_label=Ünnepi Bolt")
        })

        // Back from another screen, a changed shop shows each day once, drawn once.
        val later = System.currentTimeMillis() + 20000
        // Opening another shop and pressing back recreates the view for shop 9, which first shows
        // its single all-week row again.
        FragmentManager.replaceWithBackStack(main.supportFragmentManager, R.id.fragment_container, ShopDetailFragment.getInstance("1"))
        idle()
        main.onBackPressed()
        while (main.findViewById<LinearLayout>(R.id.shop_detail_opening_container)?.childCount != 1) {
            assertTrue(System.currentTimeMillis() < later)
            idle()
        }
        val rows = main.findViewById<LinearLayout>(R.id.shop_detail_opening_container)
        var added = 0
        // Rows are counted only from here on, so the rows drawn before the update are not
        // included.
        rows.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) { added++ }
            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        shop.opening = listOf(Opening("08:00-18:00", "Hétfő"), Opening("09:00-12:00", "Szombat"))
        Thread { db.shopDao().insertShops(listOf(shop)) }.apply { start(); join() }
        val settled = System.currentTimeMillis() + 1000
        while (added < 2 || System.currentTimeMillis() < settled) {
            assertTrue(System.currentTimeMillis() < later)
            idle()
        }
        assertEquals(2, added)
        assertEquals(listOf("Hétfő: 08:00-18:00", "Szombat: 09:00-12:00"), (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() })
    }
}
