/*
 * Abstracts analytics into user properties and events whose parameters are all strings.
 */
package com.alvetor.gyorgytea.analytics

interface AnalyticsClient {
    fun setProperty(key: String, value: String)

    fun logEvent(eventName: String, eventMap: Map<String, String>?)
}
