/*
 * Holds the RSS list's button row; ButterKnife binds gotoWebsite in the constructor, so it is set
 * before RssFeedAdapter attaches its click listener.
 */
package com.alvetor.gyorgytea.ui.rssfeed.adapter

import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.alvetor.gyorgytea.R

class ButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.rss_feed_more_button)
    lateinit var gotoWebsite: Button

    init {
        ButterKnife.bind(this, itemView)
    }
}
