/*
 * Defines the two sides of the program screen: the view offers display and navigation calls, and
 * the presenter takes the program to show, the user's clicks and a chosen start date. The
 * presenter gets the view and analytics client first, then the program with a lifecycle owner that
 * scopes any stored data it observes.
 */
package com.alvetor.gyorgytea.ui.program

import androidx.lifecycle.LifecycleOwner

import com.alvetor.gyorgytea.analytics.AnalyticsClient
import com.alvetor.gyorgytea.bo.Herb
import com.alvetor.gyorgytea.bo.OngoingProgram
import com.alvetor.gyorgytea.bo.Program

interface Contract {
    interface View {

        fun setProgramStatus(isOngoing: Boolean)

        fun showTitle(title: String)

        fun showLength(length: Int)

        fun showTargetButton(targetUrl: String)

        fun showDescription(description: String)

        /**
         * Days are passed as a Long count.
         */
        fun showRemainingTime(remainingDays: Long)

        fun showProgramEnded()

        fun showImage(image: String)

        /**
         * Herbs arrive as a set, so duplicates are gone. The adapter shows them in the set's
         * iteration order.
         */
        fun showHerbList(programHerbList: Set<Herb>)

        fun hideHerbProgressbar()

        /**
         * Receives the ongoing program just built from the chosen start date and notification
         * choice.
         */
        fun showCalendar(ongoingProgram: OngoingProgram)

        fun showStartDialog(program: Program)

        fun gotoTargetUrl(targetUrl: String)

    }

    interface Presenter {

        /**
         * viewLifecycleOwner scopes any observation of stored data made for this program.
         */
        fun setProgram(program: Program, viewLifecycleOwner: LifecycleOwner)

        fun onCreate(view: View, analyticsClient: AnalyticsClient)

        fun onShowStartClicked()

        fun onTargetClicked()

        fun onStartClicked(startDate: String, isNotificationChecked: Boolean)

        fun onHerbItemClicked(herb: Herb)

    }
}
