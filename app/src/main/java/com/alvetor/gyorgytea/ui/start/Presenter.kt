/*
 * Drives the start screen as a ViewModel: onCreate stores the view weakly and the analytics
 * client, then starts a Retrofit highlight request, an RSS update task and a database observation
 * of the latest RSS item. Results are pushed to the view only while it is still reachable, and the
 * received RSS item and sorted highlight list are cached for the click handlers. The other methods
 * log analytics events, some also opening a URL. onCreate must run before any other method, as
 * they read its lateinit fields.
 */
package com.alvetor.gyorgytea.ui.start

import android.text.TextUtils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.alvetor.gyorgytea.analytics.AnalyticsClient
import com.alvetor.gyorgytea.analytics.AnalyticsConstants
import com.alvetor.gyorgytea.bl.ServerManager
import com.alvetor.gyorgytea.bo.RssItem
import com.alvetor.gyorgytea.bo.response.ListDataResponse
import com.alvetor.gyorgytea.bo.response.highlight.HighlightData
import com.alvetor.gyorgytea.db.AppDatabase

import java.lang.ref.WeakReference
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

class Presenter : ViewModel(), Contract.Presenter {

    /**
     * Weak so the ViewModel, which can outlive the activity, does not hold the view; every push
     * checks get() for null.
     */
    private lateinit var viewRef: WeakReference<Contract.View>
    /**
     * Set only by the database observer; onRssCardClicked asserts it non-null.
     */
    private var rssItem: RssItem? = null
    private lateinit var analyticsClient: AnalyticsClient
    /**
     * Last page index reported by onPageSelected, starting at 0; used only to infer swipe
     * direction.
     */
    private var selectedPage: Int = 0
    /**
     * Null until the first highlight response; then expiry-filtered and sorted, so its indices
     * match the pager's pages.
     */
    private var highLightList: List<HighLight>? = null

    override fun onCreate(view: Contract.View, analyticsClient: AnalyticsClient) {
        viewRef = WeakReference(view)
        this.analyticsClient = analyticsClient
        getHighlights()
        updateRssFeed()
        getLastPublishedRssFeed(view.lifecycleOwner)
    }

    override fun onRssCardClicked() {
        analyticsClient.logEvent(
            AnalyticsConstants.Event.BUTTON_CLICK, mapOf(
                AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to AnalyticsConstants.Start.SCREEN_NAME,
                AnalyticsConstants.Param.BUTTON_CLICK_LABEL to rssItem!!.title.orEmpty()
            )
        )
        val view = viewRef.get()
        // A missing link falls back to a fixed shop URL.
        view?.openBrowser(rssItem!!.link ?: "https://herbal-shop.example")
    }

    override fun onHighlightClicked(currentItem: Int) {
        analyticsClient.logEvent(
            AnalyticsConstants.Event.BUTTON_CLICK, mapOf(
                AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to AnalyticsConstants.Start.SCREEN_NAME,
                AnalyticsConstants.Param.BUTTON_CLICK_LABEL to highLightList!![currentItem].title.orEmpty()
            )
        )
        val targetUrl = highLightList!![currentItem].targetUrl
        // isEmpty treats null and empty alike, so a highlight without a target only logs the
        // click.
        if (!TextUtils.isEmpty(targetUrl)) {
            val view = viewRef.get()
            view?.openBrowser(targetUrl!!)
        }
    }

    override fun onResume() {
        analyticsClient.logEvent(
            AnalyticsConstants.Event.SCREEN_VIEW, mapOf(
                AnalyticsConstants.Param.SCREEN_NAME to AnalyticsConstants.Start.SCREEN_NAME
            )
        )
    }

    override fun onDiseaseClicked(buttonLabel: String) {
        analyticsClient.logEvent(
            AnalyticsConstants.Event.BUTTON_CLICK, mapOf(
                AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to AnalyticsConstants.Start.SCREEN_NAME,
                AnalyticsConstants.Param.BUTTON_CLICK_LABEL to buttonLabel
            )
        )
    }

