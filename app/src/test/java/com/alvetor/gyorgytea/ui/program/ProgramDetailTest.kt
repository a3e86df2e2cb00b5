/*
 * Robolectric tests for the program detail screen. The first test checks the screen's texts, its
 * link, its herb list, and the start dialog that stores an ongoing program and shows its days in
 * the calendar. The second test checks the remaining-days text of ongoing programs. launch()
 * starts SplashActivity, hands the intent it started to MainActivity and waits until the program
 * table has rows. day() formats today plus an offset with the default locale, so expected values
 * are built in the same format as the screens' date texts.
 */
package com.alvetor.gyorgytea.ui.program

import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.TestServer
import com.alvetor.gyorgytea.idle
import com.alvetor.gyorgytea.query
import com.alvetor.gyorgytea.bl.FragmentManager
import com.alvetor.gyorgytea.bo.OngoingProgram
import com.alvetor.gyorgytea.bo.Program
import com.alvetor.gyorgytea.db.AppDatabase
import com.alvetor.gyorgytea.ui.calendar.CalendarAdapter
import com.alvetor.gyorgytea.ui.calendar.CalendarFragment
import com.alvetor.gyorgytea.ui.calendar.CalendarViewItem
import com.alvetor.gyorgytea.ui.herb.HerbDetailFragment
import com.alvetor.gyorgytea.ui.main.MainActivity
import com.alvetor.gyorgytea.ui.splash.SplashActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProgramDetailTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = TestServer.start()
    }

    /**
     * The default pattern is the one the start dialog and the stored start_date are compared
     * against; the calendar check passes yyyy-MM-dd instead.
     */
    private fun day(offset: Int, pattern: String = "yyyy. MMMM dd."): String = SimpleDateFormat(pattern, Locale.getDefault())
            .format(Calendar.getInstance().apply { add(Calendar.DATE, offset) }.time)

    private fun launch(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Building MainActivity from the splash's recorded intent reproduces the normal launch
        // path, including any extras the splash adds.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        idle { query("SELECT COUNT(*) FROM program") != "0" }
        return main
    }

    /**
     * On a missing view the nullable chain yields the string "null" instead of throwing, so this
     * helper can be polled before a screen appears.
     */
    private fun text(main: MainActivity, id: Int) = main.findViewById<TextView?>(id)?.text.toString()

    @Test
    fun detailShowsProgramOpensLinksAndHerbsAndStartingShowsItInCalendar() {
        val main = launch()
        main.findViewById<View>(R.id.menu_item_program_list).performClick()
        // Waits until row 0 has a laid-out view holder, which only exists once the list has bound
        // its first item.
        idle { main.findViewById<RecyclerView?>(R.id.programlist_list)?.findViewHolderForAdapterPosition(0) != null }
        main.findViewById<RecyclerView>(R.id.programlist_list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()

        assertEquals("Téli immunerősítő kúra", text(main, R.id.program_detail_name))
        assertEquals("Hét napon át naponta egy csésze tea a megfázás megelőzésére.", text(main, R.id.program_detail_description).trim())
        assertEquals("7 nap", text(main, R.id.program_detail_program_length))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.program_detail_image).visibility)
        val herbs = main.findViewById<RecyclerView>(R.id.program_detail_herb_list)
        assertEquals(3, herbs.adapter!!.itemCount)

        // Only this exact link resolves to the fake browser, so the assertion below also checks
        // which address the button opens.
        shadowOf(main.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/kurak/1")),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        main.findViewById<View>(R.id.program_detail_target_button).performClick()
        assertEquals("https://example.com/kurak/1", shadowOf(main).nextStartedActivity.dataString)

        // Opening a herb and pressing back returns to the same program detail, whose start button
        // is used next.
        herbs.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is HerbDetailFragment)
        main.onBackPressed()
        idle()

        // The start dialog: today by default, a picked date instead, the notification switch.
        main.findViewById<View>(R.id.program_detail_start_button).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog starts with today's date.
        assertEquals(day(0), dialog.findViewById<TextView>(R.id.start_program_start_date).text.toString())
        dialog.findViewById<View>(R.id.start_program_modify_date_button).performClick()
        idle()
        // The modify button opens a DatePickerDialog on top of the start dialog, so it is now the
        // latest dialog; updateDate and its positive button set tomorrow.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DATE, 1) }
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH))
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(day(1), dialog.findViewById<TextView>(R.id.start_program_start_date).text.toString())
        // Toggling the switch makes has_notification 1, which the stored query requires.
        dialog.findViewById<View>(R.id.start_program_notification_switch).performClick()
        dialog.findViewById<View>(R.id.start_program_start_button).performClick()
        val stored = "SELECT start_date FROM ongoing_program WHERE id = 1 AND has_notification = 1"
        // Waits both for the calendar screen and for the stored row, since the test does not
        // assume they happen in order.
        idle { main.findViewById<View?>(R.id.calendar_list_container)?.visibility == View.VISIBLE && query(stored) != null }

        assertEquals(day(1), query(stored))
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is CalendarFragment)
        val adapter = main.findViewById<RecyclerView>(R.id.calendar_list).adapter as CalendarAdapter
        val programDays = (0 until adapter.itemCount).map { adapter.getItem(it) }.filter { it.type == CalendarViewItem.Type.PROGRAM }
        // The program is 7 days long and starts tomorrow, so its PROGRAM items are expected on
        // days +1 through +7.
        assertEquals((1..7).map { day(it, "yyyy-MM-dd") }, programDays.map { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(it.date) })
    }

    @Test
    fun ongoingProgramShowsWholeRemainingDaysAndEndedOnceUnderOneDayIsLeft() {
        val main = launch()
        val program = Program().apply { id = 3; title = "P"; length = 10; isOngoing = true }
        // Each pair is a start offset and the expected text for a 10-day program. The values fit
        // length minus days elapsed minus one: 10−0−1=9 and 10−8−1=1, while 10−9−1=0 and anything
        // below is shown as ended.
        for ((start, expected) in listOf(0 to "Még 9 nap van hátra", -8 to "Még 1 nap van hátra", -9 to "A kúra véget ért", -30 to "A kúra véget ért")) {
            // The insert runs on its own thread and is joined, so the row is stored before the
            // fragment reads it.
            Thread { AppDatabase.getInstance().ongoingProgramDao().insertProgram(OngoingProgram.from(program).apply { startDate = day(start) }) }
                    .apply { start(); join() }
            // A new detail fragment per case makes each case read the row just stored.
            FragmentManager.replaceWithBackStack(main.supportFragmentManager, R.id.fragment_container, ProgramDetailFragment.getInstance(program))
            idle()
            idle { text(main, R.id.program_detail_program_length) == expected }
            assertEquals(expected, text(main, R.id.program_detail_program_length))
        }
    }
}
