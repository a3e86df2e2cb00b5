/*
 * Holds one highlight entry as read by Gson from JSON, with the snake_case keys mapped to fields,
 * and turns its expiry text into epoch milliseconds.
 */
package com.alvetor.gyorgytea.bo.response.highlight

import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import timber.log.Timber

data class HighlightData(
    val title: String? = null,
    val description: String? = null,
    @SerializedName("target_url") val targetUrl: String? = null,
    val order: Int = 0,
    @SerializedName("image") val imageUrl: String? = null,
    @SerializedName("visibility_date") val visibilityDate: String? = null,
    @SerializedName("expiry_date") val expiryDate: String? = null
) {
    /**
     * Parses expiryDate with the pattern yyyy-MM-dd HH:mm:ss in the device's default time zone and
     * locale. Text that fails to parse is logged and yields 0.
     */
    fun getExpiryDateAsTime(): Long {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return try {
            val date = format.parse(expiryDate)
            date.time
        } catch (e: ParseException) {
            Timber.e(e)
            0L
        }
    }
}
