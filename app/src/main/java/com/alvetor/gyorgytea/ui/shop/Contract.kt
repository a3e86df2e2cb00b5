/*
 * Describes the shop detail screen in two directions: the presenter tells the view what to display
 * and when to start navigation, and the view passes in user actions and the shop to show.
 */
package com.alvetor.gyorgytea.ui.shop

import androidx.lifecycle.LifecycleOwner
import com.alvetor.gyorgytea.analytics.AnalyticsClient
import com.alvetor.gyorgytea.bo.Opening
import com.alvetor.gyorgytea.bo.Shop
import com.google.android.gms.maps.model.LatLng

interface Contract {

    interface View {

        fun showName(name: String)

        fun showDescription(description: String)

        fun showImage(imageUrl: String)

        fun hideOpening()

        fun setOpen(text: String)

        fun setAddress(address: String)

        fun startNavigation(position: LatLng)

        fun setClose()

        fun showOpenings(dayList: List<Opening>)

        fun getLifecycleOwner(): LifecycleOwner
    }

    interface Presenter {
        /**
         * Call this before any other presenter method, because the others use the view and
         * analytics client it stores.
         */
        fun onCreate(view: View, analyticsClient: AnalyticsClient)

        fun setShopId(shopId: String)

        fun setSource(source: Source)

        fun setShop(shop: Shop)

        fun onNavigationClicked()

        fun onLinkClicked(url: String?)
    }
}
