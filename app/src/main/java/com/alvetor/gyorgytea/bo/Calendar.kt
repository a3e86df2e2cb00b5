/*
 * Models one calendar entry, read by Gson, that links a herb's id and names to a date string.
 */
package com.alvetor.gyorgytea.bo

import com.google.gson.annotations.SerializedName
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Calendar {
    var id = 0
    @SerializedName("herb_id")
    var herbId: String? = null
    var herbName: String? = null
    var herbForeignName: String? = null
    var date: String? = null
    /**
     * Parses date as yyyy-MM-dd in the default locale on every read.
     */
    val dateAsDate: Date
        get() {
            val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            return dateFormat.parse(date)
        }
    /**
     * Builds a new Herb on each access, and a null id or name becomes an empty string.
     */
    val herb: Herb
        get() = Herb(herbId ?: "", herbName ?: "", herbForeignName ?: "")
}
