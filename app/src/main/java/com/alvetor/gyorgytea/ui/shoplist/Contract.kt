/*
 * Declares the two sides of the shop list screen. The presenter receives user actions and the
 * creating view, and pushes shop lists, map data and progress changes back through the view.
 */
package com.alvetor.gyorgytea.ui.shoplist

import androidx.lifecycle.LifecycleOwner

import com.alvetor.gyorgytea.analytics.AnalyticsClient
import com.alvetor.gyorgytea.bo.Shop

interface Contract {
    interface Presenter {
        fun onCreate(view: View, analyticsClient: AnalyticsClient)
        fun onSearched(s: CharSequence)
        fun onShopSelected(shop: Shop)
        fun onListSelected()
        fun onMapSelected()
    }

    interface View {
        fun showShops(shopList: List<Shop>)
        fun showMap(shopList: List<Shop>)
        fun hideProgressbar()
        fun getLifecycleOwner(): LifecycleOwner
    }
}
