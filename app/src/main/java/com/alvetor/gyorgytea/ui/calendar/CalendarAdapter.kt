/*
 * Feeds a calendar RecyclerView from a flat list of rows of four kinds: event, week header, herb
 * and program. Each row's layout resource also serves as its view type. Binding first fills a
 * row's content by kind. For holders that show a date, it then writes the day number and day name
 * only on the first row of each day. The helper methods find today's row and the first or last row
 * of the day around a given position. showCalendar replaces the whole list, and each click hands
 * the clicked item to the listener.
 */
package com.alvetor.gyorgytea.ui.calendar

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.ui.calendar.viewholder.DateViewHolder
import com.alvetor.gyorgytea.ui.calendar.viewholder.EventViewHolder
import com.alvetor.gyorgytea.ui.calendar.viewholder.HerbViewHolder
import com.alvetor.gyorgytea.ui.calendar.viewholder.ProgramViewHolder
import com.alvetor.gyorgytea.ui.calendar.viewholder.WeekViewHolder
import java.text.ParseException
import java.util.Date
import timber.log.Timber

class CalendarAdapter(list: List<CalendarViewItem>, listener: ItemClickListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * An owned copy: later changes to the caller's list do not appear until showCalendar is
     * called.
     */
    private val list = ArrayList<CalendarViewItem>()
    private val listener: ItemClickListener

    /**
     * Returns the first row dated today. If no row is today it returns 0, which cannot be told
     * apart from today being the very first row.
     */
    fun getTodayPosition(): Int {
        var position = 0
        val today = Date()
        for (i in 0 until list.size) {
            if (TimeUtil.isSameDay(list[i].date, today)) {
                position = i
                break
            }
        }
        return position
    }

    /**
     * Using the layout id as the view type lets onCreateViewHolder inflate viewType directly.
     */
    override fun getItemViewType(position: Int): Int {
        return when (list[position].type) {
            CalendarViewItem.Type.EVENT -> R.layout.view_calendar_list_item_type_event
            CalendarViewItem.Type.WEEK -> R.layout.view_calendar_list_item_type_week
            CalendarViewItem.Type.HERB -> R.layout.view_calendar_list_item_type_herb
            CalendarViewItem.Type.PROGRAM -> R.layout.view_calendar_list_item_type_program
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(viewType, parent, false)
        // Every value getItemViewType returns has its own branch; the else only catches other ids.
        return when (viewType) {
            R.layout.view_calendar_list_item_type_event -> EventViewHolder(view)
            R.layout.view_calendar_list_item_type_herb -> HerbViewHolder(view)
            R.layout.view_calendar_list_item_type_week -> WeekViewHolder(view)
            R.layout.view_calendar_list_item_type_program -> ProgramViewHolder(view)
            else -> EventViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EventViewHolder) {
            fillEventItem(holder, position)
        } else if (holder is HerbViewHolder) {
            fillHerbItem(holder, position)
        } else if (holder is WeekViewHolder) {
            fillWeekViewHolder(holder, position)
        } else if (holder is ProgramViewHolder) {
            fillProgramViewHolder(holder, position)
        }
        // This is a separate check, not another else-if, so a content holder that is also a
        // DateViewHolder gets its date column filled as well.
        if (holder is DateViewHolder) {
            fillDate(holder, position)
        }
        // The position is read at click time, so the click stays correct after items shift. A tap
        // between a data change and the next layout has no position and does nothing.
        holder.itemView.setOnClickListener {
            val clicked = holder.getAdapterPosition()
            if (clicked != RecyclerView.NO_POSITION) listener.onItemClicked(getItem(clicked))
        }
    }

    private fun fillProgramViewHolder(holder: ProgramViewHolder, position: Int) {
        val item = list[position]
        // PROGRAM rows must carry a program; the !! throws otherwise.
        val program = item.program
        holder.name.setText(program!!.title)

        holder.setTilingColor(program.id)

        try {
            // The day index is the number of days from the program start to the row's date. For
            // example, a start on the 3rd and a row on the 5th give index 2, which shows
            // herbByPosition[2]. On a ParseException the error is logged and the herbs text is not
            // set.
            val day = TimeUtil.getDayDifference(item.date, program.getStartDateAsDate()).toInt()
            holder.herbs.setText(program.herbByPosition!![day])
        } catch (e: ParseException) {
            Timber.e(e)
        }
    }

    private fun fillWeekViewHolder(holder: WeekViewHolder, position: Int) {
        val item = list[position]
        holder.week.setText(TimeUtil.getWeekFormatFrom(item.date))
    }

    /**
     * The row is compared with the one before it. A week header directly before the row is skipped
     * by comparing with the row two back, except at position 1. For example, with rows [day 1,
     * WEEK, day 1], position 2 compares with row 0, finds the same day, and leaves the date blank.
     */
    private fun fillDate(holder: DateViewHolder, position: Int) {
        val item = list[position]
        val date = item.date
        var previousItem: CalendarViewItem? = null
        if (position != 0) {
            previousItem = list[position - 1]
        }
        if (previousItem != null && previousItem.type == CalendarViewItem.Type.WEEK && position != 1) {
            previousItem = list[position - 2]
        }
        if (previousItem != null && TimeUtil.isSameDay(item.date, previousItem.date)) {
            // The text and the today background are cleared on every bind because holders are
            // recycled.
            holder.day.text = ""
            holder.dayName.text = ""
            holder.day.setBackgroundResource(0)
        } else {
            holder.day.text = TimeUtil.getDayOfMonth(date).toString()
            holder.dayName.text = TimeUtil.getDayName(date)
            val today = System.currentTimeMillis()
            if (TimeUtil.isSameDay(Date(today), item.date)) {
                // The color is set in both branches because recycled holders keep the previous
                // row's color.
                holder.day.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
                holder.day.setBackgroundResource(R.drawable.background_green_rounded)
            } else {
                holder.day.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.Dark_Liver))
                holder.day.setBackgroundResource(0)
            }
        }
    }

    private fun fillEventItem(holder: EventViewHolder, position: Int) {
        val event = list[position].event
        holder.name.text = event!!.title
        // The place view is always hidden, whatever the event holds.
        holder.place.visibility = GONE
        // A null or empty image address shows the placeholder instead.
        if (!TextUtils.isEmpty(event.image)) {
            holder.placeholder.visibility = INVISIBLE
            holder.image.visibility = VISIBLE
            Glide.with(holder.itemView.context).load(event.image)
                    .into(holder.image)
        } else {
            holder.placeholder.visibility = VISIBLE
            holder.image.visibility = GONE
        }
    }

    private fun fillHerbItem(holder: HerbViewHolder, position: Int) {
        val herb = list[position].herb
        // A row without a herb leaves the holder's views as they were.
        if (herb != null) {
            holder.name.text = herb.name
            if (herb.nameForeign != null) {
                holder.secondaryName.visibility = VISIBLE
                holder.secondaryName.text = herb.nameForeign
            } else {
                holder.secondaryName.visibility = GONE
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun getItem(position: Int): CalendarViewItem {
        return list[position]
    }

    /**
     * Walks forward until the date changes and returns the row just before the change. For
     * example, dates [1, 1, 2] starting at 0 return 1. If the same day runs to the end of the
     * list, or the start is the last row, it returns 0 rather than the last index.
     */
    fun getSameDayLastPosition(firstVisibleItemPosition: Int): Int {
        for (i in firstVisibleItemPosition + 1 until list.size) {
            if (!TimeUtil.isSameDay(list[i].date, list[i - 1].date)) {
                return i - 1
            }
        }
        return 0
    }

    /**
     * Walks backward and stops at a week header, returning the row after it, or at a row whose
     * predecessor is a week header or another day. For example, [WEEK, 1, 1] starting at 2 returns
     * 1. Starting at 0 returns 0.
     */
    fun getSameDayFirstPosition(firstVisibleItemPosition: Int): Int {
        for (i in firstVisibleItemPosition downTo 1) {
            if (list[i].type == CalendarViewItem.Type.WEEK) {
                return i + 1
            } else if (list[i - 1].type == CalendarViewItem.Type.WEEK
                    || !TimeUtil.isSameDay(list[i].date, list[i - 1].date)) {
                return i
            }
        }
        return 0
    }

    fun showCalendar(viewListItems: List<CalendarViewItem>) {
        list.clear()
        list.addAll(viewListItems)
        // Every row is rebound because the list is replaced as a whole.
        notifyDataSetChanged()
    }

    init {
        // this.list is the field, while the bare list is the constructor parameter being copied
        // into it.
        this.list.clear()
        this.list.addAll(list)
        this.listener = listener
    }
}
