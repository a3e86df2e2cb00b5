/*
 * Feeds a RecyclerView with RSS entries framed by spacer rows and a trailing button. The
 * constructor and setData build the same row list: a null spacer first, then the given items, then
 * a ButtonItem, plus a null section header before the last three items when there are more than
 * four. getItemViewType maps positions to layout IDs, onCreateViewHolder turns those IDs into
 * holders, and onBindViewHolder fills feed rows or wires the button. Both kinds of click open a
 * URL followed by the analytics parameters string.
 */
package com.alvetor.gyorgytea.ui.rssfeed.adapter

import android.content.Intent
import android.net.Uri
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.analytics.AnalyticsConstants
import com.alvetor.gyorgytea.analytics.FirebaseAnalyticsClient
import com.alvetor.gyorgytea.bo.RssItem
import com.alvetor.gyorgytea.helper.TimeFormatUtil

import java.text.ParseException

import timber.log.Timber

class RssFeedAdapter(data: List<RssFeedListItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * True only when a section header was inserted; it tells getItemViewType and onBindViewHolder
     * to treat position data.size - 5 as that header.
     */
    private var hasSectionHeader: Boolean = false
    /**
     * Null entries are the top spacer and the section header; the rest are feed items and the
     * final ButtonItem.
     */
    private var data = mutableListOf<RssFeedListItem?>()

    init {
        this.data = ArrayList()
        this.data.addAll(data)
        this.data.add(0, null)
        this.data.add(ButtonItem())
        if (data.size > 4) {
            hasSectionHeader = true
            // With five items, the list is [null, i1..i5, button] of size 7, so the header goes in
            // at 3, giving [null, i1, i2, null, i3, i4, i5, button]; 3 is the new size 8 minus 5.
            this.data.add(this.data.size - 4, null)
        }
    }

    fun setData(rssItems: List<RssFeedListItem>) {

        this.data = ArrayList()
        this.data.addAll(rssItems)
        this.data.add(0, null)
        this.data.add(ButtonItem())
        // The same threshold as init: more than four items.
        if (rssItems.size > 4) {
            hasSectionHeader = true
            this.data.add(this.data.size - 4, null)
        } else {
            // Reset here, or a shorter list would still treat its size - 5 position as a header.
            hasSectionHeader = false
        }
        notifyDataSetChanged()
    }

    /**
     * Returns layout resource IDs, not TYPE_RSS or TYPE_BUTTON, so onCreateViewHolder can inflate
     * the value directly.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == EMPTY_ITEM_POSITION -> R.layout.view_rss_list_item_space
            // With no items, position 1 holds the button.
            position == HEADER_POSITION && data[position] is RssItem -> R.layout.view_rss_list_header_item
            // section header placed before the last three items and the button
            hasSectionHeader && position == data.size - 5 -> R.layout.view_rss_list_last_three
            data[position]?.viewType == TYPE_RSS -> R.layout.view_rss_list_item
            else -> R.layout.view_rss_list_more_item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.view_rss_list_header_item, R.layout.view_rss_list_item -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(viewType, parent, false)
                RssFeedViewHolder(v)
            }
            // The spacer and section header rows carry no data, so they get a plain holder.
            R.layout.view_rss_list_item_space, R.layout.view_rss_list_last_three -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(viewType, parent, false)
                EmptyViewHolder(v)
            }
            R.layout.view_rss_list_more_item -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(viewType, parent, false)
                ButtonViewHolder(v)
            }
            else -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(viewType, parent, false)
                ButtonViewHolder(v)
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // These conditions must match the spacer and section header cases in getItemViewType,
        // since those rows have an EmptyViewHolder and must not be cast.
        if (position == EMPTY_ITEM_POSITION || hasSectionHeader && position == data.size - 5) {

            // nothing to do with empty items
        } else if (holder is RssFeedViewHolder) {
            fillFeedItem(holder, position)
        } else {
            fillButtonItem(holder as ButtonViewHolder)
        }
    }

    private fun fillButtonItem(viewHolder: ButtonViewHolder) {
        viewHolder.gotoWebsite.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val analytics = view.context.getString(R.string.gyorgytea_rss_analytics_parameters)
                val baseWebsite = view.context.getString(R.string.gyorgytea_website_news_url)

                // The format only joins the two strings: the website URL first, then the analytics
                // parameters.
                startBrowser(view, String.format("%1\$s%2\$s", baseWebsite, analytics))
            }
        })
    }

    private fun fillFeedItem(viewHolder: RssFeedViewHolder, position: Int) {
        val item = data[position] as RssItem

        viewHolder.title.text = Html.fromHtml(item.title)

        try {
            // Set visible first because a recycled holder may still have the date hidden from an
            // earlier row whose date failed to parse.
            viewHolder.date.visibility = View.VISIBLE
            viewHolder.date.text = TimeFormatUtil.getDate(viewHolder.itemView.context, item.publicationDate())
        } catch (e: ParseException) {
            Timber.w(e, "Failed to parse date")
            viewHolder.date.visibility = View.GONE
        }

        viewHolder.desc.text = Html.fromHtml(item.description)
        viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Logs the tapped row's title, or an empty string when it is null, under the RSS
                // screen name before opening the link.
                FirebaseAnalyticsClient(view.context)
                        .logEvent(AnalyticsConstants.Event.BUTTON_CLICK,
                                mapOf(AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to AnalyticsConstants.Rss.SCREEN_NAME,
                                        AnalyticsConstants.Param.BUTTON_CLICK_LABEL to (item.title ?: "")))
                val analytics = view.context.getString(R.string.gyorgytea_rss_analytics_parameters)
                startBrowser(view, String.format("%1\$s%2\$s", item.link, analytics))
            }
        })
    }

    private fun startBrowser(v: View, url: String) {
        val webpage = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, webpage)
        // When no activity can handle the URL, the click does nothing.
        if (v.context.packageManager.queryIntentActivities(intent, 0).size > 0) {
            // Needed because the activity is started from the application context, which is not an
            // Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            v.context.applicationContext.startActivity(intent)
        }
    }

    /**
     * Counts the spacer, the button and any section header as well as the feed items.
     */
    override fun getItemCount(): Int {
        return data.size
    }

    companion object {

        private const val EMPTY_ITEM_POSITION = 0
        private const val HEADER_POSITION = 1
        /**
         * Values for RssFeedListItem.viewType, separate from the layout IDs that getItemViewType
         * returns.
         */
        const val TYPE_RSS = 0
        const val TYPE_BUTTON = 1
    }
}
