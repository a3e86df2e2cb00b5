/*
 * Pairs the RSS feed screen's view with a presenter whose onCreate starts the calls that bind
 * items, hide progress and scroll.
 */
package com.alvetor.gyorgytea.ui.rssfeed

import androidx.lifecycle.LifecycleOwner

import com.alvetor.gyorgytea.bo.RssItem

interface Contract {
    interface View {
        fun bindRssFeed(rssItemList: List<RssItem>)
        fun getLifecycleOwner(): LifecycleOwner
        fun hideProgressBar()
        fun scrollToTop()
    }

    interface Presenter {
        fun onCreate(view: View, skipTop: Boolean)
    }
}
