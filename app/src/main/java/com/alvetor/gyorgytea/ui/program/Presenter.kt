/*
 * Drives a program detail screen: it pushes a Program's fields to a weakly held view and, for an
 * ongoing program, watches the stored ongoing programs to show either the days left or an ended
 * state. Each button handler first logs a click event with the program title, then asks the view
 * to open the target link or show the start dialog, or builds and saves an OngoingProgram.
 * onCreate must run before any other call because viewRef and analyticsClient are lateinit, and
 * setProgram must run before the handlers that unwrap program with !!.
 */
package com.alvetor.gyorgytea.ui.program

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.alvetor.gyorgytea.analytics.AnalyticsClient
import com.alvetor.gyorgytea.analytics.AnalyticsConstants
import com.alvetor.gyorgytea.bo.Herb
import com.alvetor.gyorgytea.bo.OngoingProgram
import com.alvetor.gyorgytea.bo.Program
import com.alvetor.gyorgytea.db.AppDatabase
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date

class Presenter : Contract.Presenter {

    /**
     * Every view call goes through get(), so once the view has been collected those calls do
     * nothing.
     */
    private lateinit var viewRef: WeakReference<Contract.View>


    private lateinit var analyticsClient: AnalyticsClient
    private var program: Program? = null


    override fun onCreate(view: Contract.View, analyticsClient: AnalyticsClient) {
        this.viewRef = WeakReference(view);
        this.analyticsClient = analyticsClient
    }

    override fun setProgram(program: Program, viewLifecycleOwner: LifecycleOwner) {
        this.program = program

        // If the view is already gone, nothing is shown and the ongoing list is not observed
        // either.
        viewRef.get()?.let { view ->
            view.showTitle(program.title ?: "")
            if (!program.description.isNullOrEmpty()) view.showDescription(program.description ?: "")
            if (!program.image.isNullOrEmpty()) view.showImage(program.image ?: "")
            view.showLength(program.length)
            if (!program.targetUrl.isNullOrEmpty()) view.showTargetButton(program.targetUrl ?: "")
            view.hideHerbProgressbar()
            view.showHerbList(program.herbList ?: emptySet())

            view.setProgramStatus(program.isOngoing)

            if (program.isOngoing) {
                fetchOngoingProgramList(viewLifecycleOwner)
            }
        }
    }

    private fun fetchOngoingProgramList(lifecycleOwner: LifecycleOwner) {
        // The observer is bound to lifecycleOwner, so it runs each time the stored list changes
        // and stops when that owner is destroyed; only the entry whose id matches the current
        // program updates the view.
        AppDatabase.instance.ongoingProgramDao().getAllAsLiveData().observe(lifecycleOwner, Observer { list ->
            list?.forEach { program ->
                if (this.program != null && this.program!!.id == program.id) {
                    val calendar = Calendar.getInstance()
                    calendar.time = program.getStartDateAsDate()

                    // The end date is the stored start date plus the program length in days, with
                    // 0 days when program is null.
                    calendar.add(Calendar.DATE, this.program?.length
                            ?: 0)

                    val expectedEnd = calendar.timeInMillis

                    val now = Date().time

                    // A zero or negative remainder means the end has been reached.
                    if (expectedEnd - now > 0) {
                        val diff = (expectedEnd - now) / 1000
                        // Whole days come from integer division, which drops the remainder: 36
                        // hours left gives 129600 s and 1 day, while 20 hours left gives 0 and is
                        // shown as ended.
                        val remainingDays = diff / 60 / 60 / 24

                        if (remainingDays == 0L) {
                            viewRef.get()?.showProgramEnded()
                        } else {
                            viewRef.get()?.showRemainingTime(remainingDays)
                        }
                    } else {
                        viewRef.get()?.showProgramEnded()
                    }
                }
            }
        })
    }

    override fun onTargetClicked() {
        analyticsClient.logEvent(AnalyticsConstants.Event.BUTTON_CLICK, mapOf(
                AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to AnalyticsConstants.Programs.SCREEN_NAME,
                AnalyticsConstants.Param.BUTTON_CLICK_LABEL to AnalyticsConstants.Programs.BUY,
                AnalyticsConstants.Programs.CURE_LABEL to (program?.title ?: "")
        ))
        viewRef.get()?.gotoTargetUrl(program!!.targetUrl ?: "")
    }

    override fun onStartClicked(startDate: String, isNotificationChecked: Boolean) {
        analyticsClient.logEvent(AnalyticsConstants.Event.BUTTON_CLICK, mapOf(
                AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to AnalyticsConstants.Programs.MODAL_SCREEN_NAME,
                AnalyticsConstants.Param.BUTTON_CLICK_LABEL to
                        if (isNotificationChecked) AnalyticsConstants.Switch.TRUE else AnalyticsConstants.Switch.FALSE,
                AnalyticsConstants.Programs.CURE_LABEL to (program?.title ?: "")
        ))
        // startDate is stored exactly as the caller passes it, with no parsing here.
        val ongoingProgram = OngoingProgram.CREATOR.from(program!!)
        ongoingProgram.hasNotification = isNotificationChecked
        ongoingProgram.startDate = startDate

        storeOngoingProgram(ongoingProgram)
        // The calendar is shown right away, without waiting for the background insert to finish.
        viewRef.get()?.showCalendar(ongoingProgram)
    }

    private fun storeOngoingProgram(ongoingProgram: OngoingProgram) {
        // A new thread runs the insert off the calling thread, and nothing reports whether it
        // succeeds or fails.
        Thread(Runnable {
            AppDatabase.instance.ongoingProgramDao().insertProgram(ongoingProgram)
        }).start()
    }

    override fun onShowStartClicked() {
        analyticsClient.logEvent(AnalyticsConstants.Event.BUTTON_CLICK, mapOf(
                AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to AnalyticsConstants.Programs.SCREEN_NAME,
                AnalyticsConstants.Param.BUTTON_CLICK_LABEL to AnalyticsConstants.Programs.START,
                AnalyticsConstants.Programs.CURE_LABEL to (program?.title ?: "")
        ))
        viewRef.get()?.showStartDialog(program!!)
    }

    /**
     * Only logs the click; this presenter does not navigate to the herb.
     */
    override fun onHerbItemClicked(herb: Herb) {
        analyticsClient.logEvent(AnalyticsConstants.Event.BUTTON_CLICK, mapOf(
                AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to AnalyticsConstants.Programs.SCREEN_NAME,
                AnalyticsConstants.Param.BUTTON_CLICK_LABEL to AnalyticsConstants.Programs.CONNECTED_HERB,
                AnalyticsConstants.Programs.CURE_LABEL to (program?.title ?: "")
        ))
    }
}
