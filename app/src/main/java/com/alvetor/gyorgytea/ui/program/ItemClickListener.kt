/*
 * Callback that the herb list adapter calls with the herb of a tapped row.
 */
package com.alvetor.gyorgytea.ui.program

import com.alvetor.gyorgytea.bo.Herb

interface ItemClickListener {
    fun onItemClicked(herb: Herb)
}
