/*
 * Holds the views of one shop list row, binding the name, address, image, status text and status
 * icon from the row view through ButterKnife when the holder is created.
 */
package com.alvetor.gyorgytea.ui.shoplist

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.alvetor.gyorgytea.R

class ShopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.shoplist_item_name)
    lateinit var name: TextView

    @BindView(R.id.shoplist_item_address)
    lateinit var address: TextView

    @BindView(R.id.shoplist_item_image)
    lateinit var image: ImageView

    @BindView(R.id.shoplist_item_status)
    lateinit var status: TextView

    @BindView(R.id.shoplist_item_status_image)
    lateinit var statusImage: ImageView

    init {
        // Fills the lateinit fields; reading any of them before this runs would throw.
        ButterKnife.bind(this, itemView)
    }
}
