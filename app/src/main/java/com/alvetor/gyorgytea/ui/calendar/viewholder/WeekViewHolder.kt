/*
 * Holds the single text view of a week header row in the calendar list, which ButterKnife binds as
 * the holder is built.
 */
package com.alvetor.gyorgytea.ui.calendar.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.alvetor.gyorgytea.R

class WeekViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.calendar_list_week) lateinit var week: TextView

    init {
        ButterKnife.bind(this, itemView)
    }

}
