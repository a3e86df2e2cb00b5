/*
 * Robolectric tests for the program list screen. They cover the row titles, the duration texts,
 * and the lock icon that marks ongoing programs, as well as how many times the adapter is
 * refreshed after changes. launch() goes through SplashActivity, waits until the sync has stored
 * programs, and then runs the test's own database changes on a joined background thread. rows()
 * reads every row by scrolling to it, and returns an empty list while the list screen is not
 * shown, so it can be polled.
 */
package com.alvetor.gyorgytea.ui.programs

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.TestServer
import com.alvetor.gyorgytea.idle
import com.alvetor.gyorgytea.bo.OngoingProgram
import com.alvetor.gyorgytea.bo.Program
import com.alvetor.gyorgytea.db.AppDatabase
import com.alvetor.gyorgytea.ui.main.MainActivity
import com.alvetor.gyorgytea.ui.program.ProgramDetailFragment
import com.alvetor.gyorgytea.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProgramListTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = TestServer.start()
    }

    /** Launches the app, lets the sync store the programs and then runs [store] on a background thread. */
    private fun launch(store: (AppDatabase) -> Unit): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // moveToFirst is false on an empty cursor, so the condition stays false instead of
        // throwing.
        idle { AppDatabase.getInstance().openHelper.readableDatabase.query("SELECT COUNT(*) FROM program")
                .use { it.moveToFirst() && it.getInt(0) > 0 } }
        // Joining makes the changes visible before the test opens any screen.
        Thread { store(AppDatabase.getInstance()) }.apply { start(); join() }
        return main
    }

    /** Title, duration and lock icon of each row. */
    private fun rows(main: MainActivity): List<Triple<String, String, Int>> {
        val list = main.findViewById<RecyclerView?>(R.id.programlist_list) ?: return emptyList()
        return (0 until list.adapter!!.itemCount).map { i ->
            list.scrollToPosition(i)
            idle()
            val row = list.findViewHolderForAdapterPosition(i)!!.itemView
            Triple(row.findViewById<TextView>(R.id.programlist_item_title).text.toString(),
                    row.findViewById<TextView>(R.id.programlist_item_duration).text.toString(),
                    shadowOf(row.findViewById<ImageView>(R.id.programlist_item_status).drawable).createdFromResId)
        }
    }

    @Test
    fun homeCardListsActiveProgramsWithOngoingMarkedAndTapOpensDetail() {
        // Marking program 2 as ongoing should open the lock on the second row only; the startDate
        // "x" is never read by this assertion.
        val main = launch { db -> db.ongoingProgramDao().insertProgram(OngoingProgram().apply { id = 2; startDate = "x" }) }
        main.findViewById<View>(R.id.start_programs_card).performClick()
        // The list comes first, the ongoing marks after it.
        idle { rows(main).any { it.third == R.drawable.ic_lock_open } }

        val rows = rows(main)
        assertEquals(listOf("Téli immunerősítő kúra", "Emésztést segítő kúra", "Nyugodt éjszakák kúra"), rows.map { it.first })
        assertEquals(listOf(R.drawable.ic_lock_closed, R.drawable.ic_lock_open, R.drawable.ic_lock_closed), rows.map { it.third })

        // Position 2 is the third row, "Nyugodt éjszakák kúra".
        main.findViewById<RecyclerView>(R.id.programlist_list).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is ProgramDetailFragment)
        assertEquals("Nyugodt éjszakák kúra", main.findViewById<TextView>(R.id.program_detail_name).text.toString())
    }

    @Test
    fun afterADetailAndProgramChangesTheListIsShownOncePerChange() {
        val main = launch { }
        main.findViewById<View>(R.id.start_programs_card).performClick()
        idle { rows(main).size == 3 }
        main.findViewById<RecyclerView>(R.id.programlist_list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        main.onBackPressed()
        // Waits at least one second after going back so that refreshes caused by returning are
        // over before counting starts.
        val back = System.currentTimeMillis() + 1000
        idle { rows(main).size == 3 && System.currentTimeMillis() > back }

        var shown = 0
        // onChanged counts whole-list refreshes from notifyDataSetChanged.
        main.findViewById<RecyclerView>(R.id.programlist_list).adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { shown++ }
        })
        // A program change shows the list, then again with its ongoing marks; an ongoing change once more.
        Thread { AppDatabase.getInstance().programDao().insertPrograms(listOf(Program().apply { id = 9; title = "Új"; isActive = true })) }.apply { start(); join() }
        idle { shown >= 2 }
        Thread { AppDatabase.getInstance().ongoingProgramDao().insertProgram(OngoingProgram().apply { id = 9; startDate = "x" }) }.apply { start(); join() }
        // The extra second lets any surplus refresh arrive, so the exact count of 3 below is
        // meaningful.
        val settled = System.currentTimeMillis() + 1000
        idle { shown >= 3 && System.currentTimeMillis() > settled }
        assertEquals(3, shown)
        assertEquals(R.drawable.ic_lock_open, rows(main).single { it.first == "Új" }.third)
    }

    @Test
    fun lengthsUnder30ShowInDaysOthersInWholeMonthsAndInactiveProgramsStayOut() {
        // Ids are 1 to 6 and titles T plus the length; only the 10-day program is inactive.
        val main = launch { db ->
            db.programDao().deleteAll()
            db.programDao().insertPrograms(listOf(1, 29, 30, 59, 60, 10).mapIndexed { i, days ->
                Program().apply { id = i + 1; title = "T$days"; length = days; isActive = days != 10 }
            })
        }
        main.findViewById<View>(R.id.menu_item_program_list).performClick()
        idle { rows(main).isNotEmpty() }
        // Lengths under 30 days are shown in days, and others in whole months rounded down: 59/30
        // gives 1 and 60/30 gives 2. T10 is missing because it is inactive.
        assertEquals(listOf("T1" to "1 nap", "T29" to "29 nap", "T30" to "1 hónap", "T59" to "1 hónap", "T60" to "2 hónap"),
                rows(main).map { it.first to it.second })
    }
}
