/*
 * Callback through which a tapped coupon's URL and optional title are reported.
 */
package com.alvetor.gyorgytea.ui.coupon

interface ItemClickListener {

    fun onItemClicked(url: String, title: String?)
}
