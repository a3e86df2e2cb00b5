/*
 * Builds the start screen: a swipeable highlight pager with arrows and a dot indicator, an RSS
 * card, and cards that open other screens on the back stack. The fragment is the view half of a
 * presenter created in onCreateView. The presenter receives lifecycle, page and click events, and
 * it calls back through showHighLights, updateRssItem, hideRssLoader and openBrowser. Views must
 * be bound before the presenter and adapter are set up, because the page listener and these
 * callbacks use the bound views. On first run a welcome dialog is shown, and its OK button opens
 * settings.
 */
package com.alvetor.gyorgytea.ui.start

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.analytics.FirebaseAnalyticsClient
import com.alvetor.gyorgytea.bl.FragmentManager
import com.alvetor.gyorgytea.bl.PrefManager
import com.alvetor.gyorgytea.bo.RssItem
import com.alvetor.gyorgytea.ui.IChangeableMenuColor
import com.alvetor.gyorgytea.ui.calendar.CalendarFragment
import com.alvetor.gyorgytea.ui.disease_herb_list.DiseaseHerbListFragment
import com.alvetor.gyorgytea.ui.programs.ProgramListFragment
import com.alvetor.gyorgytea.ui.rssfeed.RssFeedFragment
import com.alvetor.gyorgytea.ui.settings.SettingsFragment
import me.relex.circleindicator.CircleIndicator

class StartFragment : Fragment(),
    Contract.View,
    DiscountPagerAdapter.OnHighlightClickedListener {

    @BindView(R.id.start_discount_pager)
    lateinit var discountPager: ViewPager

    @BindView(R.id.start_discount_indicator)
    lateinit var pagerIndicator: CircleIndicator

    @BindView(R.id.start_discount_left_arrow)
    lateinit var leftArrow: View

    @BindView(R.id.start_discount_right_arrow)
    lateinit var rightArrow: View

    /**
     * Assigned in onCreateView; the callbacks use it with !!, so they rely on the view having been
     * created.
     */
    private var discountAdapter: DiscountPagerAdapter? = null

    private var rssView: RssView? = null

    @BindView(R.id.start_rss_card_progressbar)
    lateinit var rssItemProgress: View

    /**
     * Assigned in onCreateView, which the fragment lifecycle runs before onResume calls it.
     */
    private lateinit var presenter: Contract.Presenter

    /**
     * The view's lifecycle, not the fragment's, is handed out as the owner.
     */
    override val lifecycleOwner: LifecycleOwner
        get() = viewLifecycleOwner

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onStart() {
        super.onStart()

        // Only a host activity implementing IChangeableMenuColor gets the white menu colour; any
        // other host is left as is.
        activity?.let {
            if (it is IChangeableMenuColor) {
                it.setColor(R.color.white)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_start, container, false)
        ButterKnife.bind(this, view)

        presenter = Presenter()
        val firebase = FirebaseAnalyticsClient(requireActivity().applicationContext)
        presenter.onCreate(this,
            firebase)

        rssView = RssView(view)

        discountAdapter = DiscountPagerAdapter(this)

        discountPager.adapter = discountAdapter

        pagerIndicator.setViewPager(discountPager)

        // Lets the dots redraw when updateHighlights changes the page count.
        discountAdapter!!.registerDataSetObserver(pagerIndicator.dataSetObserver)

        discountPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                presenter.onPageSelected(position)
                // Both arrows are reset to visible and then the edge one is hidden. With 3 pages,
                // position 0 hides the left arrow, position 2 hides the right one and position 1
                // shows both.
                rightArrow.visibility = View.VISIBLE
                leftArrow.visibility = View.VISIBLE
                if (position == 0) {
                    leftArrow.visibility = View.GONE
                } else if (position == discountAdapter!!.count - 1) {
                    rightArrow.visibility = View.GONE
                }
            }
        })

        checkFirstRun()

        return view
    }

    private fun checkFirstRun() {
        // The flag is cleared before the dialog appears, so the dialog shows once even if it is
        // cancelled rather than confirmed.
        if (PrefManager.getInstance().isFirstRun) {
            PrefManager.getInstance().setFirstRunToFalse()
            showWelcomeDialog()
        }
    }

    private fun showWelcomeDialog() {
        val welcomeDialog = WelcomeDialog(requireActivity())

        welcomeDialog.setOkButtonListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                welcomeDialog.dismiss()
                showSettings()
            }
        })

        welcomeDialog.show()
    }

    private fun showSettings() {
        FragmentManager.replaceWithBackStack(fragmentManager!!,
            R.id.fragment_container,
            SettingsFragment.getInstance())
    }

    /**
     * The card, its label and its arrow share one handler, so a tap on any of them acts the same.
     */
    @OnClick(R.id.start_disease_herb_list_card, R.id.start_disease_herb_list_card_label, R.id.start_disease_herb_list_card_arrow)
    internal fun onDiseaseHerbClicked() {
        // The card's label text is what the presenter receives for logging this tap.
        val logLabel = getString(R.string.start_disease_herb_list_card_label)
        presenter.onDiseaseClicked(logLabel)
        FragmentManager.replaceWithBackStack(fragmentManager!!,
            R.id.fragment_container,
            DiseaseHerbListFragment()
        )
    }

    @OnClick(R.id.start_calendar_card, R.id.start_calendar_card_label, R.id.start_calendar_card_calendar_icon)
    internal fun onCalendarClicked() {
        val logLabel = getString(R.string.start_calendar_card_label)
        presenter.onCalendarClicked(logLabel)

        FragmentManager.replaceWithBackStack(fragmentManager!!,
            R.id.fragment_container,
            CalendarFragment())
    }

    @OnClick(R.id.start_program_list_card_label, R.id.start_program_list_image)
    internal fun onProgramsClicked() {
        val logLabel = getString(R.string.start_program_list_card_label)
        presenter.onProgramsClicked(logLabel)

        FragmentManager.replaceWithBackStack(fragmentManager!!,
            R.id.fragment_container,
            ProgramListFragment())
    }

    @OnClick(R.id.start_rss_card_jump)
    internal fun onJumpToRSSClicked() {
        presenter.onMoreRssClicked()

        FragmentManager.replaceWithBackStack(fragmentManager!!,
            R.id.fragment_container,
            RssFeedFragment.newSkipTopInstance())
    }

    @OnClick(R.id.start_rss_card)
    internal fun onRssCardClicked() {
        presenter.onRssCardClicked()
    }

    /**
     * The page listener does not cover the pager's initial state, so arrows for 0 or 1 highlights
     * are handled here.
     */
    override fun showHighLights(highLightList: List<HighLight>) {

        // With fewer than 2 highlights there is nothing to swipe to, so both arrows are hidden.
        if (highLightList.size < 2) {
            leftArrow.visibility = View.GONE
            rightArrow.visibility = View.GONE
        }
        discountAdapter!!.updateHighlights(highLightList)
    }

    override fun updateRssItem(rssItem: RssItem) {
        rssView!!.update(rssItem)
    }

    override fun hideRssLoader() {
        rssItemProgress.visibility = View.GONE
    }

    override fun openBrowser(url: String) {
        val openLinkIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // The link opens only if some installed activity can handle it; otherwise the call does
        // nothing instead of failing to start.
        if (requireContext().packageManager.queryIntentActivities(openLinkIntent, 0).size > 0) {
            openLinkIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(openLinkIntent)
        }
    }

    /**
     * Forwards the tapped page index from the adapter to the presenter.
     */
    override fun onHighlightClicked(position: Int) {
        presenter.onHighlightClicked(position)
    }
}
