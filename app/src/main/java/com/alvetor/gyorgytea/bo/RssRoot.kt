/*
 * Maps the rss root element, ignoring unknown children because strict is false, and passes item
 * requests to its required channel.
 */
package com.alvetor.gyorgytea.bo

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "rss", strict = false)
data class RssRoot constructor(
    @field:Element(name = "channel", required = true)
    @param:Element(name = "channel", required = true)
    private val channel: RssChannel? = null
) {
    fun getItems(limit: Int): List<RssItem> {
        return channel!!.getItems(limit)
    }
}
