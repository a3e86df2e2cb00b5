/*
 * Builds and maintains the calendar screen's list. On creation it loads calendar days, events and
 * ongoing programs from the database on an IO thread, merges them by date into one ordered list,
 * and hands that list to the view on the main thread, keeping it in viewListItems. Separately it
 * observes the active programs and flags which of them are ongoing. User actions log analytics.
 * Removing a program or changing its notification writes to the database on a plain background
 * thread and patches viewListItems in place. onCreate must run first, since it sets the lateinit
 * view reference and the analytics client that the other methods use.
 */
package com.alvetor.gyorgytea.ui.calendar

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.alvetor.gyorgytea.analytics.AnalyticsClient
import com.alvetor.gyorgytea.analytics.AnalyticsConstants
import com.alvetor.gyorgytea.bo.Calendar as CalendarDb
import com.alvetor.gyorgytea.bo.Event
import com.alvetor.gyorgytea.bo.OngoingProgram
import com.alvetor.gyorgytea.bo.Program
import com.alvetor.gyorgytea.db.AppDatabase
import com.alvetor.gyorgytea.ui.calendar.CalendarViewItem.Type
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.text.ParseException
import java.util.Calendar
import timber.log.Timber

class Presenter : Contract.Presenter {
    /**
     * Held weakly, so the view may be gone. Every use reads it through get() and skips the view
     * call when it is null.
     */
    private lateinit var viewRef: WeakReference<Contract.View?>
    private lateinit var analyticsClient: AnalyticsClient
    /**
     * Holds the last list shown by fetchCalendar, which removeProgram and
     * updateProgramNotificationSettings edit in place. It stays empty until the first non-empty
     * load, which is how fetchCalendar tells that load apart.
     */
    private var viewListItems: MutableList<CalendarViewItem> = mutableListOf()
    private val disposableList = CompositeDisposable()
    /**
     * Filled by fetchProgramList. getProgramList returns this list itself, so the isOngoing flags
     * set by fetchOngoingProgramList show through it.
     */
    private var programList: List<Program> = mutableListOf()
    /**
     * Kept so that a newer query can detach the observers of the one before it.
     */
    private var ongoingProgramList: LiveData<List<OngoingProgram>>? = null
    /**
     * Read only inside fetchCalendar's pipeline, so it takes effect only if it is set before the
     * merged query emits.
     */
    private var addedProgram: OngoingProgram? = null
    override fun getProgramList(): List<Program> = programList

    override fun onCreate(
        view: Contract.View,
        lifecycleOwner: LifecycleOwner,
        analyticsClient: AnalyticsClient
    ) {
        // Set before the fetches start, because their callbacks read it.
        viewRef = WeakReference(view)
        this.analyticsClient = analyticsClient
        fetchCalendar()
        fetchProgramList(lifecycleOwner)
    }

    /**
     * Runs on every resume, so a screen view is logged each time the screen returns. It needs
     * onCreate first for analyticsClient.
     */
    override fun onResume() {
        analyticsClient.logEvent(
                AnalyticsConstants.Event.SCREEN_VIEW,
                mapOf(AnalyticsConstants.Param.SCREEN_NAME to AnalyticsConstants.Calendar.SCREEN_NAME)
        )
    }


