/*
 * Formats a past timestamp in milliseconds as a relative label. Within 24 hours it gives hours or
 * minutes ago, then yesterday or the day before with the clock time, then a month, day and weekday
 * within a week, and otherwise a date with the year. All comparisons are in seconds. The day
 * boundaries come from two helpers that roll the current local time back to midnight.
 */
package com.alvetor.gyorgytea.helper

import android.content.Context
import com.alvetor.gyorgytea.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

 object TimeFormatUtil
{
    fun getDate(context: Context, itemTime : Long) : String // itemTime is in milliseconds
    {
        val currentTime : Long = System.currentTimeMillis()
        val itemTimeInSeconds =  itemTime / 1000
        val yesterdayTime = getYesterday(currentTime)
        val dayBeforeYesterdayTime = getDayBeforeYesterday(currentTime)

        val currentTimeInSeconds =  System.currentTimeMillis() / 1000
        // Because this branch comes first, an item from 23 hours ago shows as hours ago even if it
        // fell on the previous calendar day.
        if (itemTimeInSeconds > currentTimeInSeconds - 24 * 60 * 60)
        {
            var diff = currentTimeInSeconds - itemTimeInSeconds
            // Whole hours are truncated. For example, 5400 seconds gives 1 hour.
            var hours = TimeUnit.HOURS.convert(diff, TimeUnit.SECONDS)
            if(hours != 0L){
                return context.getString(R.string.hours_ago,hours)
            }else{
                var minutes = TimeUnit.MINUTES.convert(diff, TimeUnit.SECONDS)
                // An item less than a minute old, such as one 30 seconds ago, gives 0 minutes,
                // which is raised to 1.
                if(minutes == 0L){minutes = 1L}
                return context.getString(R.string.minutes_ago,minutes)
            }
        }
        else if (itemTimeInSeconds > yesterdayTime)
        {
            // Reached only for items more than 24 hours old that still fall after yesterday's
            // midnight. For example, at 10:00 today an item from 08:00 yesterday.
            return context.getString(R.string.yesterday, getHours(itemTimeInSeconds))
        }
        else if (itemTimeInSeconds > dayBeforeYesterdayTime)
        {
            return context.getString(R.string.daybeforeyesterday, getHours(itemTimeInSeconds))
        }
        else if (itemTimeInSeconds > currentTimeInSeconds - 7 * 24 * 60 * 60)
        {
            // Covers items older than the day before yesterday but within the last seven days.
            return SimpleDateFormat("MMMM dd. EEEE",  Locale.getDefault() ).format(Date(itemTimeInSeconds * 1000))
        }
        else
        {
            return  SimpleDateFormat("yyyy.  MMMM dd.",  Locale.getDefault() ).format(Date(itemTimeInSeconds * 1000))
        }
    }

    // Takes seconds, converts back to milliseconds and formats a 24-hour clock time in the default
    // locale.
    private fun getHours(itemTime : Long) : String
    {
        return SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(itemTime * 1000))
    }

    // Steps one day back, then zeroes the hour, minute and second. The leftover milliseconds are
    // dropped by the division to seconds.
    private fun getYesterday(currentTime : Long) : Long
    {
        //day of current time
        val calendar = Calendar.getInstance()
        calendar.time = Date(currentTime)

        //going back one day, to its start
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)

        return calendar.timeInMillis / 1000
    }

    private fun getDayBeforeYesterday(currentTime : Long) : Long
    {
        //day of current time
        val calendar = Calendar.getInstance()
        calendar.time = Date(currentTime)

        //going back two days, to its start
        calendar.add(Calendar.DAY_OF_MONTH, -2)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)

        return calendar.timeInMillis / 1000
    }
}
