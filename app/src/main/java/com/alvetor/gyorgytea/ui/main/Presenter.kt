/*
 * Runs the main screen's startup: onCreate stores the view weakly, starts watching the stored shop
 * list and reports four notification settings as analytics user properties. The shop observer
 * hands each non-empty list to the view for geofence setup, and the call is skipped once the view
 * has been collected. onCreate must run before the observer first reads viewRef.
 */
package com.alvetor.gyorgytea.ui.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.alvetor.gyorgytea.analytics.AnalyticsClient
import com.alvetor.gyorgytea.analytics.AnalyticsConstants
import com.alvetor.gyorgytea.bl.PrefManager
import com.alvetor.gyorgytea.bo.Shop
import com.alvetor.gyorgytea.db.AppDatabase

import java.lang.ref.WeakReference

class Presenter : Contract.Presenter {

    /**
     * Held weakly so the shop observer, which can outlive the view, does not keep it alive.
     */
    private lateinit var viewRef: WeakReference<Contract.View>

    /**
     * The shop observer is registered before the properties are set, and LiveData drops it once
     * lifecycleOwner is destroyed.
     */
    override fun onCreate(view: Contract.View, lifecycleOwner: LifecycleOwner, analyticsClient: AnalyticsClient) {
        viewRef = WeakReference(view)
        fetchShops(lifecycleOwner)

        // Each of the four notification preferences is sent as a user property valued "allow" or
        // "deny".
        PrefManager.getInstance().also { pref ->
            analyticsClient.setProperty(
                AnalyticsConstants.UserProperty.SETTINGS_CALENDAR,
                pref.isCalendarNotificationEnabled.toAnalyticsValue()
            )
            analyticsClient.setProperty(
                AnalyticsConstants.UserProperty.SETTINGS_PROGRAMS,
                pref.isProgramsNotificationEnabled.toAnalyticsValue()
            )
            analyticsClient.setProperty(
                AnalyticsConstants.UserProperty.SETTINGS_DISCOUNT,
                pref.isDiscountNotificationEnabled.toAnalyticsValue()
            )
            analyticsClient.setProperty(
                AnalyticsConstants.UserProperty.SETTINGS_GEOFENCE,
                pref.isGeofenceEnabled.toAnalyticsValue()
            )
        }
    }

    private fun fetchShops(lifecycleOwner: LifecycleOwner) {
        // Null or empty shop lists skip geofence setup. Each non-empty emission calls the view
        // again.
        AppDatabase.getInstance().shopDao().getAll().observe(lifecycleOwner, Observer<List<Shop>> { shopList ->
            shopList?.let{
                if (it.isNotEmpty()) {
                    viewRef.get()?.initGeofenceWithPermission(it)
                }
            }
        })
    }

    /**
     * Maps true to ALLOW and false to DENY; being private, this extension is visible only inside
     * this class.
     */
    private fun Boolean.toAnalyticsValue(): String {
        return if (this) {
            AnalyticsConstants.Switch.ALLOW
        } else {
            AnalyticsConstants.Switch.DENY
        }
    }
}
