/*
 * Finds the title, address, status and root views of an InfoWindow by id in the source view and
 * assigns them to its fields, failing if any is missing or of the wrong type; unbind only drops
 * the stored target.
 */
package com.alvetor.gyorgytea.ui.shoplist.map

import android.view.View
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.alvetor.gyorgytea.R

/**
 * ButterKnife.bind locates this class from the InfoWindow's binary name plus _ViewBinding, so the
 * backticked name must stay as is.
 */
class `MapFragment$InfoWindow_ViewBinding`(
    target: MapFragment.InfoWindow,
    source: View
) :
    Unbinder {
    private var target: MapFragment.InfoWindow? = null

    init {
        this.target = target
        target.title = Utils.findRequiredViewAsType(
            source,
            R.id.shoplist_item_name,
            "field 'title'",
            TextView::class.java
        )
        target.address = Utils.findRequiredViewAsType(
            source,
            R.id.shoplist_item_address,
            "field 'address'",
            TextView::class.java
        )
        target.status = Utils.findRequiredViewAsType(
            source,
            R.id.shoplist_item_status,
            "field 'status'",
            TextView::class.java
        )
        target.mRootLl = Utils.findRequiredView(source, R.id.shop_list_item_root, "field 'mRootLl'")
    }

    override fun unbind() {
        // A second unbind throws; the view fields on the target stay set.
        target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
    }
}
