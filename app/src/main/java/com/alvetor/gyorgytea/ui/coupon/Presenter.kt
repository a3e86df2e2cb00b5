/*
 * Loads coupons from the server once per onCreate, drops expired ones, sorts the rest and pushes
 * them to the view. It also logs screen-view and click events to analytics. The view is held only
 * through a weak reference, so a response that arrives after the view has been garbage collected
 * is dropped rather than delivered.
 */
package com.alvetor.gyorgytea.ui.coupon

import android.text.TextUtils

import com.alvetor.gyorgytea.analytics.AnalyticsClient
import com.alvetor.gyorgytea.analytics.AnalyticsConstants
import com.alvetor.gyorgytea.bl.ServerManager
import com.alvetor.gyorgytea.bo.response.CouponData
import com.alvetor.gyorgytea.bo.response.ListDataResponse

import java.lang.ref.WeakReference
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

class Presenter : Contract.Presenter {

    private lateinit var viewRef: WeakReference<Contract.View>

    override fun onCreate(view: Contract.View) {
        viewRef = WeakReference(view)
        fetchCoupons()
    }

    override fun onResume(analyticsClient: AnalyticsClient?) {
        // A null client skips logging entirely.
        analyticsClient?.logEvent(AnalyticsConstants.Event.SCREEN_VIEW,
                mapOf(AnalyticsConstants.Param.SCREEN_NAME to AnalyticsConstants.Coupon.SCREEN_NAME))
    }

    override fun onItemClicked(analyticsClient: AnalyticsClient?, title: String?) {
        // A null title is logged as an empty string.
        analyticsClient?.logEvent(AnalyticsConstants.Event.BUTTON_CLICK,
                mapOf(AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to AnalyticsConstants.Coupon.SCREEN_NAME,
                        AnalyticsConstants.Param.BUTTON_CLICK_LABEL to (title ?: ""),
                        AnalyticsConstants.Coupon.TYPE to AnalyticsConstants.Coupon.LABEL))
    }

    private fun fetchCoupons() {

        ServerManager.instance.api.getCoupons().enqueue(object : Callback<ListDataResponse<CouponData>> {

            override fun onResponse(call: Call<ListDataResponse<CouponData>>,
                                    response: Response<ListDataResponse<CouponData>>) {
                // The list is converted and sorted by Coupon's own ordering before the view is
                // checked, so this work is done even when the view is gone.
                response.body()?.let { body ->
                    val couponList: List<Coupon> = toCoupon(body.data!!).sorted()
                    viewRef.get()?.let { view ->
                        view.hideProgressbar()
                        view.bindCoupons(couponList)
                    }
                }
            }

            override fun onFailure(call: Call<ListDataResponse<CouponData>>, t: Throwable) {
                Timber.e(t, "Failed to get coupons")
                // A failure still hides the progress bar, which leaves the empty list on screen.
                viewRef.get()?.hideProgressbar()
            }
        })
    }

    // Drops coupons whose expiry date has already passed
    private fun toCoupon(couponDataList: List<CouponData>): List<Coupon> {

        // The list is sized for the full input, since at most every entry is kept.
        val couponList = ArrayList<Coupon>(couponDataList.size)
        for (couponData in couponDataList) {
            // Coupons with a null or empty expiry date never expire. A coupon with an expiry time
            // of 1000 is dropped once the current time in milliseconds reaches 1000 or later.
            if (!TextUtils.isEmpty(couponData.expiryDate) && Date().time >= couponData.getExpiryDateAsTime()) {
                continue
            }
            couponList.add(Coupon(couponData))
        }

        return couponList
    }
}
