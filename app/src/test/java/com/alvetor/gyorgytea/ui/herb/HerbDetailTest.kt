/*
 * Robolectric tests that open MainActivity against a TestServer started once for the class and
 * check the herb detail screen. The first test reaches the screen through the home card, the herb
 * list and its search bar. The second test deletes the herb's stored row and places
 * HerbDetailFragment directly. Every test calls start() first, which sets main and waits for the
 * initial data. until() polls with the main looper idled and gives up after 20 seconds without
 * failing, so the assertions that follow report any timeout.
 */
package com.alvetor.gyorgytea.ui.herb

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.TestServer
import com.alvetor.gyorgytea.bl.FragmentManager
import com.alvetor.gyorgytea.db.AppDatabase
import com.alvetor.gyorgytea.ui.disease.DiseaseDetailFragment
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

@RunWith(RobolectricTestRunner::class)
class HerbDetailTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = TestServer.start()
    }

    /**
     * Assigned only by start(), so each test must call start() before touching any view.
     */
    private lateinit var main: MainActivity

    @Test
    fun herbFromTheHomeCardShowsItsTextsWebshopAndDiseaseLabels() {
        start()
        main.findViewById<View>(R.id.start_disease_herb_list_card).performClick()
        // Waits for all 8 rows so the search below filters a fully loaded list rather than a
        // partial one.
        until { main.findViewById<RecyclerView>(R.id.disease_herb_list)?.adapter?.itemCount == 8 }
        main.findViewById<EditText>(R.id.disease_herb_list_search_bar).setText("kamilla")
        // Lets the filter run on the main looper before the first remaining row is tapped.
        idle()
        main.findViewById<RecyclerView>(R.id.disease_herb_list).getChildAt(0).performClick()
        idle()

        assertEquals("Kamilla", text(R.id.herb_detail_name))
        assertEquals("Matricaria chamomilla", text(R.id.herb_detail_foreign_name))
        assertEquals("Gyulladáscsökkentő, torokgyulladásra gargarizálva, gyomorpanaszokra teaként.", text(R.id.herb_detail_description).trim())
        // A fake activity that accepts https VIEW intents, so the webshop button's intent resolves
        // and is recorded instead of finding no handler.
        val browser = ComponentName("browser", "Browser")
        shadowOf(main.packageManager).addActivityIfNotPresent(browser)
        shadowOf(main.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("https") })
        main.findViewById<View>(R.id.herb_detail_goto_webshop_button).performClick()
        // nextStartedActivity removes and returns the intent the button started.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://example.com/webshop/kamilla", started.dataString)
        assertEquals(listOf("Megfázás", "Emésztési panaszok", "Torokgyulladás"), labels())

        idle()
        val flow = main.findViewById<FlowLayout>(R.id.herb_detail_flow_layout)
        // Child 1 is "Emésztési panaszok" according to the label order asserted above, and the
        // test expects that disease's detail screen.
        flow.getChildAt(1).performClick()
        until { main.findViewById<TextView>(R.id.disease_detail_name)?.text?.isNotEmpty() == true }
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is DiseaseDetailFragment)
        assertEquals("Emésztési panaszok", text(R.id.disease_detail_name))
    }

    @Test
    fun herbMissingFromTheDatabaseIsLookedUpFromTheServer() {
        start()
        // With herb 7 gone from the local table, the detail screen can only get its name and texts
        // from the server.
        AppDatabase.getInstance().openHelper.writableDatabase.execSQL("DELETE FROM herb WHERE id = ?", arrayOf("7"))
        FragmentManager.replaceWithBackStack(main.supportFragmentManager, R.id.fragment_container, HerbDetailFragment.getInstance("7", true))
        // The name and the labels are awaited together because the test does not rely on them
        // arriving in the same looper pass.
        until { main.findViewById<TextView>(R.id.herb_detail_name)?.text?.isNotEmpty() == true && labels().isNotEmpty() }

        assertEquals("Kamilla", text(R.id.herb_detail_name))
        assertEquals("Matricaria chamomilla", text(R.id.herb_detail_foreign_name))
        assertTrue(text(R.id.herb_detail_description).startsWith("Gyulladáscsökkentő"))
        // The web page's herb list carries no webshop address, so the button stays hidden.
        assertFalse(main.findViewById<View>(R.id.herb_detail_goto_webshop_button).isShown)
        // The labels still come from the stored links, sorted by name.
        assertEquals(listOf("Emésztési panaszok", "Megfázás", "Torokgyulladás"), labels())
    }

    private fun start() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Ten rows in disease_herb is the sign that the initial sync has stored its data.
        until { count("disease_herb") == 10 }
    }

    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()

    private fun labels(): List<String> {
        // Returns an empty list while the detail layout is not shown, so until() can poll this
        // before the screen appears.
        val flow = main.findViewById<FlowLayout>(R.id.herb_detail_flow_layout) ?: return emptyList()
        // Every child of the flow layout is cast to TextView, so a child of any other type fails
        // the test.
        return (0 until flow.childCount).map { (flow.getChildAt(it) as TextView).text.toString() }
    }

    private fun count(table: String) =
        AppDatabase.getInstance().openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }

    /**
     * Runs every task currently queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls done() every 20 ms, idling the looper between checks, until it holds or 20 seconds
     * pass.
     */
    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(20)
        }
    }
}