    override fun onMoreRssClicked() {
        analyticsClient.logEvent(
            AnalyticsConstants.Event.BUTTON_CLICK, mapOf(
                AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to AnalyticsConstants.Start.SCREEN_NAME,
                AnalyticsConstants.Param.BUTTON_CLICK_LABEL to AnalyticsConstants.Start.MORE_RSS
            )
        )
    }

    override fun onProgramsClicked(buttonLabel: String) {
        analyticsClient.logEvent(
            AnalyticsConstants.Event.BUTTON_CLICK, mapOf(
                AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to AnalyticsConstants.Start.SCREEN_NAME,
                AnalyticsConstants.Param.BUTTON_CLICK_LABEL to buttonLabel
            )
        )
    }

    override fun onCalendarClicked(buttonLabel: String) {
        analyticsClient.logEvent(
            AnalyticsConstants.Event.BUTTON_CLICK, mapOf(
                AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to AnalyticsConstants.Start.SCREEN_NAME,
                AnalyticsConstants.Param.BUTTON_CLICK_LABEL to buttonLabel
            )
        )
    }

    override fun onPageSelected(position: Int) {
        // Example: from page 2, position 3 logs SWIPE_RIGHT; position 1, or 2 again, logs
        // SWIPE_LEFT.
        val direction =
            if (position > selectedPage) AnalyticsConstants.Start.SWIPE_RIGHT else AnalyticsConstants.Start.SWIPE_LEFT
        selectedPage = position
        analyticsClient.logEvent(
            AnalyticsConstants.Event.SWIPE_CLICK, mapOf(
                AnalyticsConstants.Param.SWIPE_CLICK_SCREEN to AnalyticsConstants.Start.SCREEN_NAME,
                AnalyticsConstants.Param.SWIPE_CLICK_LABEL to direction
            )
        )
    }

    private fun getLastPublishedRssFeed(lifecycleOwner: LifecycleOwner) {
        // Observing through the view's lifecycle owner stops updates once that owner is destroyed.
        AppDatabase.getInstance().rssFeedDao().getLastPublished().observe(lifecycleOwner,
            Observer { rssItem ->
                val view = viewRef.get()
                // Null emissions are ignored, leaving the loader showing.
                if (view != null && rssItem != null) {
                    this.rssItem = rssItem
                    view.hideRssLoader()
                    view.updateRssItem(rssItem)
                }
            })
    }

    private fun getHighlights() {
        val call = ServerManager.instance.api.getHighlights()
        call.enqueue(object : Callback<ListDataResponse<HighlightData>> {
            override fun onResponse(
                call: Call<ListDataResponse<HighlightData>>,
                response: Response<ListDataResponse<HighlightData>>
            ) {
                val body = response.body();
                // Retrofit gives a null body for non-2xx responses, so those are dropped like
                // failures but without logging; data is asserted non-null.
                if (body != null) {
                    this@Presenter.highLightList = toHighlight(body.data!!)
                    // Sorts by order ascending, then by visibility time; e.g. orders 2, 1, 1 yield
                    // the two order-1 items first, the earlier-visible one leading.
                    highLightList = highLightList?.sorted()
                    val view = viewRef.get()
                    view?.showHighLights(highLightList ?: listOf())
                }
            }

            override fun onFailure(call: Call<ListDataResponse<HighlightData>>, t: Throwable) {
                Timber.e(t, "Failed to get highlights");
            }

        })
    }

    private fun toHighlight(highlightDataList: List<HighlightData>): List<HighLight> {
        val list: ArrayList<HighLight> = ArrayList(highlightDataList.size)
        for (highlightData in highlightDataList) {
            // Drops highlights whose expiry has been reached, including one expiring exactly now;
            // an empty or null expiryDate never expires.
            if (!TextUtils.isEmpty(highlightData.expiryDate) && Date().time >= highlightData.getExpiryDateAsTime()) {
                continue;
            }
            list.add(HighLight(highlightData))
        }
        return list
    }

    private fun updateRssFeed() {
        // No result is read here; RSS data reaches the view only through the observer in
        // getLastPublishedRssFeed.
        val updateTask = UpdateRssFeedTask()
        updateTask.execute()
    }
}
