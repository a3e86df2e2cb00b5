/*
 * Holds one day's opening entry plus a helper that formats milliseconds as zero-padded hours and
 * minutes.
 */
package com.alvetor.gyorgytea.bo

import android.text.format.DateUtils

data class Day(
    var day: String? = null,
    var open: String? = null,
    var order: Int = 0
) {

    // convert time to string
    companion object {
        /**
         * Keeps only the time of day, so 5,430,000 ms gives hours 1 and minutes 30, which is
         * "01:30".
         */
        fun convertTimeToString(time: Long): String {
            var hours = (time / DateUtils.HOUR_IN_MILLIS % 24).toInt().toString()
            var minutes = (time / DateUtils.MINUTE_IN_MILLIS % 60).toInt().toString()
            hours = if (hours.length > 1) hours else "0$hours"
            minutes = if (minutes.length > 1) minutes else "0$minutes"
            return "$hours:$minutes"
        }
    }
}
