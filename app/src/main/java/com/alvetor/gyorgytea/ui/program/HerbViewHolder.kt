/*
 * Holds the image and name views of one herb row; ButterKnife fills both fields in the
 * constructor, so they are ready once it returns.
 */
package com.alvetor.gyorgytea.ui.program

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.alvetor.gyorgytea.R

class HerbViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.herb_item_image)
    lateinit var image: ImageView

    @BindView(R.id.herb_item_name)
    lateinit var name: TextView

    init {
        ButterKnife.bind(this, itemView)
    }
}
