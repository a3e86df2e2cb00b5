/*
 * Implements AnalyticsClient on Firebase Analytics, turning each event map into a Bundle.
 */
package com.alvetor.gyorgytea.analytics

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsClient(context: Context) : AnalyticsClient {
    private val client: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override fun setProperty(key: String, value: String) {
        client.setUserProperty(key, value)
    }

    override fun logEvent(eventName: String, eventMap: Map<String, String>?) {
        val bundle = Bundle()
        // A null map logs the event with an empty Bundle; otherwise each entry becomes a string
        // parameter under its own key.
        eventMap?.forEach { bundle.putString(it.key, it.value) }
        client.logEvent(eventName, bundle)
    }
}
