package com.alvetor.gyorgytea.ui.calendar

import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeUtil {

    fun isSameDay(compare: Date, compareTo: Date): Boolean {
        val compareCal = Calendar.getInstance()
        compareCal.time = compare
        val compareToCal = Calendar.getInstance()
        compareToCal.time = compareTo
        // Both day of year and year must match, so the same date in different years does not
        // count.
        return compareCal[Calendar.DAY_OF_YEAR] == compareToCal[Calendar.DAY_OF_YEAR] && compareCal[Calendar.YEAR] == compareToCal[Calendar.YEAR]
    }

    fun getDayOfMonth(date: Date): Int {
        val cal = Calendar.getInstance()
        cal.time = date
        return cal[Calendar.DAY_OF_MONTH]
    }

    fun getDayName(date: Date): String {
        val sdf = SimpleDateFormat("E", Locale.getDefault())
        return sdf.format(date)
    }

    fun isSameWeek(date: Date, compareTo: Date): Boolean {
        // Weeks run Monday to Sunday, as getWeekFormatFrom names them.
        val compareCal = Calendar.getInstance()
        compareCal.firstDayOfWeek = Calendar.MONDAY
        compareCal.time = date
        val compareToCal = Calendar.getInstance()
        compareToCal.firstDayOfWeek = Calendar.MONDAY
        compareToCal.time = compareTo
        // The week number and the year that week belongs to are compared.
        return compareCal[Calendar.WEEK_OF_YEAR] == compareToCal[Calendar.WEEK_OF_YEAR] && compareCal.weekYear == compareToCal.weekYear
    }

    // Formats the Monday-Sunday range of the week, naming the second month too when the week spans two
    fun getWeekFormatFrom(date: Date): String {
        val sdf = SimpleDateFormat("MMMM ", Locale.getDefault())
        val month = sdf.format(date)
        val calendar = Calendar.getInstance()
        // DAY_OF_WEEK moves within the Monday-Sunday week containing date, whatever the default
        // locale's first day of week.
        calendar.firstDayOfWeek = Calendar.MONDAY
        calendar.time = date
        calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
        val from = calendar[Calendar.DAY_OF_MONTH]
        val startMonth = calendar[Calendar.MONTH]
        calendar[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
        val to = calendar[Calendar.DAY_OF_MONTH]
        return if (startMonth == calendar[Calendar.MONTH]) {
            // With from 4 and to 10 in one month, this gives the upper-cased month name followed
            // by "4-10.".
            month.toUpperCase() + from + "-" + to + "."
        } else {
            val nextMonth = sdf.format(calendar.time)
            month.toUpperCase() + from + "-" + nextMonth.toUpperCase() + to + "."
        }
    }

    fun getDayDifference(startDate: Date, endDate: Date): Long {
        val diff = endDate.time - startDate.time
        // Dividing by 86,400,000 ms truncates, so 36 hours gives 1. abs makes the argument order
        // irrelevant.
        return Math.abs(diff / DateUtils.DAY_IN_MILLIS)
    }

}
