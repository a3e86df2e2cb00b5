/*
 * Wraps one coupon from the response model and sorts coupons by their order field, breaking ties
 * by the parsed visibility timestamp. The secondary constructor copies each field from CouponData
 * unchanged. The parsed time is private and only compareTo reads it, so it is worked out again on
 * every comparison.
 */
package com.alvetor.gyorgytea.ui.coupon

import com.alvetor.gyorgytea.bo.response.CouponData

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import timber.log.Timber

data class Coupon (
        val title: String?,
        val description: String?,
        val targetUrl: String?,
        private val order: Int,
        private val visibilityDate: String?,
        val imageUrl: String?
) : Comparable<Coupon> {

    constructor(couponData: CouponData) : this(
            title = couponData.title,
            description = couponData.description,
            targetUrl = couponData.targetUrl,
            order = couponData.order,
            visibilityDate = couponData.visibilityDate,
            imageUrl = couponData.imageUrl
    )

    /**
     * A missing date or text that fails to parse yields 0, so among coupons with equal order it
     * sorts first.
     */
    private fun getVisibilityTime() : Long {
        // The pattern expects a date, a space and a 24-hour time with seconds. A new formatter is
        // made on every call.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return try {
            val date = sdf.parse(visibilityDate ?: return 0L)
            date.time
        }catch (e: ParseException) {
            Timber.e(e)
            0L
        }
    }

    override fun compareTo(other: Coupon): Int {
        // Example: orders 1 and 3 give a negative result, so order 1 sorts first. Only equal
        // orders reach the timestamp comparison.
        val compare = Integer.compare(order, other.order)
        return if(compare == 0) {
            java.lang.Long.compare(getVisibilityTime(), other.getVisibilityTime())
        } else {
            compare
        }
    }
}
