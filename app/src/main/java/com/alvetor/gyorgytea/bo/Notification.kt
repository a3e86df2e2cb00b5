/*
 * Holds one notification's title, body, target URL or screen, and expiration value.
 */
package com.alvetor.gyorgytea.bo

data class Notification(
    var id: Int = 0,
    var title: String?,
    var body: String?,
    var targetUrl: String?,
    var targetScreen: String?,
    var expirationDate: Long?
)
