/*
 * Loads shops from the local database, keeps a sorted copy and hands it to the view. It filters
 * that copy for searches and logs analytics events for searches, taps and screen switches.
 * onCreate must run first: it sets the lateinit view reference and analytics client, which every
 * other method reads. The view is held weakly, so when it has been collected its updates are
 * skipped, but analytics events are still logged.
 */
package com.alvetor.gyorgytea.ui.shoplist

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.alvetor.gyorgytea.analytics.AnalyticsClient
import com.alvetor.gyorgytea.analytics.AnalyticsConstants
import com.alvetor.gyorgytea.bo.Shop
import com.alvetor.gyorgytea.db.AppDatabase

import java.lang.ref.WeakReference

/*
 * Shoplist (List/Map) presenter
 */
class Presenter : Contract.Presenter {
    private lateinit var analyticsClient: AnalyticsClient
    /**
     * Weak so the presenter does not keep a destroyed view alive; each use must tolerate get()
     * returning null.
     */
    private lateinit var viewRef: WeakReference<Contract.View>
    /**
     * Stays empty until the first non-empty database result, so earlier searches match nothing and
     * the map receives an empty list.
     */
    private var shopList: List<Shop> = ArrayList()

    override fun onCreate(view: Contract.View, analyticsClient: AnalyticsClient) {
        this.viewRef = WeakReference(view)
        this.analyticsClient = analyticsClient
        // The observer below is bound to the view's lifecycle, so updates stop when that owner is
        // destroyed.
        fetchShops(view.getLifecycleOwner())
    }

    /**
     * Get shops from local database
     */
    private fun fetchShops(lifecycleOwner: LifecycleOwner) {
        val dao = AppDatabase.getInstance().shopDao()
        dao.getAll().observe(lifecycleOwner, object : Observer<List<Shop>> {
            override fun onChanged(list: List<Shop>?) {
                // A null or empty result is ignored, which leaves the progress bar showing and any
                // previous list in place.
                if (list?.isNotEmpty() == true) {
                    // sorted() uses the natural ordering of Shop, and the copy keeps later
                    // database emissions from changing the list a search is using.
                    shopList = ArrayList(list.sorted())
                    viewRef.get()?.let {
                        it.hideProgressbar()
                        it.showShops(shopList)
                    }
                }
            }
        })
    }

    override fun onSearched(s: CharSequence) {
        // The text is lowercased here and each field is lowercased below, making the match
        // case-insensitive; an empty query matches every shop.
        val searchText = s.toString().toLowerCase()
        val filtered: MutableList<Shop> = ArrayList()

        // Filtering with Titles, Addresses
        shopList.forEach {
            // The address is only checked when the title fails, so each shop is added at most
            // once.
            if (it.title!!.toLowerCase().contains(searchText)) {
                filtered.add(it)
            } else {
                it.address?.let { address ->
                    if (address.toLowerCase().contains(searchText)) {
                        filtered.add(it)
                    }
                }
            }
        }
        viewRef.get()?.showShops(filtered)

        // The logged term is the raw input, not the lowercased text used for matching.
        analyticsClient.logEvent(
            if (filtered.isEmpty()) AnalyticsConstants.Event.SEARCH_NO_RESULT else AnalyticsConstants.Event.SEARCH,
            mapOf(AnalyticsConstants.Param.TERM_LABEL to s.toString())
        )
    }

    override fun onShopSelected(shop: Shop) {
        analyticsClient.logEvent(
            AnalyticsConstants.Event.BUTTON_CLICK,
            mapOf(
                AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to AnalyticsConstants.Shops.SCREEN_NAME,
                AnalyticsConstants.Param.BUTTON_CLICK_LABEL to AnalyticsConstants.Shops.SHOP_LABEL_VALUE,
                AnalyticsConstants.Shops.SHOP_LABEL to (shop.title ?: ""),
                AnalyticsConstants.Param.LIST_TYPE to AnalyticsConstants.Shops.LIST_TYPE
            )
        )
    }

    override fun onListSelected() {
        analyticsClient.logEvent(
            AnalyticsConstants.Event.SCREEN_VIEW,
            mapOf(AnalyticsConstants.Param.SCREEN_NAME to AnalyticsConstants.Shops.SCREEN_NAME)
        )
    }

    override fun onMapSelected() {
        analyticsClient.logEvent(
            AnalyticsConstants.Event.SCREEN_VIEW,
            mapOf(AnalyticsConstants.Param.SCREEN_NAME to AnalyticsConstants.Map.SCREEN_NAME)
        )

        // Always the full sorted list, even while a search filter is shown in the list.
        viewRef.get()?.showMap(shopList)
    }
}
