/*
 * Holds the name and address text views of a partner shop row. ButterKnife fills both fields from
 * the item view when the holder is built.
 */
package com.alvetor.gyorgytea.ui.shoplist

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.alvetor.gyorgytea.R

/*
 * View Holder containing the view_shoplist_parner_item.xml layout
 */
class PartnerShopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.shoplist_item_name)
    lateinit var name: TextView

    @BindView(R.id.shoplist_item_address)
    lateinit var address: TextView

    init {
        // Both lateinit fields stay unset until this runs, so reading them before construction
        // finishes would throw.
        ButterKnife.bind(this, itemView)
    }
}
