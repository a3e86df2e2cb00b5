/*
 * Robolectric tests of the combined herb and disease list against TestServer. openList starts
 * MainActivity, waits for the sync's 10 links and the 8 herbs, then opens the list from the
 * drawer. Tests type into the search bar, switch to diseases, tap rows into detail fragments and
 * insert extra rows through inBackground. They read rows by binding fresh holders in titles(), and
 * labels from a detail's FlowLayout. Search analytics are checked through ShadowLog.
 */
package com.alvetor.gyorgytea.ui.disease_herb_list

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.TestServer
import com.alvetor.gyorgytea.bo.DiseasesHerbals
import com.alvetor.gyorgytea.bo.Herb
import com.alvetor.gyorgytea.db.AppDatabase
import com.alvetor.gyorgytea.ui.disease.DiseaseDetailFragment
import com.alvetor.gyorgytea.ui.herb.HerbDetailFragment
import com.alvetor.gyorgytea.ui.main.MainActivity
import org.apmem.tools.layouts.FlowLayout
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

@RunWith(RobolectricTestRunner::class)
class DiseaseHerbListTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = TestServer.start()
    }

    /**
     * Set by openList; list and search are getters, so they find the current view after each
     * navigation.
     */
    private lateinit var main: MainActivity
    private val list get() = main.findViewById<RecyclerView>(R.id.disease_herb_list)
    private val search get() = main.findViewById<EditText>(R.id.disease_herb_list_search_bar)

    @Test
    fun drawerEntryListsHerbsThenDiseasesAndOpensAHerbWithItsDiseases() {
        openList()
        assertEquals(listOf("Árnika (Arnica montana)", "Borsmenta (Mentha x piperita)", "Citromfű (Melissa officinalis)",
            "Csalán (Urtica dioica)", "Édeskömény (Foeniculum vulgare)", "Hársfavirág (Tilia cordata)",
            "Kamilla (Matricaria chamomilla)", "Zsálya (Salvia officinalis)"), titles())

        search.setText("csalán")
        idle()
        list.getChildAt(0).performClick()
        idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is HerbDetailFragment)
        // Csalán is linked only to Vízvisszatartás.
        assertEquals(listOf("Vízvisszatartás"), labels(R.id.herb_detail_flow_layout))

        main.onBackPressed()
        // The list can be absent right after back navigation, hence the null-safe polling.
        until { list?.adapter?.itemCount == 8 }
        val diseaseButton = main.findViewById<TextView>(R.id.disease_herb_list_disease_button)
        assertTrue(diseaseButton.isEnabled)
        diseaseButton.performClick()
        idle()
        assertEquals(listOf("Álmatlanság", "Emésztési panaszok", "Megfázás", "Torokgyulladás", "Vízvisszatartás", "Zúzódás"), titles())
    }

    @Test
    fun herbsSortWithTheHungarianCollatorAlsoWhenTheTableChanges() {
        openList()
        // Ö and Ü are letters of their own after O and U; Á and Ú sort with A and U.
        inBackground { AppDatabase.getInstance().herbDao().insertHerbs(listOf(
            Herb("11", "Üröm", ""), Herb("12", "Útifű", ""), Herb("13", "Ökörfarkkóró", ""), Herb("14", "Orbáncfű", ""))) }
        // Inserting into the herb table updates the list without a new search; 8 + 4 = 12.
        until { list.adapter!!.itemCount == 12 }
        assertEquals(listOf("Árnika", "Borsmenta", "Citromfű", "Csalán", "Édeskömény", "Hársfavirág", "Kamilla",
            "Orbáncfű", "Ökörfarkkóró", "Útifű", "Üröm", "Zsálya"), titles().map { it.substringBefore(" (") })
        // The first-letter header shows the first row's initial.
        assertEquals("Á", main.findViewById<TextView>(R.id.item_first_letter).text.toString())
    }

    @Test
    fun searchFiltersTheShownListByNameAndLogsTheResult() {
        openList()
        val clear = main.findViewById<View>(R.id.search_clear_button)
        // Search ignores case: "KA" matches the "ka" in Árnika and Kamilla.
        search.setText("KA")
        idle()
        assertEquals(listOf("Árnika (Arnica montana)", "Kamilla (Matricaria chamomilla)"), titles())
        assertTrue(clear.isShown)
        // The foreign name is not searched.
        search.setText("mentha")
        idle()
        assertEquals(emptyList<String>(), titles())
        // An empty result leaves the first-letter header empty.
        assertEquals("", main.findViewById<TextView>(R.id.item_first_letter).text.toString())
        clear.performClick()
        idle()
        assertEquals(8, titles().size)
        // Clearing shows all 8 herbs again and hides the clear button.
        assertFalse(clear.isShown)

        main.findViewById<TextView>(R.id.disease_herb_list_disease_button).performClick()
        idle()
        search.setText("gyulladás")
        idle()
        assertEquals(listOf("Torokgyulladás"), titles())
        // Analytics events are read from the log tag: search carries term_label and screen_name,
        // and an empty result logs search_no_result.
        val events = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        assertTrue(events.any { it.startsWith("event search ") && it.contains("term_label=KA") && it.contains("screen_name=Herbs") })
        assertTrue(events.any { it.startsWith("event search_no_result ") && it.contains("term_label=mentha") })
        assertTrue(events.any { it.startsWith("event search ") && it.contains("term_label=gyulladás") && it.contains("screen_name=Disease") })
    }

    @Test
    fun connectedItemsComeFromTheLinksInLinkOrder() {
        openList()
        // A link to a herb that is not loaded is dropped; a herb without links shows no labels.
        inBackground {
            // Herb 99 is never loaded, so this link must not show up as a label.
            AppDatabase.getInstance().diseaseHerbsDao().insertDiseaseHerbs(listOf(DiseasesHerbals().apply { herbId = "99"; diseaseId = "2" }))
            AppDatabase.getInstance().herbDao().insertHerbs(listOf(Herb("11", "Üröm", "")))
        }
        // Adding Üröm, which has no links, makes 9 herbs.
        until { list.adapter!!.itemCount == 9 }
        search.setText("kamilla")
        idle()
        list.getChildAt(0).performClick()
        idle()
        // Kamilla's labels follow link order, not alphabetical order.
        assertEquals(listOf("Megfázás", "Emésztési panaszok", "Torokgyulladás"), labels(R.id.herb_detail_flow_layout))

        main.onBackPressed()
        until { list?.adapter?.itemCount == 9 }
        search.setText("üröm")
        idle()
        list.getChildAt(0).performClick()
        idle()
        assertEquals(emptyList<String>(), labels(R.id.herb_detail_flow_layout))
        // Without links the whole connecting section is hidden.
        assertFalse(main.findViewById<View>(R.id.herb_detail_connecting_container).isShown)

        main.onBackPressed()
        until { list?.adapter?.itemCount == 9 }
        main.findViewById<TextView>(R.id.disease_herb_list_disease_button).performClick()
        idle()
        search.setText("emésztési")
        idle()
        list.getChildAt(0).performClick()
        idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is DiseaseDetailFragment)
        assertEquals(listOf("Borsmenta", "Édeskömény", "Kamilla"), labels(R.id.disease_detail_flow_layout))
    }

    private fun openList() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        until { count("disease_herb") == 10 }
        main.findViewById<TextView>(R.id.menu_item_herbs_diseaseTv).performClick()
        until { list?.adapter?.itemCount == 8 }
    }

    private fun titles(): List<String> {
        // Binds a fresh holder for each position, so the titles do not depend on which rows are
        // laid out.
        val adapter = list.adapter as DiseaseHerbAdapter
        return (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(list, 0).also { adapter.onBindViewHolder(it, i) }.mTitle.text.toString()
        }
    }

    private fun labels(id: Int): List<String> {
        val flow = main.findViewById<FlowLayout>(id)
        return (0 until flow.childCount).map { (flow.getChildAt(it) as TextView).text.toString() }
    }

    /**
     * Counts rows with a raw query on the app database.
     */
    private fun count(table: String) =
        AppDatabase.getInstance().openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }

    /**
     * Runs the block on a new thread and joins it, so Room is not called on the main thread.
     */
    private fun inBackground(block: () -> Unit) = Thread(block).apply { start(); join() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(20)
        }
    }
}