    private fun fetchCalendar() {
        // Each zipWith pairs one emission from each source. Days are converted first, then events
        // are inserted, then program days are inserted into that result.
        val calendarDisposable = AppDatabase.instance.calendarDao().getAll()
                .map { calendarItems: List<CalendarDb> ->
                    CalendarViewItem.convertToCalendarList(calendarItems)
                }
                .zipWith(AppDatabase.instance.eventDao().getAll(), BiFunction {
                    calendarViewItems: List<CalendarViewItem>, eventlist: List<Event> ->
                    mergeCalendarAndEvents(calendarViewItems, eventlist)
                })
                .zipWith(AppDatabase.instance.ongoingProgramDao().getAll(), BiFunction {
                    calendarViewItems: List<CalendarViewItem>, programList: List<OngoingProgram> ->
                    mergeCalendarAndPrograms(calendarViewItems, programList)
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // The program just started may be read before its row is stored, so its days come
                // from the program handed over, in place of any stored ones.
                .map { calendarItems -> addedProgram?.let { added ->
                    mergeCalendarAndPrograms(calendarItems.filter { it.program?.id != added.id }, listOf(added))
                } ?: calendarItems }
                .subscribe({ calendarItems ->
                    if (calendarItems.isNotEmpty()) {
                        // The view may be gone, but the list is still kept below, so later edits
                        // start from it.
                        val view = viewRef.get()
                        if (view != null) {
                            view.showCalendarItems(calendarItems)
                            // Only on the first load
                            if (viewListItems.isEmpty()) {
                                // The sticky header takes the first item's date. For example, a
                                // first item on Tuesday the 5th gives "5" and the locale's short
                                // day name.
                                view.showStickyDay(
                                        TimeUtil.getDayOfMonth(calendarItems[0].date).toString(),
                                        TimeUtil.getDayName(calendarItems[0].date)
                                )
                                view.scrollToToday()
                                view.hideProgressBar()
                            }
                        }
                        // Only non-empty results get here, so an empty result neither clears the
                        // screen nor marks the first load as done.
                        viewListItems = calendarItems.toMutableList()
                    }
                },
                        { t: Throwable? -> Timber.e(t, "Failed to get calendar for database") })
        // Registered so that onDestroy cancels the query if the screen ends first.
        disposableList.add(calendarDisposable)
    }

    // Inserts each event before the first calendar item that is later than the event
    private fun mergeCalendarAndEvents(
            calendarViewItems: List<CalendarViewItem>,
            eventlist: List<Event>
    ): List<CalendarViewItem> {
        // Works on a copy, so the input list is not changed.
        val list = calendarViewItems.toMutableList()
        for (event in eventlist) {
            try {
                val eventDate = event.dateAsDate
                for (i in list.indices) {
                    // Strictly later, so an event goes after items with the same time. For
                    // example, days at midnight on the 1st, 2nd and 3rd plus an event at 10:00 on
                    // the 2nd give 1st, 2nd, event, 3rd. An event at or after the last item's time
                    // finds no slot and is left out.
                    if (list[i].date.time > eventDate.time) {
                        list.add(i, CalendarViewItem(eventDate, event))
                        break
                    }
                }
            } catch (e: ParseException) {
                Timber.e(e, "Failed to parse date for event: %s", event.toString())
                // A parse failure skips only this event.
                continue
            }
        }
        return list
    }

    // Adds an item for every herb day of each ongoing program, counted from its start date
    private fun mergeCalendarAndPrograms(
            calendarViewItems: List<CalendarViewItem>,
            programList: List<OngoingProgram>
    ): List<CalendarViewItem> {
        val list = calendarViewItems.toMutableList()
        // One Calendar is reused but reset to the start date for every position, so the offsets
        // never add up.
        val calendar = Calendar.getInstance()
        for (program in programList) {
            try {
                val programStartDate = program.getStartDateAsDate()
                val herbByPosition = program.herbByPosition!!
                for (position in herbByPosition.keys) {
                    calendar.time = programStartDate
                    // For example, a start on the 10th with positions 0 and 3 gives items on the
                    // 10th and the 13th, keeping the start's time of day. Calendar.getTime returns
                    // a new Date, so each item keeps its own date.
                    calendar.add(Calendar.DATE, position)
                    for (i in list.indices) {
                        // Follows the same rule as events: the item is inserted before the first
                        // strictly later item and dropped when none is later.
                        if (list[i].date.time > calendar.timeInMillis) {
                            list.add(i, CalendarViewItem(calendar.time, program))
                            break
                        }
                    }
                }
            } catch (e: ParseException) {
                // A start date that fails to parse skips that whole program.
                Timber.e(e)
            }
        }
        return list
    }

    private fun fetchProgramList(lifecycleOwner: LifecycleOwner) {
        // The observer is tied to lifecycleOwner, so LiveData delivers only while the owner is
        // active and detaches the observer when it is destroyed.
        AppDatabase.instance.programDao().getAllActive()
            .observe(lifecycleOwner, Observer {
                // Null or empty results leave programList unchanged. Every non-empty emission
                // observes the ongoing-program data in place of the observer before.
                if(it!=null){
                    if (it.isNotEmpty()){
                        this.programList = it.toMutableList()
                        fetchOngoingProgramList(lifecycleOwner)
                    }
                }
            })
    }

    private fun fetchOngoingProgramList(lifecycleOwner: LifecycleOwner) {
        // Drops every observer this owner has on the previous LiveData, so only the newest query
        // updates the flags.
        ongoingProgramList?.removeObservers(lifecycleOwner)
        ongoingProgramList = AppDatabase.instance.ongoingProgramDao().getAllAsLiveData()
        ongoingProgramList!!
            .observe(lifecycleOwner, Observer {
                // Runs on every ongoing-program change and matches programs by id.
                programList?.let{ list ->
                    list.forEach { program ->
                        // Cleared first, so a program no longer ongoing shows as not ongoing.
                        program.isOngoing = false
                        it?.let{ ongoingPrograms->
                            ongoingPrograms.forEach { ongoingProgram ->
                                if (program.id == ongoingProgram.id){
                                    program.isOngoing = true
                                }
                            }
                        }
                    }
                }
            })
    }

    override fun setAddedProgram(program: OngoingProgram){
        addedProgram = program
    }

    override fun removeProgram(item: CalendarViewItem) {
        analyticsClient.logEvent(AnalyticsConstants.Event.BUTTON_CLICK, mapOf(
            AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to AnalyticsConstants.Calendar.SCREEN_NAME_MODAL,
            AnalyticsConstants.Param.BUTTON_CLICK_LABEL to AnalyticsConstants.Programs.MODAL_STOP,
            AnalyticsConstants.Programs.CURE to (item.program?.title?:"")
        ))
        // The row is deleted off the main thread, while the on-screen items are removed right away
        // without waiting for it.
        Thread { AppDatabase.instance.ongoingProgramDao().deleteById(item.program!!.id) }.start()
        val ongoingProgram = item.program
        var i = 0
        // Every PROGRAM item of that program goes, one per herb day. After a removal, i-- cancels
        // the i++ below, so the item that moved into slot i is checked too.
        while (i < viewListItems.size) {
            if (viewListItems[i].type == Type.PROGRAM) {
                if (viewListItems[i].program!!.id == ongoingProgram!!.id) {
                    viewListItems.removeAt(i)
                    i--
                }
            }
            i++
        }
        // The same list object is shown after being edited in place.
        viewRef.get()?.showCalendarItems(viewListItems)
    }

    override fun onModifyDismissed(program: OngoingProgram, isNotificationChecked: Boolean) {
        // Nothing is written when the checkbox matches the stored setting.
        if (program.hasNotification != isNotificationChecked){
            // The setting is stored as 1 or 0.
            Thread{AppDatabase.instance.ongoingProgramDao().updateNotification(program.id,if(isNotificationChecked)1 else 0 )}.start()
            updateProgramNotificationSettings(program, isNotificationChecked)
        }
    }

    private fun updateProgramNotificationSettings(
        program: OngoingProgram,
        notificationSetting: Boolean
    ) {
        // Only in-memory items change here. All days of one program built by
        // mergeCalendarAndPrograms share one program object, so the same object may be set several
        // times.
        for (item in viewListItems){
            if(item.type == Type.PROGRAM && item.program!!.id == program.id){
                item.program!!.hasNotification = notificationSetting
            }
        }
    }

    override fun onShowProgramDetailClicked(program: OngoingProgram) {
        analyticsClient.logEvent(AnalyticsConstants.Event.BUTTON_CLICK, mapOf(
            AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to AnalyticsConstants.Calendar.SCREEN_NAME,
            AnalyticsConstants.Param.BUTTON_CLICK_LABEL to AnalyticsConstants.Programs.MODAL_DESCRIPTION,
            AnalyticsConstants.Programs.CURE_LABEL to (program.title ?: "")
        ))

        viewRef.get()?.let {
            // The detail screen takes a Program, so the ongoing program is converted. Nothing is
            // shown if the view is gone, though the click is still logged.
            val selectedProgram = Program.CREATOR.from(program)
            it.showProgramDetail(selectedProgram)
        }
    }

    /**
     * Only logs the selection; a null program logs an empty title.
     */
    override fun onProgramSelected(program: OngoingProgram?) {
        analyticsClient.logEvent(AnalyticsConstants.Event.BUTTON_CLICK, mapOf(
            AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to AnalyticsConstants.Calendar.SCREEN_NAME,
            AnalyticsConstants.Param.BUTTON_CLICK_LABEL to AnalyticsConstants.Programs.CURE_SELECT,
            AnalyticsConstants.Programs.CURE_LABEL to (program?.title?:"")
        ))
    }

    override fun onHerbClicked(item: CalendarViewItem) {
        analyticsClient.logEvent(AnalyticsConstants.Event.BUTTON_CLICK, mapOf(
            AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to AnalyticsConstants.Calendar.SCREEN_NAME,
            AnalyticsConstants.Param.BUTTON_CLICK_LABEL to AnalyticsConstants.Herb.HERB_SELECTED,
            AnalyticsConstants.Herb.HERB_NAME to (item.herb?.name?:"")
        ))
    }
    
    override fun onDestroy() {
        // clear disposes the calendar query and leaves the container usable. LiveData observers
        // are detached by their lifecycle owner instead.
        disposableList.clear()
    }
}
