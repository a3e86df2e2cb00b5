package com.alvetor.gyorgytea.bo

import com.alvetor.gyorgytea.ui.rssfeed.adapter.RssFeedAdapter
import com.alvetor.gyorgytea.ui.rssfeed.adapter.RssFeedListItem
import com.alvetor.starter.Constants
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root
import java.text.ParseException

/**
 * One item of the feed, also a row of the rssfeed table. id is not in the feed: it stays 0 until
 * the database assigns one.
 */
@Root(name = "item", strict = false)
class RssItem : RssFeedListItem {
    var id: Long = 0
    @field:Element(name = "title", required = false)
    var title: String? = null
    @field:Element(name = "link", required = false)
    var link: String? = null
    @field:Element(name = "pubDate", required = false)
    var pubDate: String? = null
    @field:Element(name = "description", required = false)
    var description: String? = null

    override val viewType: Int
        get() = RssFeedAdapter.TYPE_RSS

    /**
     * pubDate in epoch milliseconds. Text not in RSS_DATE_FORMAT throws ParseException.
     */
    @Throws(ParseException::class)
    fun publicationDate(): Long {
        return Constants.RSS_DATE_FORMAT.parse(pubDate).time
    }
}
