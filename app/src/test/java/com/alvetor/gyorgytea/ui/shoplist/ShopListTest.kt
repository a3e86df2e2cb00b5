package com.alvetor.gyorgytea.ui.shoplist

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.TestServer
import com.alvetor.gyorgytea.bl.SyncDbThread
import com.alvetor.gyorgytea.bo.Opening
import com.alvetor.gyorgytea.bo.Shop
import com.alvetor.gyorgytea.bo.SpecialOpening
import com.alvetor.gyorgytea.db.AppDatabase
import com.alvetor.gyorgytea.ui.main.MainActivity
import com.alvetor.gyorgytea.ui.shop.ShopDetailFragment
import com.google.android.gms.maps.model.Marker
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSystem

@RunWith(RobolectricTestRunner::class)
class ShopListTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = TestServer.start()

        /** Indexed by Calendar.DAY_OF_WEEK - 1. */
        val DAYS = listOf("Vasárnap", "Hétfő", "Kedd", "Szerda", "Csütörtök", "Péntek", "Szombat")

        /** Today's time in [minutes] as "HH:mm"; past midnight the hour goes on from 24. */
        fun inMinutes(minutes: Int): String {
            val now = Calendar.getInstance()
            val total = now[Calendar.HOUR_OF_DAY] * 60 + now[Calendar.MINUTE] + minutes
            return "%02d:%02d".format(total / 60, total % 60)
        }

        fun shop(id: String, open: String, day: String = "Vasárnap-Szombat") = Shop().apply {
            this.id = id
            title = "Bolt $id"
            address = "Cím $id"
            opening = listOf(Opening(open, day))
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Waits for the sync's shops, adds [extra] and opens the drawer's shop entry. */
    private fun openShopList(vararg extra: Shop): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 20000
        while (syncing() || count() < 5) {
            assertTrue(System.currentTimeMillis() < deadline)
            Thread.sleep(50)
        }
        Thread { AppDatabase.getInstance().shopDao().insertShops(extra.toList()) }.apply { start(); join() }
        main.findViewById<View>(R.id.menu_item_shopTv).performClick()
        idle()
        while (rows(main).size < 6 + extra.size) {
            assertTrue(System.currentTimeMillis() < deadline)
            idle()
            Thread.sleep(50)
        }
        return main
    }

    /**
     * True while a sync runs: this test's, or one that an earlier test's App left running, which
     * writes into this test's database (AppDatabase.instance) and would replace the shops stored here.
     */
    private fun syncing() = Thread.getAllStackTraces().keys.any { t -> t.stackTrace.any { it.className == SyncDbThread::class.java.name } }

    private fun count() = AppDatabase.getInstance().openHelper.readableDatabase
        .query("SELECT COUNT(*) FROM shop").use { it.moveToFirst(); it.getInt(0) }

    private fun rows(main: MainActivity): List<View> {
        val list = main.findViewById<RecyclerView>(R.id.shop_list)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 10000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun search(main: MainActivity, term: String): List<String> {
        main.findViewById<EditText>(R.id.shop_list_search_bar).setText(term)
        idle()
        return rows(main).drop(1).map { it.text(R.id.shoplist_item_name) }
    }

    @Test
    fun listShowsShopsByIdWithPartnerRowsOpenStatusAndSearchAndOpensTheDetail() {
        val main = openShopList(shop("4", "00:00-${inMinutes(30)}"), shop("5", "00:00-${inMinutes(150)}"), shop("6", "zárva"))
        val rows = rows(main)

        // The webshop row first, then the shops by id (4-6 were stored after 7 and 8); partners
        // (id 7 on) in their own row form.
        assertEquals("Rendeljen a webshopból!", (rows[0] as TextView).text.toString())
        assertEquals(listOf("Györgytea Szaküzlet Budapest", "Györgytea Szaküzlet Debrecen", "Györgytea Szaküzlet Szeged",
            "Bolt 4", "Bolt 5", "Bolt 6", "Zöld Patika (partner)", "Bio Kamra (partner)"),
            rows.drop(1).map { it.text(R.id.shoplist_item_name) })
        val list = main.findViewById<RecyclerView>(R.id.shop_list)
        assertEquals(List(6) { ShopViewHolder::class.java } + List(2) { PartnerShopViewHolder::class.java },
            rows.drop(1).map { list.getChildViewHolder(it).javaClass })
        assertEquals("7621 Pécs, Király utca 15.", rows[7].text(R.id.shoplist_item_address))
        assertTrue(rows[4].text(R.id.shoplist_item_status).matches(Regex("Nyitva (29|30) percen át")))
        assertEquals("Nyitva 2 órán át", rows[5].text(R.id.shoplist_item_status))
        assertEquals("Zárva", rows[6].text(R.id.shoplist_item_status))

        // Search by address, then a tap opens the shop's detail.
        assertEquals(listOf("Zöld Patika (partner)"), search(main, "pécs"))
        rows(main)[1].performClick()
        idle()
        val detail = main.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertTrue(detail is ShopDetailFragment)
        assertEquals("Zöld Patika (partner)", detail!!.requireView().text(R.id.shop_detail_name))
    }

    @Test
    fun mapShowsGreenAndOrangeMarkersWhoseInfoWindowShowsTheShopAndOpensItsDetail() {
        val main = openShopList(shop("4", "00:00-${inMinutes(150)}"))
        main.findViewById<View>(R.id.shop_list_map_button).performClick()
        idle()
        val entries = main.findViewById<ScrollView>(R.id.map_container_fragment).getChildAt(0) as ViewGroup
        fun entry(id: String) = (0 until entries.childCount).map { entries.getChildAt(it) }
            .first { (it.tag as? Marker)?.snippet == id } as TextView
        fun icon(id: String) = shadowOf(entry(id).compoundDrawables[0]).createdFromResId
        assertEquals(listOf(R.drawable.ic_marker_orange, R.drawable.ic_marker_orange, R.drawable.ic_marker_orange,
            R.drawable.ic_marker_orange, R.drawable.ic_marker_green, R.drawable.ic_marker_green),
            listOf("1", "2", "3", "4", "7", "8").map { icon(it) })

        // A marker's tap shows its info window under it: name, address and, for own shops, status.
        fun tap(id: String): View {
            entry(id).performClick()
            return entries.getChildAt(entries.indexOfChild(entry(id)) + 1)
        }
        val own = tap("4")
        assertEquals(listOf("Bolt 4", "Cím 4", "Nyitva 2 órán át"),
            listOf(R.id.shoplist_item_name, R.id.shoplist_item_address, R.id.shoplist_item_status).map { own.text(it) })
        // The one info view is reused: a partner's must not keep the status of the shop before.
        val partner = tap("7")
        assertEquals("Zöld Patika (partner)", partner.text(R.id.shoplist_item_name))
        assertEquals(View.GONE, partner.findViewById<View>(R.id.shoplist_item_status).visibility)

        partner.performClick()
        val deadline = System.currentTimeMillis() + 10000
        var detail: View? = null
        while (detail?.text(R.id.shop_detail_name).isNullOrEmpty()) {
            assertTrue(System.currentTimeMillis() < deadline)
            idle()
            detail = (main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? ShopDetailFragment)?.view
        }
        assertEquals("7621 Pécs, Király utca 15.", detail!!.text(R.id.shop_detail_address))
    }

    @Test
    fun openingHoursFollowDayRangesMinutesLeftAndTodaysSpecialOpening() {
        val today = Calendar.getInstance()[Calendar.DAY_OF_WEEK]
        // Single days and ranges (Sunday is day 1); the first entry covering today wins.
        assertTrue(shop("1", "00:00-24:00", DAYS[today - 1]).openMinutesLeft > 0)
        assertEquals(0L, shop("1", "00:00-24:00", DAYS[today % 7]).openMinutesLeft)
        assertTrue(shop("1", "00:00-24:00", "${DAYS[today - 1]}-Szombat").openMinutesLeft > 0)
        assertEquals(0L, shop("1", "00:00-24:00", if (today == 1) "Hétfő-Szombat" else "Vasárnap-${DAYS[today - 2]}").openMinutesLeft)
        assertEquals(0L, shop("1", "zárva", DAYS[today - 1]).apply { opening = opening!! + Opening("00:00-24:00", "Vasárnap-Szombat") }.openMinutesLeft)
        // A range past Saturday, tomorrow to yesterday, holds every day but today.
        assertEquals(0L, shop("1", "00:00-24:00", "${DAYS[today % 7]}-${DAYS[(today + 5) % 7]}").openMinutesLeft)
        // English day names map to Calendar's day numbers too.
        val dayNumber = Shop::class.java.getDeclaredMethod("convertToDayNumber", String::class.java).apply { isAccessible = true }
        assertEquals((1..7).toList(), listOf("sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday")
            .map { dayNumber.invoke(Shop(), it) })

        // Minutes left until closing; none before opening.
        assertTrue(shop("1", "00:00-${inMinutes(90)}").openMinutesLeft in 89L..90L)
        assertEquals(0L, shop("1", "${inMinutes(60)}-${inMinutes(120)}").openMinutesLeft)

        // Today's special opening, closed or open, is found; another day's is not. (DateUtils reads
        // the host's Android clock, which starts in 1970: today is that clock's day.)
        val df = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val special = shop("1", "00:00-24:00")
        special.specialOpening = listOf(SpecialOpening(df.format(Date(ShadowSystem.currentTimeMillis())), false, null))
        assertTrue(special.isSpecialOpeningPresent)
        assertEquals(0L, special.specialTimeLeft)
        special.specialOpening = listOf(SpecialOpening(df.format(Date(ShadowSystem.currentTimeMillis())), true, "00:00-${inMinutes(30)}"))
        assertTrue(special.specialTimeLeft in 29L..30L)
        special.specialOpening = listOf(SpecialOpening(df.format(Date(ShadowSystem.currentTimeMillis() + 86400000)), true, "00:00-24:00"))
        assertFalse(special.isSpecialOpeningPresent)
        assertEquals(0L, special.specialTimeLeft)
    }

    @Test
    fun onlyIdsOneToSixAreOwnShops() {
        assertEquals(listOf(false, false, true, true, true), listOf("1", "6", "7", "10", "16").map { shop(it, "zárva").isPartner })
    }

    @Test
    fun searchIgnoresCaseListsEachShopOnceAndAnEmptyTermShowsAll() {
        val main = openShopList()
        // Back from the map to the list, the map is hidden again.
        main.findViewById<View>(R.id.shop_list_map_button).performClick()
        idle()
        main.findViewById<View>(R.id.shop_list_list_button).performClick()
        idle()
        assertEquals(View.GONE, main.findViewById<View>(R.id.shop_list_fragment_container).visibility)
        // "Budapest" is in both the title and the address of shop 1.
        assertEquals(listOf("Györgytea Szaküzlet Budapest"), search(main, "BUDAPEST"))
        assertEquals(3, search(main, "györgytea").size)
        assertEquals(emptyList<String>(), search(main, "xyz"))
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("event search_no_result") })
        assertEquals(5, search(main, "").size)
    }
}
