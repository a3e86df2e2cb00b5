/*
 * Pairs the start screen's view and presenter: the view reports clicks, page swipes and resume to
 * the presenter, which pushes the RSS item and highlights back and asks the view to open URLs.
 */
package com.alvetor.gyorgytea.ui.start

import androidx.lifecycle.LifecycleOwner

import com.alvetor.gyorgytea.analytics.AnalyticsClient
import com.alvetor.gyorgytea.bo.RssItem

interface Contract {
    interface Presenter {
        fun onCreate(view: View, analyticsClient: AnalyticsClient)
        fun onRssCardClicked()
        fun onHighlightClicked(currentItem: Int)
        fun onResume()
        fun onDiseaseClicked(buttonLabel: String)
        fun onMoreRssClicked()
        fun onProgramsClicked(buttonLabel: String)
        fun onCalendarClicked(buttonLabel: String)
        fun onPageSelected(position: Int)
    }

    interface View {
        fun updateRssItem(rssItem: RssItem)
        fun openBrowser(url: String)
        fun showHighLights(highLightList: List<HighLight>)
        fun hideRssLoader()
        /**
         * Lets the presenter observe database data only while this owner is active.
         */
        val lifecycleOwner: LifecycleOwner
    }
}
