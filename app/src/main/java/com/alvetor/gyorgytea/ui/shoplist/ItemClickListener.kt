/*
 * Receives the shop the user tapped in the shop list.
 */
package com.alvetor.gyorgytea.ui.shoplist

import com.alvetor.gyorgytea.bo.Shop

/*
 *  Adapter listener
 */
interface ItemClickListener {
    fun onItemClicked(shop: Shop)
}
