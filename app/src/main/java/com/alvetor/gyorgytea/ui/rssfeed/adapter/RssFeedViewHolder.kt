/*
 * Holds a feed row's title, description and date views; ButterKnife binds them in the constructor,
 * and RssFeedAdapter fills them, hiding the date when it cannot be parsed.
 */
package com.alvetor.gyorgytea.ui.rssfeed.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.alvetor.gyorgytea.R

class RssFeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.rss_feed_title)
    lateinit var title: TextView
    @BindView(R.id.rss_feed_desc)
    lateinit var desc: TextView
    @BindView(R.id.rss_feed_date)
    lateinit var date: TextView

    init {
        ButterKnife.bind(this, itemView)
    }
}
