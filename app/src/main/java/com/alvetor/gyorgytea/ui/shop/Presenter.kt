/*
 * Runs the shop detail screen as a ViewModel. After onCreate stores the view and the analytics
 * client, a shop arrives in one of two ways: directly through setShop, or by id from the database.
 * Each time a shop arrives, it is rendered to the view. Click handlers log button events labelled
 * by source, and the navigation handler then starts navigation.
 */
package com.alvetor.gyorgytea.ui.shop

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.alvetor.gyorgytea.analytics.AnalyticsClient
import com.alvetor.gyorgytea.analytics.AnalyticsConstants
import com.alvetor.gyorgytea.bo.Shop
import com.alvetor.gyorgytea.db.AppDatabase
import java.lang.ref.WeakReference

class Presenter : ViewModel(), Contract.Presenter {

    /**
     * The view is held weakly so the ViewModel does not keep a destroyed view alive; each use
     * checks for null and skips the work if the view is gone.
     */
    private lateinit var viewRef: WeakReference<Contract.View>
    private var shop: Shop? = null
    /**
     * Only changes the analytics labels; it stays on the shop list until setSource is called.
     */
    private var source = Source.SHOP
    private lateinit var analyticsClient: AnalyticsClient

    override fun onCreate(view: Contract.View, analyticsClient: AnalyticsClient) {
        this.viewRef = WeakReference(view)
        this.analyticsClient = analyticsClient
    }

    override fun setSource(source: Source) {
        this.source = source
    }

    /**
     * If the view is already gone, no observation starts and the shop is never loaded.
     */
    override fun setShopId(shopId: String) {
        val view = viewRef.get()
        if (view != null) {
            fetchShopById(view.getLifecycleOwner(), shopId)
        }
    }

    private fun fetchShopById(lifecycleOwner: LifecycleOwner, shopId: String) {
        AppDatabase.instance.shopDao().getByIdAndObserve(shopId).observe(
            lifecycleOwner,
            object : Observer<Shop?> {
                // Null emissions are ignored, so whatever was last shown stays on screen.
                override fun onChanged(shop: Shop?) {
                    if (shop != null) {
                        setShop(shop)
                    }
                }
            }
        )
    }

    override fun setShop(shop: Shop) {
        // The shop is stored before rendering because the opening helpers and the click handlers
        // read this field, not the parameter.
        this.shop = shop
        initView(shop)
    }

    private fun initView(shop: Shop?) {
        val view = viewRef.get()
        if (view != null) {
            view.showName(shop?.title ?: "")
            view.showDescription(shop?.description ?: "")

            val imageUrl = shop?.imageUrl
            // A missing or empty URL makes no image call, so the view keeps whatever image it
            // already had.
            if (!imageUrl.isNullOrEmpty()) {
                view.showImage(imageUrl)
            }

            if (shop?.opening != null) {
                setOpeningStatus(view)
                showOpenings(view)
            } else {
                view.hideOpening()
            }

            view.setAddress(shop?.address ?: "")
        }
    }

    private fun showOpenings(view: Contract.View) {
        // The !! here are covered by the null check on opening in initView; an empty list shows
        // nothing but does not hide the section.
        if (shop!!.opening!!.isNotEmpty()) {
            view.showOpenings(shop!!.opening!!)
        }
    }

    private fun setOpeningStatus(view: Contract.View) {
        // When a special opening is present, its remaining time replaces the regular one.
        val timeLeft =
            if (shop!!.isSpecialOpeningPresent) shop!!.specialTimeLeft else shop!!.openMinutesLeft
        // Values above 60 are divided by 60 and shown as hours; 1 through 60 are shown as minutes,
        // so 60 gives the minutes text; 0 or below marks the shop closed.
        if (timeLeft > 0) {
            if (timeLeft > 60) {
                view.setOpen("${timeLeft / 60} órán át")
            } else {
                view.setOpen("${timeLeft} percen át")
            }

        } else {
            view.setClose()
        }
    }

    override fun onNavigationClicked() {
        analyticsClient.logEvent(
            AnalyticsConstants.Event.BUTTON_CLICK,
            mapOf(
                AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to getScreenName(),
                AnalyticsConstants.Param.BUTTON_CLICK_LABEL to AnalyticsConstants.Shops.NAVIGATE,
                AnalyticsConstants.Shops.SHOP_LABEL to shop?.title.orEmpty(),
                AnalyticsConstants.Param.LIST_TYPE to getListType()
            )
        )

        val view = viewRef.get()
        if (view != null) {
            // This throws if no shop has been set yet, and the event has already been logged by
            // then.
            view.startNavigation(shop!!.getPosition())
        }
    }

    override fun onLinkClicked(url: String?) {
        // This only logs analytics; the web branch records the url, and the phone branch does not.
        if (url != null) {
            // A link containing letters is a web link, otherwise a phone number
            if (url.any { it.isLetter() }) {
                analyticsClient.logEvent(
                    AnalyticsConstants.Event.BUTTON_CLICK,
                    mapOf(
                        AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to getScreenName(),
                        AnalyticsConstants.Param.BUTTON_CLICK_LABEL to "Link",
                        AnalyticsConstants.Param.LINK_LABEL to url,
                        AnalyticsConstants.Shops.SHOP_LABEL to shop?.title.orEmpty(),
                        AnalyticsConstants.Param.LIST_TYPE to getListType()
                    )
                )
            } else {
                analyticsClient.logEvent(
                    AnalyticsConstants.Event.BUTTON_CLICK,
                    mapOf(
                        AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to getScreenName(),
                        AnalyticsConstants.Param.BUTTON_CLICK_LABEL to "Telefonszám",
                        AnalyticsConstants.Shops.SHOP_LABEL to shop?.title.orEmpty(),
                        AnalyticsConstants.Param.LIST_TYPE to getListType()
                    )
                )
            }
        }
    }

    private fun getListType(): String {
        // The when is exhaustive over Source, so adding a value needs a branch here and in
        // getScreenName.
        return when (source) {
            Source.SHOP -> AnalyticsConstants.Shops.LIST_TYPE
            Source.MAP -> AnalyticsConstants.Map.LIST_TYPE
        }
    }

    private fun getScreenName(): String {
        return when (source) {
            Source.SHOP -> AnalyticsConstants.Shops.SCREEN_NAME
            Source.MAP -> AnalyticsConstants.Map.SCREEN_NAME
        }
    }
}
