/*
 * Pairs the program list screen, which only renders programs, with a presenter driven by the
 * screen's create, resume and item-click events.
 */
package com.alvetor.gyorgytea.ui.programs

import androidx.lifecycle.LifecycleOwner

import com.alvetor.gyorgytea.analytics.AnalyticsClient
import com.alvetor.gyorgytea.bo.Program

interface Contract {

    interface View {
        fun showProgramList(programList: List<Program>)
    }

    interface Presenter {
        fun onCreate(view: View, lifecycleOwner: LifecycleOwner, analyticsClient: AnalyticsClient)
        fun onResume()
        fun onItemClicked(program: Program)
    }
}
