/*
 * Shows shops inside a collapsing app bar, either as a searchable list or as a map hosted in a
 * child fragment. onCreateView binds the views, creates the adapter and the presenter, and wires
 * the search field. User actions go to the presenter: tab buttons, search text and row clicks. The
 * presenter calls back through showShops, showMap and hideProgressbar. Switching tabs toggles the
 * search bar, list and map container and swaps the styling of the two buttons, and the app bar
 * offset listener is attached only between onStart and onStop.
 */
package com.alvetor.gyorgytea.ui.shoplist

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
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
import com.alvetor.gyorgytea.analytics.AnalyticsConstants
import com.alvetor.gyorgytea.analytics.FirebaseAnalyticsClient
import com.alvetor.gyorgytea.bl.FragmentManager
import com.alvetor.gyorgytea.bo.Shop
import com.alvetor.gyorgytea.ui.IChangeableMenuColor
import com.alvetor.gyorgytea.ui.shop.ShopDetailFragment
import com.alvetor.gyorgytea.ui.shoplist.map.MapFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

import java.util.ArrayList

class ShopListAndMapFragment : Fragment(),
    Contract.View,
    ItemClickListener,
    AppBarLayout.OnOffsetChangedListener {

    /**
     * The bound views below exist only between ButterKnife.bind in onCreateView and unbind in
     * onDestroyView, so callbacks that touch them must not run outside that window.
     */
    @BindView(R.id.appbar_container)
    lateinit var appBarLayout: AppBarLayout
    @BindView(R.id.toolbar_background)
    lateinit var toolbarBackground: View
    @BindView(R.id.collapsing_toolbar_container)
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    @BindView(R.id.shop_list)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.shop_list_progress_bar)
    lateinit var progressBar: View
    @BindView(R.id.shop_list_map_button)
    lateinit var mapButton: TextView
    @BindView(R.id.shop_list_list_button)
    lateinit var listButton: TextView
    @BindView(R.id.shop_list_fragment_container)
    lateinit var mapContainer: FrameLayout
    @BindView(R.id.shop_list_search_bar)
    lateinit var searchEt: EditText
    @BindView(R.id.search_clear_button)
    lateinit var searchClearButton: View
    @BindView(R.id.shop_list_container)
    lateinit var shopListContainer: View

    /**
     * A new presenter is created on every onCreateView, so a recreated view never shares a
     * presenter with the old one.
     */
    private lateinit var presenter: Contract.Presenter
    /**
     * This is null until onCreateView runs, and showShops dereferences it with !!, so the
     * presenter must not deliver shops earlier.
     */
    private var adapter: ShopListAdapter? = null
    private var unbinder: Unbinder? = null

    /**
     * Observers tied to this owner follow the view's lifecycle, not the fragment's.
     */
    override fun getLifecycleOwner(): LifecycleOwner = viewLifecycleOwner

    override fun onResume() {
        super.onResume()

        // This runs on every resume, including a return from the shop detail back stack, so each
        // return counts as another screen view.
        FirebaseAnalyticsClient(requireActivity().applicationContext)
            .logEvent(
                AnalyticsConstants.Event.SCREEN_VIEW,
                mapOf(
                    AnalyticsConstants.Param.SCREEN_NAME to AnalyticsConstants.Shops.SCREEN_NAME
                )
            )
    }

    override fun onStart() {
        super.onStart()
        // The host menu is tinted only when the activity implements IChangeableMenuColor; any
        // other host is left unchanged.
        if (activity is IChangeableMenuColor) {
            (activity as IChangeableMenuColor).setColor(R.color.Dark_Liver)
        }

        // This registration is paired with the removal in onStop, so the background is only moved
        // while the fragment is started.
        appBarLayout.addOnOffsetChangedListener(this)
    }

    override fun onStop() {
        appBarLayout.removeOnOffsetChangedListener(this)

        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This releases the bound views after the view is destroyed; the fragment itself may
        // outlive them on the back stack.
        unbinder?.unbind()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_shoplist, container, false)
        unbinder = ButterKnife.bind(this, view)

        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter starts with an empty list until the presenter calls showShops.
        adapter = ShopListAdapter(listOf(), this)
        recyclerView.adapter = adapter

        collapsingToolbarLayout.setExpandedTitleTypeface(
            ResourcesCompat.getFont(requireContext(), R.font.source_sans_pro_light))
        collapsingToolbarLayout.setCollapsedTitleTypeface(
            ResourcesCompat.getFont(requireContext(), R.font.source_sans_pro_light))

        // The presenter is created after binding, so any callback it makes into this view finds
        // the views ready.
        presenter = Presenter()
        presenter.onCreate(this, FirebaseAnalyticsClient(requireActivity().applicationContext))

        searchEt.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // The search action only hides the keyboard, because filtering already happens on
                // each keystroke in onSearchChanged. Returning false for other actions leaves them
                // to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(requireActivity(), v)
                    return true
                }
                return false
            }
        })

        return view
    }

    private fun hideKeyboard(activity: Activity, v: TextView) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }

    // Interface methods
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // verticalOffset is 0 when fully expanded and grows negative while collapsing. For
        // example, an offset of -210 moves the background 70px up and 30px left, so it drifts
        // slower than the scroll.
        toolbarBackground.translationY = (verticalOffset / 3f)
        toolbarBackground.translationX = (verticalOffset / 7f)//no matter what, there will be diagonal movement
    }

    // Contract methods
    override fun showShops(shopList: List<Shop>) {
        // This throws if called before onCreateView has created the adapter.
        adapter!!.updateShops(shopList)
    }

    // Listeners
    @OnClick(R.id.shop_list_map_button)
    internal fun onMapSelected() {
        // The map container is not shown here. It becomes visible only in showMap, after the child
        // fragment is committed. The app bar collapses without animation so the map gets the full
        // height at once.
        searchEt.visibility = View.GONE
        recyclerView.visibility = View.GONE
        appBarLayout.setExpanded(false, false)

        selectMapButton()
        presenter.onMapSelected()
    }

    /**
     * This gives the list button the inactive look (green, semibold, no indicator) and the map
     * button the active look (gold, regular, bottom indicator); selectListButton mirrors it.
     */
    private fun selectMapButton() {
        listButton.setText(R.string.shop_list_shops_btn_label_underlined)
        listButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.Green))
        listButton.typeface = ResourcesCompat.getFont(requireContext(), R.font.source_sans_pro_semibold)
        listButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        mapButton.setText(R.string.shop_list_map_btn_label)
        mapButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.USC_Gold))
        mapButton.typeface = ResourcesCompat.getFont(requireContext(), R.font.source_sans_pro_regular)
        mapButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_disease_herb_selector)
    }

    override fun showMap(shopList: List<Shop>) {
        // The cast requires the presenter to pass an ArrayList; any other List throws
        // ClassCastException. The synchronous commit puts the map in place before the container is
        // shown, and it does not throw if state was already saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.shop_list_fragment_container, MapFragment.getInstance(shopList as ArrayList<Shop>))
            .commitNowAllowingStateLoss()

        // The container is revealed only after the synchronous commit has placed the map in it.
        mapContainer.visibility = View.VISIBLE
    }

    @OnClick(R.id.shop_list_list_button)
    internal fun onListSelected() {
        // Unlike onMapSelected, the presenter is told first, and the app bar re-expands with
        // animation.
        presenter.onListSelected()

        searchEt.visibility = View.VISIBLE
        recyclerView.visibility = View.VISIBLE
        mapContainer.visibility = View.GONE
        appBarLayout.setExpanded(true, true)

        selectListButton()
    }

    private fun selectListButton() {
        mapButton.setText(R.string.shop_list_map_btn_label)
        mapButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.Green))
        mapButton.typeface = ResourcesCompat.getFont(requireContext(), R.font.source_sans_pro_semibold)
        mapButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        listButton.setText(R.string.shop_list_shops_btn_label_underlined)
        listButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.USC_Gold))
        listButton.typeface = ResourcesCompat.getFont(requireContext(), R.font.source_sans_pro_regular)
        listButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_disease_herb_selector)
    }

    @OnTextChanged(R.id.shop_list_search_bar)
    internal fun onSearchChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        presenter.onSearched(text)
        searchClearButton.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    @OnClick(R.id.search_clear_button)
    internal fun onClearClicked() {
        // Setting empty text goes through onSearchChanged, so the presenter and the clear button
        // update without extra code here.
        searchEt.setText("")
    }

    override fun onItemClicked(shop: Shop) {
        // The presenter is notified before navigation. The parent's fragment manager, not
        // childFragmentManager, replaces the whole container, so Back returns to this screen. The
        // !! throws if the fragment is detached.
        presenter.onShopSelected(shop)

        FragmentManager.replaceWithBackStack(
            fragmentManager!!,
            R.id.fragment_container,
            ShopDetailFragment.getInstance(shop)
        )
    }

    override fun hideProgressbar() {
        // The progress bar and the list container swap places, so the list stays hidden until the
        // presenter reports loading done.
        progressBar.visibility = View.GONE
        shopListContainer.visibility = View.VISIBLE
    }
}
