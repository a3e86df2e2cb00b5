/*
 * Declares both sides of the calendar screen: the presenter receives lifecycle and click
 * callbacks, loads the data and pushes results back through View. The View only renders what it is
 * told, namely item lists, the sticky day header, a program's detail and the end of loading.
 */
package com.alvetor.gyorgytea.ui.calendar

import androidx.lifecycle.LifecycleOwner
import com.alvetor.gyorgytea.analytics.AnalyticsClient
import com.alvetor.gyorgytea.bo.OngoingProgram
import com.alvetor.gyorgytea.bo.Program

interface Contract {

    interface View {
        fun showCalendarItems(viewListItems: List<CalendarViewItem>)
        fun scrollToToday()
        /**
         * Both values arrive as display text, for example the day number and the day name.
         */
        fun showStickyDay(dayOfMonth:String, day: String)
        fun showProgramDetail(program: Program)
        fun hideProgressBar()
    }

    /**
     * Presenter for the calendar screen. onCreate must run before the other callbacks.
     */
    interface Presenter {
        fun onCreate(view: View, lifecycleOwner: LifecycleOwner, analyticsClient: AnalyticsClient)
        fun onResume()
        fun onDestroy()
        fun onHerbClicked(item: CalendarViewItem)
        fun onShowProgramDetailClicked(program: OngoingProgram)
        fun onProgramSelected(program: OngoingProgram?)
        fun getProgramList(): List<Program>
        fun setAddedProgram(program: OngoingProgram)
        fun removeProgram(item: CalendarViewItem)
        /**
         * Receives the notification switch state read when the modify dialog closed.
         */
        fun onModifyDismissed(program: OngoingProgram, isNotificationChecked: Boolean)

    }

}
