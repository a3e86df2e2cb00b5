/*
 * Holds one event read by Gson, with a title, a date string, a target URL from target_url, and an
 * image.
 */
package com.alvetor.gyorgytea.bo

import com.google.gson.annotations.SerializedName
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class Event(
    var id: Int = 0,
    var title: String? = null,
    var date: String? = null,
    @SerializedName("target_url")
    var targetUrl: String? = null,
    var image: String? = null
) {
    /**
     * Parses date as yyyy-MM-dd again on every access.
     */
    val dateAsDate: Date
        get() {
            val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            return dateFormat.parse(date)
        }
}
