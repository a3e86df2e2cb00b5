/*
 * Holds one coupon as Gson reads it from JSON, renaming snake_case keys, and converts its expiry
 * text into epoch milliseconds.
 */
package com.alvetor.gyorgytea.bo.response

import com.google.gson.annotations.SerializedName
import timber.log.Timber
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CouponData(
    val title: String? = null,
    val description: String? = null,
    @SerializedName("target_url")
    val targetUrl: String? = null,
    val order: Int = 0,
    @SerializedName("image")
    val imageUrl: String? = null,
    @SerializedName("visibility_date")
    val visibilityDate: String? = null,
    @SerializedName("expiry_date")
    val expiryDate: String? = null
) {
    /**
     * Parses expiryDate with the pattern below in the default locale and time zone, returning
     * milliseconds since the epoch; text that fails the pattern is logged and yields 0.
     */
    fun getExpiryDateAsTime(): Long {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return try {
            val date: Date = simpleDateFormat.parse(expiryDate)
            date.time
        } catch (e: ParseException) {
            Timber.e(e)
            0L
        }
    }
}
