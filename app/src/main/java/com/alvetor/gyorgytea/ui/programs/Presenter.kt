/*
 * Loads the active programs from the app database, marks which of them are ongoing and pushes the
 * list to a weakly held view. It also logs screen views and item selections to analytics. onCreate
 * must run first, because it stores the view and analytics client and starts observing; calling
 * onResume or onItemClicked before it hits uninitialized lateinit fields. Each change to the
 * active list re-subscribes to the ongoing programs.
 */
package com.alvetor.gyorgytea.ui.programs

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.alvetor.gyorgytea.analytics.AnalyticsClient
import com.alvetor.gyorgytea.analytics.AnalyticsConstants
import com.alvetor.gyorgytea.bo.OngoingProgram
import com.alvetor.gyorgytea.bo.Program
import com.alvetor.gyorgytea.db.AppDatabase

import java.lang.ref.WeakReference

class Presenter: Contract.Presenter {

    /**
     * Held weakly so a presenter outliving its screen does not keep the view in memory; once the
     * view is collected, updates are simply dropped.
     */
    private lateinit var viewRef: WeakReference<Contract.View>
    private var programList: List<Program>? = null
    /**
     * Kept so the previous subscription can be removed when the active list reloads.
     */
    private var ongoingProgramList: LiveData<List<OngoingProgram>>? = null
    private lateinit var analyticsClient: AnalyticsClient

    override fun onCreate(view: Contract.View, lifecycleOwner: LifecycleOwner, analyticsClient: AnalyticsClient) {
        this.viewRef = WeakReference(view)
        this.analyticsClient = analyticsClient

        fetchProgramList(lifecycleOwner)
    }

    override fun onResume() {
        analyticsClient.logEvent(
                AnalyticsConstants.Event.SCREEN_VIEW,
                mapOf(
                        AnalyticsConstants.Param.SCREEN_NAME to AnalyticsConstants.Programs.SCREEN_NAME
                )
        )
    }

    override fun onItemClicked(program: Program) {
        analyticsClient.logEvent(
                AnalyticsConstants.Event.BUTTON_CLICK,
                mapOf(
                        AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to AnalyticsConstants.Programs.SCREEN_NAME,
                        AnalyticsConstants.Param.BUTTON_CLICK_LABEL to AnalyticsConstants.Programs.CURE_SELECT,
                        AnalyticsConstants.Programs.CURE_LABEL to (program.title ?: "")
                )
        )
    }

    private fun fetchProgramList(lifecycleOwner: LifecycleOwner) {
        AppDatabase.getInstance().programDao().getAllActive().observe(lifecycleOwner, Observer<List<Program>> { list ->
            this@Presenter.programList = list

            // The list is shown at once and again after the ongoing programs arrive and flags are
            // applied. Only the newest list's ongoing programs are observed.
            fetchOngoingProgramList(lifecycleOwner)

            viewRef.get()?.showProgramList(this@Presenter.programList ?: emptyList())
        })
    }

    private fun fetchOngoingProgramList(lifecycleOwner: LifecycleOwner) {
        // Without this, each reload of the active list would add another observer, and every
        // ongoing change would redraw the list once per stale observer.
        ongoingProgramList?.removeObservers(lifecycleOwner)
        ongoingProgramList = AppDatabase.getInstance().ongoingProgramDao().getAllAsLiveData()
        ongoingProgramList!!.observe(lifecycleOwner, Observer<List<OngoingProgram>> { list ->
            programList?.forEach {item ->
                // Cleared first, so a program no longer ongoing shows as not ongoing.
                item.isOngoing = false
                // For each program, every ongoing entry is checked. With programs 1, 2 and 3 and
                // ongoing id 2, only program 2 ends up flagged. The flags are written into the
                // same Program objects the view was already given.
                list?.forEach {ongoing ->
                    if (item.id == ongoing.id) {
                        // Matched by id.
                        item.isOngoing = true
                    }
                }
            }

            viewRef.get()?.showProgramList(this@Presenter.programList ?: emptyList())
        })
    }
}
