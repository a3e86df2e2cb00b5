/*
 * Callback a calendar list uses to report which item was tapped.
 */
package com.alvetor.gyorgytea.ui.calendar

interface ItemClickListener {
    fun onItemClicked(item: CalendarViewItem)
}
