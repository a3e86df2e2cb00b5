/*
 * Observes the database's RSS item list over the view's lifecycle and forwards each non-null
 * emission to the view, hiding the progress bar before binding the items. The view is held weakly,
 * so emissions that arrive after it is gone are dropped.
 */
package com.alvetor.gyorgytea.ui.rssfeed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.alvetor.gyorgytea.bo.RssItem
import com.alvetor.gyorgytea.db.AppDatabase

import java.lang.ref.WeakReference

class Presenter : Contract.Presenter {
    private lateinit var viewRef: WeakReference<Contract.View>

    private var skipTop: Boolean = false

    override fun onCreate(view: Contract.View, skipTop: Boolean) {
        viewRef = WeakReference(view)
        this.skipTop = skipTop
        fetchRssFeed(view.getLifecycleOwner())
    }

    private fun fetchRssFeed(lifecycleOwner: LifecycleOwner) {
        AppDatabase.getInstance().rssFeedDao().getAll().observe(lifecycleOwner, Observer<List<RssItem>> { rssItemList ->
            viewRef.get()?.let { view ->
                rssItemList?.let {
                    view.hideProgressBar()
                    view.bindRssFeed(rssItemList)

                    // Checked on every emission, so each database update repeats the scroll while
                    // skipTop is true.
                    if (skipTop) {
                        view.scrollToTop()
                    }
                }
            }
        })
    }

}
