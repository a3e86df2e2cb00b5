/*
 * Pairs two nullable, mutable strings: open and day.
 */
package com.alvetor.gyorgytea.bo

data class Opening(
    var open: String?,
    var day: String?
)
