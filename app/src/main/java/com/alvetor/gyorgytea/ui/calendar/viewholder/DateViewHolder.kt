/*
 * Holds the day number and day-name text views of a calendar row. It never calls ButterKnife.bind
 * itself, so a subclass must bind them.
 */
package com.alvetor.gyorgytea.ui.calendar.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.alvetor.gyorgytea.R

open class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.calendar_item_day) lateinit var day: TextView
    @BindView(R.id.calendar_item_day_name) lateinit var dayName: TextView

}
