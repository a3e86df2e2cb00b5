package com.alvetor.gyorgytea.ui.disease_herb_list

/**
 * Passes the item id, not its position, so the presenter can look the item up by id.
 */
interface ItemClickListener {
    fun onItemClicked(id: String)
}
