/*
 * Shows a searchable list of herbs or diseases under a collapsing app bar, with a sticky
 * first-letter header above the list. The fragment decides nothing itself: taps, search text and
 * item clicks go to a presenter, which calls back through the Contract.View methods to fill the
 * list, restyle the tab buttons or open a detail screen. Two adapters share one RecyclerView and
 * are swapped in and out, so filtering always acts on whichever adapter is attached. Listeners
 * added in onStart are removed in onStop, and the ButterKnife bindings are released in
 * onDestroyView.
 */
package com.alvetor.gyorgytea.ui.disease_herb_list

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnTextChanged
import butterknife.Unbinder

import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.analytics.FirebaseAnalyticsClient
import com.alvetor.gyorgytea.bl.FragmentManager
import com.alvetor.gyorgytea.bo.Disease
import com.alvetor.gyorgytea.bo.Herb
import com.alvetor.gyorgytea.ui.IChangeableMenuColor
import com.alvetor.gyorgytea.ui.disease.DiseaseDetailFragment
import com.alvetor.gyorgytea.ui.herb.HerbDetailFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

import java.util.ArrayList
import java.util.NoSuchElementException

import timber.log.Timber

/**
 * Acts as the view for the presenter, as the app bar offset listener and as the click target that
 * both adapters report item taps to.
 */
