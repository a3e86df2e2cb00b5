/*
 * Shows the RSS feed screen. onCreateView inflates and binds the layout, installs an empty adapter
 * and hands itself to a new Presenter, which later fills the list and may collapse the app bar.
 * Between onStart and onStop, app bar offsets shift a background view, and each resume logs a
 * screen-view event.
 */
package com.alvetor.gyorgytea.ui.rssfeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.analytics.AnalyticsConstants
import com.alvetor.gyorgytea.analytics.FirebaseAnalyticsClient
import com.alvetor.gyorgytea.bo.RssItem
import com.alvetor.gyorgytea.ui.IChangeableMenuColor
import com.alvetor.gyorgytea.ui.rssfeed.adapter.RssFeedAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

class RssFeedFragment : Fragment(), AppBarLayout.OnOffsetChangedListener, Contract.View {

    @BindView(R.id.appbar_container)
    lateinit var appBarLayout: AppBarLayout
    @BindView(R.id.collapsing_toolbar_container)
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    @BindView(R.id.rss_feed_list)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.toolbar_background)
    lateinit var toolbarBackground: View
    @BindView(R.id.rss_feed_progressbar)
    lateinit var progressBar: ProgressBar

    private var adapter: RssFeedAdapter? = null

    companion object {
        private const val EXTRA_SKIP_TOP = "EXTRA_SKIP_TOP"

        /**
         * A fragment built with the plain constructor has no arguments, which onCreateView reads
         * as skipTop false.
         */
        fun newSkipTopInstance(): Fragment {
            return RssFeedFragment().apply {
                arguments = Bundle().apply { putBoolean(EXTRA_SKIP_TOP, true) }
            }
        }
    }

    /**
     * Gives the view's lifecycle rather than the fragment's, so the observer is removed when the
     * view is destroyed and each recreated view gets a fresh one.
     */
    override fun getLifecycleOwner(): LifecycleOwner {
        return viewLifecycleOwner
    }

    override fun onResume() {
        super.onResume()
        requireActivity().let {
            FirebaseAnalyticsClient(it.applicationContext).let { analyticsClient ->
                analyticsClient.logEvent(
                    AnalyticsConstants.Event.SCREEN_VIEW,
                    mapOf(AnalyticsConstants.Param.SCREEN_NAME to AnalyticsConstants.Rss.SCREEN_NAME)
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (activity is IChangeableMenuColor) {
            (activity as IChangeableMenuColor).setColor(R.color.Dark_Liver)
        }
        // Paired with the removal in onStop, so offsets are handled only while the fragment is
        // started.
        appBarLayout.addOnOffsetChangedListener(this)
    }

    override fun onStop() {
        appBarLayout.removeOnOffsetChangedListener(this)
        super.onStop()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_rss_feed, container, false)
        ButterKnife.bind(this, view)
        val skipTop = arguments?.getBoolean(EXTRA_SKIP_TOP) ?: false

        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = RssFeedAdapter(emptyList())
        recyclerView.adapter = adapter

        collapsingToolbarLayout.setExpandedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.source_sans_pro_light))
        collapsingToolbarLayout.setCollapsedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.source_sans_pro_light))

        // The presenter is not stored; the database observer it registers captures it, keeping it
        // alive while that observation lasts.
        Presenter().onCreate(this, skipTop)

        return view
    }

    override fun bindRssFeed(rssItemList: List<RssItem>) {
        // Relies on onCreateView having created the adapter before the presenter's observer can
        // fire.
        adapter!!.setData(rssItemList)
    }

    override fun hideProgressBar() {
        progressBar.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
    }

    override fun scrollToTop() {
        // Collapses the app bar without animation, then posts the scroll so it runs after that
        // change; the target is position 2, not 0.
        appBarLayout.setExpanded(false, false)
        appBarLayout.post {
            recyclerView.smoothScrollToPosition(2)
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // verticalOffset is 0 when fully expanded and goes negative while collapsing; at -210 the
        // background moves 70 px up and 30 px left, slower than the bar.
        toolbarBackground.translationY = verticalOffset.toFloat() / 3
        toolbarBackground.translationX = verticalOffset.toFloat() / 7
    }

}
