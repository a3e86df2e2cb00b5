/*
 * Extends the date row with two herb-name text views and binds every field with ButterKnife while
 * the holder is built.
 */
package com.alvetor.gyorgytea.ui.calendar.viewholder

import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.alvetor.gyorgytea.R

class HerbViewHolder(itemView: View) : DateViewHolder(itemView) {

    @BindView(R.id.calendar_item_herb_name) lateinit var name: TextView
    @BindView(R.id.calendar_item_herb_name_foreign) lateinit var secondaryName: TextView

    init {
        // This call also fills the inherited day and dayName fields, so reading any of these
        // lateinit views before it throws.
        ButterKnife.bind(this, itemView)
    }

}
