/*
 * Holds the inline item entries of an RSS channel and returns a slice taken from the front.
 */
package com.alvetor.gyorgytea.bo

import org.simpleframework.xml.ElementList

data class RssChannel constructor(
    @field:ElementList(entry = "item", inline = true)
    @param:ElementList(entry = "item", inline = true)
    private val items: List<RssItem>? = null
) {
    internal fun getItems(limit: Int): List<RssItem> {
        // With 20 items, limit 5 gives the first five, and limit 50 gives all 20.
        return items!!.subList(0, minOf(limit, items.size))
    }
}
