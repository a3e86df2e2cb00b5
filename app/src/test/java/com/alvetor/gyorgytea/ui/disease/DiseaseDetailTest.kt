/*
 * Robolectric tests of the disease detail screen against TestServer. Each test waits until the
 * sync has stored the 10 disease_herb links. It then reaches a disease either through the drawer
 * list and search, or by putting DiseaseDetailFragment in place directly. The tests check the
 * texts and herb labels, the label taps, the back entries, and how the labels react to a new link.
 * until idles the main looper every 20 ms for up to 20 seconds, since the database and network
 * work finishes off the main thread.
 */
package com.alvetor.gyorgytea.ui.disease

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.TestServer
import com.alvetor.gyorgytea.bl.FragmentManager
import com.alvetor.gyorgytea.bo.DiseasesHerbals
import com.alvetor.gyorgytea.db.AppDatabase
import com.alvetor.gyorgytea.ui.disease_herb_list.DiseaseHerbListFragment
import com.alvetor.gyorgytea.ui.herb.HerbDetailFragment
import com.alvetor.gyorgytea.ui.main.MainActivity
import org.apmem.tools.layouts.FlowLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DiseaseDetailTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = TestServer.start()
    }

    @Test
    fun diseaseShowsItsTextsAndHerbLabelsThatOpenTheHerb() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Ten link rows show the sync has finished storing them.
        until { AppDatabase.getInstance().openHelper.readableDatabase.query("SELECT COUNT(*) FROM disease_herb").use { it.moveToFirst(); it.getInt(0) } == 10 }
        main.findViewById<TextView>(R.id.menu_item_herbs_diseaseTv).performClick()
        // The disease button is polled until it exists and is enabled.
        until { main.findViewById<TextView>(R.id.disease_herb_list_disease_button)?.isEnabled == true }
        main.findViewById<TextView>(R.id.disease_herb_list_disease_button).performClick()
        idle()
        // The lowercase search term still finds "Megfázás".
        main.findViewById<EditText>(R.id.disease_herb_list_search_bar).setText("megfázás")
        idle()
        main.findViewById<RecyclerView>(R.id.disease_herb_list).getChildAt(0).performClick()
        idle()

        assertEquals("Megfázás", main.findViewById<TextView>(R.id.disease_detail_name).text.toString())
        assertEquals("Felső légúti hurut, orrfolyás, hőemelkedés.", main.findViewById<TextView>(R.id.disease_detail_description).text.toString().trim())
        val flow = main.findViewById<FlowLayout>(R.id.disease_detail_flow_layout)
        assertEquals(listOf("Hársfavirág", "Kamilla"), (0 until flow.childCount).map { (flow.getChildAt(it) as TextView).text.toString() })

        // Label 1 is Kamilla, per the assertion above.
        flow.getChildAt(1).performClick()
        until { main.findViewById<TextView>(R.id.herb_detail_name)?.text?.isNotEmpty() == true }
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is HerbDetailFragment)
        assertEquals("Kamilla", main.findViewById<TextView>(R.id.herb_detail_name).text.toString())

        // The back entries lead back to the disease, then to the list.
        main.findViewById<View>(R.id.herb_detail_back).performClick()
        idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is DiseaseDetailFragment)
        main.findViewById<View>(R.id.disease_detail_back).performClick()
        idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is DiseaseHerbListFragment)
    }

    @Test
    fun afterAHerbAndANewLinkTheDiseaseShowsItsLabelsOnceDrawnOnce() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        until { AppDatabase.getInstance().openHelper.readableDatabase.query("SELECT COUNT(*) FROM disease_herb").use { it.moveToFirst(); it.getInt(0) } == 10 }
        // Disease "1" has two linked herbs, which the wait below relies on.
        FragmentManager.replaceWithBackStack(main.supportFragmentManager, R.id.fragment_container, DiseaseDetailFragment.getInstance("1"))
        fun flow() = main.findViewById<FlowLayout>(R.id.disease_detail_flow_layout)
        fun labels() = flow()?.let { f -> (0 until f.childCount).map { (f.getChildAt(it) as TextView).text.toString() } }
        until { labels()?.size == 2 }
        flow().getChildAt(0).performClick()
        until { main.findViewById<TextView>(R.id.herb_detail_name)?.text?.isNotEmpty() == true }
        main.findViewById<View>(R.id.herb_detail_back).performClick()
        // Returning from the herb rebuilds the labels, so the test waits for them again.
        until { labels()?.size == 2 }

        var added = 0
        // Child additions are counted only from this point on.
        flow().setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) { added++ }
            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        Thread { AppDatabase.getInstance().diseaseHerbsDao().insertDiseaseHerbs(listOf(DiseasesHerbals().apply { herbId = "1"; diseaseId = "1" })) }
            .apply { start(); join() }
        // Waits at least one second after three additions, so any later redraw would be counted.
        // Exactly 3 means the three labels were added once.
        val settled = System.currentTimeMillis() + 1000
        until { added >= 3 && System.currentTimeMillis() > settled }
        assertEquals(3, added)
        assertEquals(3, labels()!!.size)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(20)
        }
    }
}
