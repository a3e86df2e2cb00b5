/*
 * Robolectric tests of the calendar screen, run against the shared TestServer. Each UI test calls
 * launch, which waits for the sync to store programs and then replaces the calendar and event
 * tables with fixed rows around today. It also stores the given ongoing programs before the
 * calendar is opened from the menu. The tests read every adapter item to check order and row
 * types, tap rows through clickRow, and check the resulting fragments, dialogs and started
 * intents. The last two tests call TimeUtil directly. Every date comes from day() relative to the
 * run date, so the expectations move with it.
 */
package com.alvetor.gyorgytea.ui.calendar

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.TestServer
import com.alvetor.gyorgytea.idle
import com.alvetor.gyorgytea.query
import com.alvetor.gyorgytea.bl.FragmentManager
import com.alvetor.gyorgytea.bo.Calendar as CalendarRow
import com.alvetor.gyorgytea.bo.Event
import com.alvetor.gyorgytea.bo.OngoingProgram
import com.alvetor.gyorgytea.db.AppDatabase
import com.alvetor.gyorgytea.ui.calendar.CalendarViewItem.Type
import com.alvetor.gyorgytea.ui.herb.HerbDetailFragment
import com.alvetor.gyorgytea.ui.main.MainActivity
import com.alvetor.gyorgytea.ui.program.ProgramDetailFragment
import com.alvetor.gyorgytea.ui.splash.SplashActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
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
class CalendarTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = TestServer.start()
    }

    /**
     * Formats today plus offset days in the default locale: day(-1) is yesterday as yyyy-MM-dd,
     * and the pattern "d" gives the bare day of month that the sticky header shows.
     */
    private fun day(offset: Int, pattern: String = "yyyy-MM-dd"): String = SimpleDateFormat(pattern, Locale.getDefault())
            .format(Calendar.getInstance().apply { add(Calendar.DATE, offset) }.time)

    /** Launches the app, lets the sync store the programs, then puts in days -10..10 around today, two events and [programs]. */
    private fun launch(vararg programs: OngoingProgram): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // MainActivity is built from the intent the splash screen started, so it receives whatever
        // that intent carries.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // Waits until the sync has stored at least one program before the tables below are
        // rewritten.
        idle { query("SELECT COUNT(*) FROM program") != "0" }
        // The database work runs on its own thread and is joined, because Room rejects queries on
        // the main thread unless it is configured to allow them.
        Thread {
            val db = AppDatabase.getInstance()
            db.calendarDao().deleteAll()
            // Ids run 1..21 for offsets -10..10, and herbId cycles through 1..9: offset -10 gives
            // 1, -2 gives 9 and -1 gives 1 again. Each name H<offset> ties a herb row to its day.
            db.calendarDao().insertCalendar((-10..10).map { i ->
                CalendarRow().apply { id = i + 11; herbId = "${(i + 10) % 9 + 1}"; herbName = "H$i"; date = day(i) }
            })
            db.eventDao().deleteAll()
            // Event 1 falls on day +2 and has a link; event 2 falls on day -12, before the first
            // calendar day, and has none.
            db.eventDao().insertEvents(listOf(Event(1, "E2", day(2), "https://example.com/e"), Event(2, "E-12", day(-12))))
            programs.forEach { db.ongoingProgramDao().insertProgram(it) }
        }.apply { start(); join() }
        return main
    }

    private fun program(startOffset: Int) = OngoingProgram().apply {
        // The start date uses the same "yyyy. MMMM dd." pattern that the program dialog displays;
        // positions 0..2 map to herbs A, B and C.
        id = 1; title = "P"; length = 7; startDate = day(startOffset, "yyyy. MMMM dd.")
        herbByPosition = mapOf(0 to "A", 1 to "B", 2 to "C")
    }

    private fun openCalendar(main: MainActivity): RecyclerView {
        main.findViewById<View>(R.id.menu_item_calendarTv).performClick()
        idle { main.findViewById<View?>(R.id.calendar_list_container)?.visibility == View.VISIBLE }
        return main.findViewById(R.id.calendar_list)
    }

    private fun items(list: RecyclerView) = (list.adapter as CalendarAdapter).let { a -> (0 until a.itemCount).map { a.getItem(it) } }

    /**
     * Scrolls first, because findViewHolderForAdapterPosition returns null for a position that has
     * no bound holder, and the !! would then throw.
     */
    private fun clickRow(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    @Test
    fun calendarShowsDaysEventsAndProgramDaysAroundTodayAndOpensTappedItems() {
        // The program starts yesterday, so today is its position 1.
        val main = launch(program(-1))
        val list = openCalendar(main)
        val items = items(list)

        // Every calendar row gives one herb item, in date order.
        assertEquals((-10..10).map { "H$it" }, items.filter { it.type == Type.HERB }.map { it.herb!!.name })
        val event = items.indexOfFirst { it.event?.title == "E2" }
        // The day +2 event comes right after that day's herb.
        assertEquals("H2", items[event - 1].herb!!.name)
        // Although length is 7, only the three days in herbByPosition appear: -1, 0 and +1.
        assertEquals(listOf(day(-1), day(0), day(1)), items.filter { it.type == Type.PROGRAM }.map { format(it.date) })
        // Today's row is at the top, the sticky header shows it marked, and today's program row names day 1's herbs.
        val layoutManager = list.layoutManager as LinearLayoutManager
        val today = items.indexOfFirst { format(it.date) == day(0) }
        assertEquals(today, layoutManager.findFirstVisibleItemPosition())
        val header = main.findViewById<TextView>(R.id.calendar_item_day)
        assertEquals(day(0, "d"), header.text.toString())
        assertEquals(ContextCompat.getColor(main, R.color.white), header.currentTextColor)
        // Today's program row shows position 1's herb, "B".
        assertEquals("B", list.findViewHolderForAdapterPosition(items.indexOfFirst { it.type == Type.PROGRAM && format(it.date) == day(0) })!!
                .itemView.findViewById<TextView>(R.id.calendar_item_herb_list).text.toString())

        // The today button shows once today is scrolled away and brings it back.
        list.scrollToPosition(0)
        idle()
        val todayButton = main.findViewById<View>(R.id.calendar_today)
        assertEquals(View.VISIBLE, todayButton.visibility)
        todayButton.performClick()
        // The click may scroll smoothly, so the test idles until today is at the top again.
        idle { layoutManager.findFirstVisibleItemPosition() == today }
        assertEquals(today, layoutManager.findFirstVisibleItemPosition())

        // A tap between a data change and the next layout does nothing.
        list.adapter!!.notifyDataSetChanged()
        list.getChildAt(0).performClick()
        idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is CalendarFragment)

        // An event tap opens its link, a herb tap the herb's detail.
        shadowOf(main.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/e")),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        clickRow(list, event)
        assertEquals("https://example.com/e", shadowOf(main).nextStartedActivity.dataString)
        clickRow(list, items.indexOfFirst { it.herb?.name == "H0" })
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is HerbDetailFragment)
    }

    @Test
    fun programDialogStoresNotificationStopsProgramAndAddButtonPicksProgram() {
        // Starting today puts the first program row on day 0, position 0.
        val main = launch(program(0))
        var list = openCalendar(main)
        val first = items(list).indexOfFirst { it.type == Type.PROGRAM }
        clickRow(list, first)
        var dialog = ShadowDialog.getLatestDialog()
        assertEquals("P", dialog.findViewById<TextView>(R.id.modify_program_name).text.toString())
        // The length is shown with the unit "nap".
        assertEquals("7 nap", dialog.findViewById<TextView>(R.id.modify_program_length).text.toString())
        assertEquals(day(0, "yyyy. MMMM dd."), dialog.findViewById<TextView>(R.id.modify_program_start_date).text.toString())
        dialog.findViewById<View>(R.id.modify_program_notification_switch).performClick()
        dialog.findViewById<View>(R.id.modify_program_close).performClick()
        // The notification flag is written asynchronously, so the test polls the database for it.
        idle { query("SELECT has_notification FROM ongoing_program") == "1" }
        assertEquals("1", query("SELECT has_notification FROM ongoing_program"))

        clickRow(list, first)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.modify_program_show_button).performClick()
        idle()
        val detail = main.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertTrue(detail is ProgramDetailFragment)
        assertEquals("P", detail!!.requireView().findViewById<TextView>(R.id.program_detail_name).text.toString())

        main.onBackPressed()
        idle { main.findViewById<View?>(R.id.calendar_list_container)?.visibility == View.VISIBLE }
        // The list is looked up again after the back navigation.
        list = main.findViewById(R.id.calendar_list)
        clickRow(list, first)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.modify_program_stop_button).performClick()
        // Stop deletes the ongoing_program row, and its program rows leave the list.
        idle { query("SELECT COUNT(*) FROM ongoing_program") == "0" }
        assertEquals("0", query("SELECT COUNT(*) FROM ongoing_program"))
        assertTrue(items(list).none { it.type == Type.PROGRAM })

        // The add button lists the active programs; a pick opens that program's detail.
        main.findViewById<View>(R.id.calendar_add_program).performClick()
        idle()
        dialog = ShadowDialog.getLatestDialog()
        val programs = dialog.findViewById<RecyclerView>(R.id.dialog_add_programs_list)
        // The three rows come from the programs the sync stored, not from ongoing_program.
        assertEquals(3, programs.adapter!!.itemCount)
        val row = programs.findViewHolderForAdapterPosition(1)!!.itemView
        val title = row.findViewById<TextView>(R.id.programlist_item_title).text.toString()
        row.performClick()
        idle()
        // Picking a program closes the dialog and opens the detail with the same title.
        assertTrue(!dialog.isShowing)
        assertEquals(title, main.findViewById<TextView>(R.id.program_detail_name).text.toString())
    }

    @Test
    fun mergePlacesEventsAndProgramDaysByDateWithSeparatorsAtWeekStarts() {
        // An unparseable start date ("x") must yield no program days.
        val broken = OngoingProgram().apply { id = 5; startDate = "x"; herbByPosition = mapOf(0 to "X") }
        // program(0) keeps positions 0 and 2, so it gives days 0 and 2. The expected list below
        // holds no days -5..-3, so the program passed to the fragment with id 9 takes the place of
        // the stored id 9.
        val main = launch(program(0).apply { herbByPosition = mapOf(0 to "A", 2 to "C") }, broken, program(-5).apply { id = 9 })
        // The calendar opened for a program just started shows its days even before its row is stored.
        val added = program(5).apply { id = 9; herbByPosition = mapOf(0 to "D", 1 to "E") }
        // The fragment is opened with the program directly, not through the menu.
        FragmentManager.replaceWithBackStack(main.supportFragmentManager, R.id.fragment_container, CalendarFragment.getInstance(added))
        idle { main.findViewById<View?>(R.id.calendar_list_container)?.visibility == View.VISIBLE }
        val items = items(main.findViewById(R.id.calendar_list))
        val dates = items.map { format(it.date) }

        assertEquals(dates.sorted(), dates)
        // The day -12 event lies before every calendar row and sorts first.
        assertEquals("E-12", items[0].event?.title)
        assertEquals(listOf(day(0) to 1, day(2) to 1, day(5) to 9, day(6) to 9),
                items.filter { it.type == Type.PROGRAM }.map { format(it.date) to it.program!!.id })
        // Events and program days follow their day's herb; a week separator opens each week after the first.
        items.forEachIndexed { i, item -> if (item.type == Type.EVENT || item.type == Type.PROGRAM) assertTrue(i == 0 || dates[i - 1] == dates[i]) }
        // Mondays from -9 to 10 count; a Monday on -10, the first calendar day, would get no
        // separator.
        val weekStarts = (-9..10).filter { Calendar.getInstance().apply { add(Calendar.DATE, it) }[Calendar.DAY_OF_WEEK] == Calendar.MONDAY }
        assertEquals(weekStarts.map { day(it) }, items.filter { it.type == Type.WEEK }.map { format(it.date) })
        // Each separator sits directly before the herb row of its own Monday.
        items.forEachIndexed { i, item -> if (item.type == Type.WEEK) assertEquals(Type.HERB to dates[i], items[i + 1].type to dates[i + 1]) }
    }

    @Test
    fun dayDifferenceCountsWholeDaysInEitherOrder() {
        val start = Date(1_700_000_000_000)
        // 36 hours gives one whole day in either argument order.
        assertEquals(1L, TimeUtil.getDayDifference(start, Date(start.time + 36 * 3_600_000L)))
        assertEquals(1L, TimeUtil.getDayDifference(Date(start.time + 36 * 3_600_000L), start))
        // One millisecond short of 24 hours gives 0, so partial days are dropped.
        assertEquals(0L, TimeUtil.getDayDifference(start, Date(start.time + 86_399_999L)))
        assertEquals(10L, TimeUtil.getDayDifference(start, Date(start.time + 10 * 86_400_000L)))
    }

    @Test
    fun weeksRunFromMondayToSundayWhateverDayTheLocaleStartsThemOn() {
        // The host's locale, en-US, starts weeks on Sunday.
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // This confirms the locale's week starts on Sunday, so the checks below really test
        // Monday-based weeks. 2026-12-13 is a Sunday, and 2026-11-30 is a Monday whose week
        // crosses into December.
        assertEquals(Calendar.SUNDAY, Calendar.getInstance().firstDayOfWeek)
        assertEquals("DECEMBER 7-13.", TimeUtil.getWeekFormatFrom(date.parse("2026-12-13")!!))
        assertEquals("NOVEMBER 30-DECEMBER 6.", TimeUtil.getWeekFormatFrom(date.parse("2026-11-30")!!))
        // Sunday the 13th shares a week with Monday the 7th, but not with Monday the 14th.
        assertTrue(TimeUtil.isSameWeek(date.parse("2026-12-13")!!, date.parse("2026-12-07")!!))
        assertTrue(!TimeUtil.isSameWeek(date.parse("2026-12-13")!!, date.parse("2026-12-14")!!))
    }

    private fun format(date: Date) = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)
}
