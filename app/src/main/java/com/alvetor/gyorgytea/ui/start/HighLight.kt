package com.alvetor.gyorgytea.ui.start

import com.alvetor.gyorgytea.bo.response.highlight.HighlightData

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import timber.log.Timber

class HighLight(highlight: HighlightData) : Comparable<HighLight> {
    val order = highlight.order
    val imageUrl = highlight.imageUrl
    val title = highlight.title
    private val visibilityDate = highlight.visibilityDate
    val targetUrl = highlight.targetUrl

    /**
     * Parsed with the default locale and time zone on each call. An unparseable date is logged and
     * yields 0, which sorts first; a missing one yields 0 too.
     */
    private fun getVisibilityTime(): Long {
        val sdf =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return try {
            sdf.parse(visibilityDate ?: return 0L).time
        } catch (e: ParseException) {
            Timber.e(e)
            0L
        }
    }


    /**
     * Ascending by order, ties broken by visibility time. Example: (1, 10:00), (0, 12:00), (1,
     * 09:00) sorts to (0, 12:00), (1, 09:00), (1, 10:00).
     */
    override fun compareTo(other: HighLight): Int {
        val orderCompareResult = order.compareTo(other.order)
        return if (orderCompareResult == 0) {
            this.getVisibilityTime().compareTo(other.getVisibilityTime())
        } else {
            orderCompareResult
        }
    }
}
