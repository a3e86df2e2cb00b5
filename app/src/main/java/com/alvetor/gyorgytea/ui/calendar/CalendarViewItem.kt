/*
 * Turns a list of Calendar records into a flat list of view items for a calendar list. It adds a
 * WEEK separator before each record that starts a new week and a HERB item for each record whose
 * herbName is set. Each item keeps its date and a Type, plus at most one of herb, event or
 * program, depending on which constructor built it. A ParseException from a record's date is
 * logged, and the loop goes on to the next record.
 */
package com.alvetor.gyorgytea.ui.calendar

import com.alvetor.gyorgytea.bo.Calendar
import com.alvetor.gyorgytea.bo.Event
import com.alvetor.gyorgytea.bo.Herb
import com.alvetor.gyorgytea.bo.OngoingProgram
import java.text.ParseException
import java.util.Date
import timber.log.Timber

/**
 * The primary constructor is private. WEEK items are built directly with it, so their herb, event
 * and program stay null.
 */
class CalendarViewItem private constructor(
    val date: Date,
    /**
     * Kind of item this entry represents in the calendar list
     */
    val type: Type) {

    var herb: Herb? = null
    var event: Event? = null
    var program: OngoingProgram? = null

    private constructor(date: Date, herb: Herb?) : this(date, Type.HERB) {
        this.herb = herb
    }

    constructor(date: Date, program: OngoingProgram) : this(date, Type.PROGRAM) {
        this.program = program
    }

    constructor(date: Date, event: Event) : this(date, Type.EVENT) {
        this.event = event
    }

    enum class Type {
        HERB,
        EVENT,
        WEEK,
        PROGRAM
    }

    companion object {

        /**
         * Example: herb records on Monday, Tuesday and the next Monday give HERB, HERB, WEEK,
         * HERB. No separator comes before the first record because i starts at 0.
         */
        internal fun convertToCalendarList(calendarList: List<Calendar>): List<CalendarViewItem> {
            val viewList = ArrayList<CalendarViewItem>(calendarList.size)
            val size = calendarList.size

            // A WEEK separator is inserted whenever a new week starts
            var calendarItem: Calendar
            for (i in 0 until size) {
                calendarItem = calendarList[i]
                try {
                    // Only neighbouring records are compared, so separators match weeks only if
                    // the list is in date order.
                    if (i > 0 && !TimeUtil.isSameWeek(calendarItem.dateAsDate, calendarList[i - 1].dateAsDate)) {
                        viewList.add(
                            CalendarViewItem(
                                calendarItem.dateAsDate,
                                Type.WEEK
                            )
                        )
                    }

                    // Records without herbName add no item but still serve as the previous record
                    // in the next week check. The item gets calendarItem.herb, not the name.
                    if (calendarItem.herbName != null) {
                        viewList.add(
                            CalendarViewItem(
                                calendarItem.dateAsDate,
                                calendarItem.herb
                            )
                        )
                    }

                } catch (e: ParseException) {
                    Timber.e(e, "Failed to parse calendar date")
                }

            }

            return viewList
        }
    }
}
