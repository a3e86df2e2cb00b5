/*
 * Declares the main screen's contracts: the presenter gets the view, lifecycle owner and analytics
 * client at creation, and the view receives shops for geofencing.
 */
package com.alvetor.gyorgytea.ui.main

import androidx.lifecycle.LifecycleOwner

import com.alvetor.gyorgytea.analytics.AnalyticsClient
import com.alvetor.gyorgytea.bo.Shop

interface Contract {
    interface View {

        fun initGeofenceWithPermission(shopList: List<Shop>)

    }

    interface Presenter {

        fun onCreate(view: View, lifecycleOwner: LifecycleOwner, analyticsClient: AnalyticsClient)

    }
}
