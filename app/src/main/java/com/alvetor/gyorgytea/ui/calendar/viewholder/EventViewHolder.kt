/*
 * Holds the four views of an event row in the calendar list. ButterKnife binds them from the item
 * view when the holder is built, so they are ready before any code fills them.
 */
package com.alvetor.gyorgytea.ui.calendar.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.alvetor.gyorgytea.R

class EventViewHolder(itemView: View) : DateViewHolder(itemView) {

    @BindView(R.id.calendar_item_event_name) lateinit var name: TextView
    @BindView(R.id.calendar_item_event_place) lateinit var place: TextView
    @BindView(R.id.calendar_item_event_image) lateinit var image: ImageView
    @BindView(R.id.calendar_item_event_placeholder) lateinit var placeholder: ImageView

    init {
        ButterKnife.bind(this, itemView)
    }

}
