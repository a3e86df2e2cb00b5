/*
 * Wraps the RSS card views found under parent, bound by ButterKnife at construction; update
 * reveals the card and fills its title, HTML-rendered description and formatted publication date.
 */
package com.alvetor.gyorgytea.ui.start

import android.text.Html
import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.bo.RssItem
import com.alvetor.gyorgytea.helper.TimeFormatUtil

import java.text.ParseException

import timber.log.Timber

class RssView(parent: View) {
    @BindView(R.id.start_rss_card_container)
    lateinit var container: View

    @BindView(R.id.rss_feed_date)
    lateinit var rssDate: TextView

    @BindView(R.id.rss_feed_desc)
    lateinit var rssDescription: TextView

    @BindView(R.id.rss_feed_title)
    lateinit var rssTitle: TextView

    init {
        ButterKnife.bind(this, parent)
    }

    fun update(item: RssItem) {
        container.visibility = View.VISIBLE
        rssTitle.text = item.title
        rssDescription.text = Html.fromHtml(item.description)
        try {
            // Made visible before formatting so a success undoes an earlier failure's INVISIBLE.
            rssDate.visibility = View.VISIBLE
            rssDate.text = TimeFormatUtil.getDate(rssDate.context, item.publicationDate())
        } catch (e: ParseException) {
            // INVISIBLE, unlike GONE, keeps the date's space so the card layout doesn't shift.
            rssDate.visibility = View.INVISIBLE
            Timber.e(e, "Failed to get publication date as date: %s", item.pubDate)
        }
    }
}