class DiseaseHerbListFragment : Fragment(), AppBarLayout.OnOffsetChangedListener, Contract.View,
    ItemClickListener {

    /**
     * Created in onCreateView, so onResume and the click handlers assume the view was already
     * created.
     */
    private lateinit var presenter: Contract.Presenter

    /**
     * Holds the ButterKnife binding made in onCreateView until onDestroyView unbinds it.
     */
    private var unbinder: Unbinder? = null

    @BindView(R.id.disease_herb_list)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.disease_herb_list_progressbar)
    lateinit var progressBar: View

    @BindView(R.id.disease_herb_list_container)
    lateinit var diseaseHerbListContainer: View

    @BindView(R.id.appbar_container)
    lateinit var appBarLayout: AppBarLayout

    @BindView(R.id.collapsing_toolbar_container)
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout

    @BindView(R.id.disease_herb_list_search_bar)
    lateinit var searchEt: EditText

    @BindView(R.id.search_clear_button)
    lateinit var searchClearButton: View

    @BindView(R.id.disease_herb_list_disease_button)
    lateinit var diseaseButton: TextView

    @BindView(R.id.disease_herb_list_herb_button)
    lateinit var herbButton: TextView

    /**
     * Sticky header text; the scroll listener moves it with translationY and replaces its letter.
     */
    @BindView(R.id.item_first_letter)
    lateinit var firstLetter: TextView

    @BindView(R.id.toolbar_background)
    lateinit var toolbarBackground: View

    /**
     * Both adapters start empty in onCreateView and are filled by the presenter's callbacks; only
     * one is attached to the RecyclerView at a time.
     */
    private var herbAdapter: DiseaseHerbAdapter? = null
    private var diseaseAdapter: DiseaseHerbAdapter? = null

    /**
     * Shared with LetterAnimationListener, which reads the first visible position and item views
     * from it.
     */
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Exists only between onStart and onStop; onStop depends on onStart having created it.
     */
    private var scrollAnimationListener: RecyclerView.OnScrollListener? = null

    /**
     * Returns the view's lifecycle rather than the fragment's, so anything observing through it
     * stops when the view is destroyed.
     */
    override fun getLifecycleOwner(): LifecycleOwner {
        return viewLifecycleOwner
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onStart() {
        super.onStart()
        (activity as? IChangeableMenuColor)?.setColor(R.color.Dark_Liver)
        // Paired with the removal in onStop so neither listener fires while the fragment is
        // stopped.
        appBarLayout.addOnOffsetChangedListener(this)
        scrollAnimationListener = LetterAnimationListener()
        recyclerView.addOnScrollListener(scrollAnimationListener!!)
    }

    override fun onStop() {
        appBarLayout.removeOnOffsetChangedListener(this)
        recyclerView.removeOnScrollListener(scrollAnimationListener!!)
        scrollAnimationListener = null
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_disease_herb_list, container, false)
        // Binding must come before any use of the annotated views below.
        unbinder = ButterKnife.bind(this, view)

        layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager

        herbAdapter = DiseaseHerbAdapter(emptyList(), this)
        diseaseAdapter = DiseaseHerbAdapter(emptyList(), this)
        // The herb list is attached first; the disease adapter is swapped in later by
        // showDiseaseList.
        recyclerView.adapter = herbAdapter

        collapsingToolbarLayout.setExpandedTitleTypeface(
            ResourcesCompat.getFont(requireContext(), R.font.source_sans_pro_light))
        collapsingToolbarLayout.setCollapsedTitleTypeface(
            ResourcesCompat.getFont(requireContext(), R.font.source_sans_pro_light))

        // Created after the views and adapters are set up, so callbacks it makes into this view
        // find them ready.
        presenter = Presenter()
        presenter.onCreate(this, FirebaseAnalyticsClient(requireActivity().applicationContext))

        searchEt.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Consumes only the keyboard's search action, closing the keyboard; returning
                // false leaves other actions to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(requireActivity(), v)
                    return true
                }
                return false
            }
        })

        return view
    }

    private fun hideKeyboard(activity: Activity, view: TextView) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @OnTextChanged(R.id.disease_herb_list_search_bar)
    internal fun onSearchChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Every text change reaches the presenter; the clear button shows only while the query is
        // non-empty.
        presenter.onSearchChanged(s)
        searchClearButton.isVisible = s.isNotEmpty()
    }

    @OnClick(R.id.search_clear_button)
    internal fun onClearClicked() {
        // Clearing the text fires onSearchChanged with an empty query, which also hides the clear
        // button.
        searchEt.setText("")
    }

    @OnClick(R.id.disease_herb_list_herb_button)
    internal fun onHerbClicked() {
        presenter.onHerbClicked()
    }

    @OnClick(R.id.disease_herb_list_disease_button)
    internal fun onDiseaseClicked() {
        presenter.onDiseaseClicked()
    }

    /**
     * Marks the disease tab as active with the gold label and selector drawable, and turns the
     * herb button into an underlined green link.
     */
    override fun selectDiseaseText() {
        searchEt.setHint(R.string.disease_herb_list_disease_search_hint)

        herbButton.setText(R.string.disease_herb_list_herbs_btn_label_underlined)
        herbButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.Green))
        herbButton.typeface =
            ResourcesCompat.getFont(requireContext(), R.font.source_sans_pro_semibold)
        herbButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

        diseaseButton.setText(R.string.disease_herb_list_disease_btn_label)
        diseaseButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.USC_Gold))
        diseaseButton.typeface =
            ResourcesCompat.getFont(requireContext(), R.font.source_sans_pro_regular)
        diseaseButton.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, 0, R.drawable.ic_disease_herb_selector
        )
    }

    override fun selectHerbText() {
        searchEt.setHint(R.string.disease_herb_list_search_hint)

        herbButton.setText(R.string.disease_herb_list_herbs_btn_label)
        herbButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.USC_Gold))
        herbButton.typeface =
            ResourcesCompat.getFont(requireContext(), R.font.source_sans_pro_regular)
        herbButton.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, 0, R.drawable.ic_disease_herb_selector
        )

        // The disease button is restyled as a link only once enableDiseaseList has enabled it.
        if (diseaseButton.isEnabled) {
            diseaseButton.setText(R.string.disease_herb_list_disease_btn_label_underlined)
            diseaseButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.Green))
            diseaseButton.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.source_sans_pro_semibold)
            diseaseButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * Refreshes the herb rows without swapping adapters or touching the header letter.
     */
    override fun updateHerbList(herbList: List<IListItem>) {
        herbAdapter!!.showList(herbList)
    }

    /**
     * Shows the first full herb list: hides the spinner, attaches the herb adapter and sets the
     * header letter.
     */
    override fun bindHerbList(listItems: List<IListItem>) {
        hideProgressBar()
        herbAdapter!!.showList(listItems)
        // Passing true removes and recycles the views of the previous adapter.
        recyclerView.swapAdapter(herbAdapter, true)
        firstLetter.text =
            herbAdapter!!.firstChar
    }

    private fun hideProgressBar() {
        progressBar.isVisible = false
        diseaseHerbListContainer.isVisible = true
    }

    /**
     * Enables the disease button and gives it the underlined green link style.
     */
    override fun enableDiseaseList() {
        diseaseButton.isEnabled = true
        diseaseButton.setText(R.string.disease_herb_list_disease_btn_label_underlined)
        diseaseButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.Green))
        diseaseButton.typeface =
            ResourcesCompat.getFont(requireContext(), R.font.source_sans_pro_semibold)
        diseaseButton.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            0,
            0
        )
    }

    override fun showDiseaseList(listItems: List<IListItem>) {
        diseaseAdapter!!.showList(listItems)
        recyclerView.swapAdapter(diseaseAdapter, true)
        // Reading firstChar can throw NoSuchElementException, for example on an empty list; the
        // header is then left blank.
        try {
            firstLetter.text = diseaseAdapter!!.firstChar
        } catch (e: NoSuchElementException) {
            Timber.e(e)
            firstLetter.text = ""
        }
    }

    override fun showFilteredList(filteredList: List<IListItem>) {
        // Filters whichever adapter is attached, so a search applies to the tab currently shown.
        val adapter = recyclerView.adapter as DiseaseHerbAdapter
        adapter.showList(filteredList)
        // An empty result leaves the header blank instead of asking the adapter for a first
        // letter.
        if (filteredList.isNotEmpty()) {
            firstLetter.text =
                adapter.firstChar
        } else {
            firstLetter.text = ""
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // Offset is 0 when the bar is fully expanded and grows negative as it collapses; at -210
        // the background moves by -70 vertically and -30 horizontally, a slower parallax drift.
        toolbarBackground.translationY = offset / 3f
        toolbarBackground.translationX = offset / 7f
    }

    override fun onItemClicked(id: String) {
        presenter.onItemClicked(id)
    }

    override fun showHerbDetailFor(herb: Herb, connectedDiseaseList: List<IListItem>) {
        // Opens the herb detail on the back stack, so Back returns to this list.
        FragmentManager.replaceWithBackStack(
            requireFragmentManager(),
            R.id.fragment_container,
            HerbDetailFragment.getInstance(herb, connectedDiseaseList as ArrayList<IListItem>)
        )
    }

    /**
     * Opens the disease detail on the back stack in the same container.
     */
    override fun showDiseaseDetailFor(disease: Disease, connectedHerbList: List<IListItem>) {
        FragmentManager.replaceWithBackStack(
            requireFragmentManager(),
            R.id.fragment_container,
            DiseaseDetailFragment.getInstance(disease, connectedHerbList as ArrayList<IListItem>)
        )
    }

    // Keeps the sticky first-letter header in sync with the first visible item while scrolling
    private inner class LetterAnimationListener : RecyclerView.OnScrollListener() {
        /**
         * Recomputes the header on each scroll from the first visible item and the item at
         * getLastCharItemPosition.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val adapter = recyclerView.adapter as DiseaseHerbAdapter?
            if (adapter != null && adapter.itemCount == 0) {
                return
            }

            val firstVisibleItemPosition =
                layoutManager!!.findFirstVisibleItemPosition()
            // NO_POSITION means no item is laid out yet.
            if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                return
            }
            val lastCharItemPosition =
                adapter!!.getLastCharItemPosition(firstVisibleItemPosition)
            val lastCharItemView = layoutManager!!.findViewByPosition(
                lastCharItemPosition
            )

            if (lastCharItemView != null) {
                @Suppress("IfThenToElvis")
                val isOnTheFirstOfNewChar = if (firstLetter.top < lastCharItemView.top) {
                    false
                } else {
                    true
                }

                if (isOnTheFirstOfNewChar) {
                    firstLetter.translationY = lastCharItemView.top.toFloat()
                    firstLetter.text =
                        adapter.getFirstChar(firstVisibleItemPosition)
                } else {
                    firstLetter.translationY = 0f
                    firstLetter.text =
                        adapter.getFirstChar(firstVisibleItemPosition)
                }
            } else {
                firstLetter.translationY = 0f
                firstLetter.text = adapter.getFirstChar(firstVisibleItemPosition)
            }
        }
    }
}
