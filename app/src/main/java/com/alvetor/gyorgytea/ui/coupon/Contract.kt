/*
 * Declares a coupon view that shows coupons and hides a progress bar, and a presenter that
 * receives lifecycle events and item clicks.
 */
package com.alvetor.gyorgytea.ui.coupon

import com.alvetor.gyorgytea.analytics.AnalyticsClient

interface Contract {

    interface View {
        fun bindCoupons(couponList: List<Coupon>)

        fun hideProgressbar()
    }

    interface Presenter {
        fun onCreate(view: View)

        fun onItemClicked(analyticsClient: AnalyticsClient?, title: String?)

        fun onResume(analyticsClient: AnalyticsClient?)
    }

}
