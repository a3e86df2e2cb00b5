/*
 * Shows a scrollable calendar of rows in a RecyclerView, with a floating day header that follows
 * the day in view and a button that scrolls back to today. The fragment is the Contract.View of a
 * presenter built in onCreateView. The presenter fills the list, sets today's position and hides
 * the progress bar through the view calls, and row taps are passed back to it. A scroll listener
 * places the header and shows or hides the today button on every scroll, reading todayPosition as
 * last set by scrollToToday. A program given to getInstance reaches the presenter once, then
 * leaves the arguments.
 */
package com.alvetor.gyorgytea.ui.calendar

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.analytics.FirebaseAnalyticsClient
import com.alvetor.gyorgytea.bl.FragmentManager
import com.alvetor.gyorgytea.bo.OngoingProgram
import com.alvetor.gyorgytea.bo.Program
import com.alvetor.gyorgytea.ui.IChangeableMenuColor
import com.alvetor.gyorgytea.ui.herb.HerbDetailFragment
import com.alvetor.gyorgytea.ui.program.ProgramDetailFragment
import com.alvetor.gyorgytea.ui.programs.ProgramClickListener
import java.util.Date

class CalendarFragment : Fragment(), Contract.View, ItemClickListener {

    @BindView(R.id.calendar_list)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.calendar_day_container)
    lateinit var dayContainer: View

    @BindView(R.id.calendar_item_day)
    lateinit var dayNumber: TextView

    @BindView(R.id.calendar_item_day_name)
    lateinit var dayName: TextView

    @BindView(R.id.calendar_list_container)
    lateinit var listContainer: View

    @BindView(R.id.calendar_progressbar_container)
    lateinit var progressBar: View

    @BindView(R.id.calendar_today)
    lateinit var todayButton: View

    /**
     * The adapter, layout manager and smooth scroller are created in onCreateView; the later `!!`
     * uses assume the view has been created.
     */
    private var adapter: CalendarAdapter? = null
    private var smoothScroller: RecyclerView.SmoothScroller? = null
    private var layoutManager: LinearLayoutManager? = null
    private var unbinder: Unbinder? = null
    private lateinit var presenter: Contract.Presenter

    private val scrollListener = CalendarScrollListener()

    /**
     * Adapter index of today's row. It stays 0 until scrollToToday runs, and both the today button
     * and its visibility check read it.
     */
    private var todayPosition: Int = 0

    override fun onResume() {
        super.onResume()

        presenter.onResume()
    }

    override fun onStart() {
        super.onStart()

        if (activity is IChangeableMenuColor) {
            (activity as IChangeableMenuColor).setColor(R.color.Dark_Liver)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // A new presenter is made with every view, so the old one is closed together with the view
        // it drives.
        presenter.onDestroy()
        unbinder?.unbind()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_calendar, container, false)
        unbinder = ButterKnife.bind(this, view)

        layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        smoothScroller = TodaySmoothScroller(requireContext())

        adapter = CalendarAdapter(emptyList(), this)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(scrollListener)

        // The presenter is tied to viewLifecycleOwner, so it follows the view's lifetime rather
        // than the fragment's.
        presenter = Presenter().also {
            it.onCreate(this, viewLifecycleOwner, FirebaseAnalyticsClient(requireActivity().applicationContext))
        }

        if (arguments != null) {
            val program = arguments!!.getParcelable<OngoingProgram>(EXTRA_PROGRAM)
            if (program != null) {
                presenter.setAddedProgram(program)
                // Handed over once: a view made again later (after Back) reads the stored programs only.
                arguments!!.remove(EXTRA_PROGRAM)
            }
        }

        return view
    }

    private fun setScrollToTodayVisibility(firstVisibleItemPosition: Int, lastVisibleItemPosition: Int) {
        // Shown only while today's row is outside the visible range. Example: today 10, visible
        // 3..8 gives 8 < 10, so the button shows; visible 5..12 hides it.
        if (firstVisibleItemPosition > todayPosition || lastVisibleItemPosition < todayPosition) {
            todayButton.visibility = View.VISIBLE
        } else {
            todayButton.visibility = View.GONE
        }
    }

    // Moves the sticky day header along with the first/last row of the current day
    private fun setStickyDayHeader(firstVisibleItemPosition: Int, item: CalendarViewItem) {
        val sameDayLastPosition = adapter!!.getSameDayLastPosition(firstVisibleItemPosition)
        val sameDayLastView = layoutManager!!.findViewByPosition(sameDayLastPosition)

        val sameDayFirstPosition = adapter!!.getSameDayFirstPosition(firstVisibleItemPosition)
        val sameDayFirstView = layoutManager!!.findViewByPosition(sameDayFirstPosition)

        if (sameDayLastView != null) {
            // The last row of the day has reached the header's top. The header is moved to that
            // row's top, so it slides off with it; a row top of -20 gives translationY -20.
            if (dayContainer.top >= sameDayLastView.top) {
                dayContainer.translationY = sameDayLastView.top.toFloat()

                setStickyDayText(item)
            } else if (sameDayFirstView != null && sameDayFirstView.top > 0) {
                dayContainer.translationY = sameDayFirstView.top.toFloat()

                setStickyDayText(item)
            } else {
                dayContainer.translationY = 0f

                setStickyDayText(item)
            }
        } else if (sameDayFirstView != null && sameDayFirstView.top > 0) {
            dayContainer.translationY = sameDayFirstView.top.toFloat()

            setStickyDayText(item)
        } else {
            dayContainer.translationY = 0f

            setStickyDayText(item)
        }
    }

    private fun setStickyDayText(item: CalendarViewItem) {
        val date = item.date

        dayNumber.text = TimeUtil.getDayOfMonth(date).toString()
        dayName.text = TimeUtil.getDayName(date)

        // Today's number is white on a green rounded background. Other days get the dark colour,
        // and background 0 clears any green left by a recycled state.
        if (TimeUtil.isSameDay(Date(System.currentTimeMillis()), date)) {
            dayNumber.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            dayNumber.setBackgroundResource(R.drawable.background_green_rounded)
        } else {
            dayNumber.setTextColor(ContextCompat.getColor(requireContext(), R.color.Dark_Liver))
            dayNumber.setBackgroundResource(0)
        }
    }

    @OnClick(R.id.calendar_add_button)
    internal fun onAddClicked() {
        // The dialog lists the presenter's programs. Picking one closes it and opens that
        // program's detail on the back stack, so Back returns to this calendar.
        val dialog = AddProgramDialog(requireContext(), presenter.getProgramList()).also {
            it.setOnItemClickListener(object : ProgramClickListener {
                override fun onItemClicked(program: Program) {
                    it.dismiss()
                    FragmentManager.replaceWithBackStack(fragmentManager!!, R.id.fragment_container,
                            ProgramDetailFragment.getInstance(program))
                }
            })
        }

        dialog.show()
    }

    @OnClick(R.id.calendar_today)
    internal fun onTodayClicked() {
        // TodaySmoothScroller snaps to start, so today's row ends at the top of the list.
        smoothScroller!!.targetPosition = todayPosition
        layoutManager!!.startSmoothScroll(smoothScroller)
    }

    override fun showCalendarItems(viewListItems: List<CalendarViewItem>) {
        adapter!!.showCalendar(viewListItems)
    }

    /**
     * Only the text changes here; unlike setStickyDayText, the today colouring is left as it was.
     */
    override fun showStickyDay(dayOfMonth: String, day: String) {
        dayNumber.text = dayOfMonth
        dayName.text = day
    }

    override fun scrollToToday() {
        // Caches the index for the today button and the visibility check, then jumps there without
        // animation.
        todayPosition = adapter!!.getTodayPosition()
        recyclerView.scrollToPosition(todayPosition)
    }

    override fun hideProgressBar() {
        listContainer.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    /**
     * Herb, program and event rows each act differently; any other type does nothing.
     */
    override fun onItemClicked(item: CalendarViewItem) {
        if (item.type == CalendarViewItem.Type.HERB) {
            presenter.onHerbClicked(item)
            // HERB rows are expected to carry a herb; `!!` throws otherwise.
            FragmentManager.replaceWithBackStack(fragmentManager!!, R.id.fragment_container,
                    HerbDetailFragment.getInstance(item.herb!!.id, true))
        } else if (item.type == CalendarViewItem.Type.PROGRAM) {
            presenter.onProgramSelected(item.program)

            // The Show button asks the presenter to open the detail, and the presenter answers
            // through showProgramDetail. The Stop button removes the program through the
            // presenter.
            val modifyDialog = ModifyProgramDialog(requireContext(), item.program!!).also { dialog ->
                dialog.setShowListener(View.OnClickListener {
                    presenter.onShowProgramDetailClicked(item.program!!)
                    dialog.dismiss()
                })

                dialog.setStopListener(View.OnClickListener {
                    presenter.removeProgram(item)
                    dialog.dismiss()
                })
            }

            // Reports the notification checkbox together with the program whenever the dialog is
            // dismissed, whichever button closed it.
            modifyDialog.setDismissListener(DialogInterface.OnDismissListener {
                presenter.onModifyDismissed(item.program!!, modifyDialog.isNotificationChecked())
            })

            modifyDialog.show()
        } else if (item.type == CalendarViewItem.Type.EVENT) {
            // Events with a null or empty target URL are ignored.
            if (item.event?.targetUrl.isNullOrEmpty()) {
                return
            }

            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.event?.targetUrl))
            val pm = requireActivity().packageManager
            // The activity is started only when at least one app resolves the intent, so
            // startActivity is not called with nothing to handle it.
            val appsList = pm.queryIntentActivities(intent, 0)
            if (appsList.size > 0) {
                startActivity(intent)
            }
        }
    }

    override fun showProgramDetail(program: Program) {
        FragmentManager.replaceWithBackStack(fragmentManager!!, R.id.fragment_container,
                ProgramDetailFragment.getInstance(program))
    }

    private inner class CalendarScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // NO_POSITION comes back when no row is laid out, for example while the list is empty,
            // and then there is nothing to place.
            val firstVisibleItemPosition = layoutManager!!.findFirstVisibleItemPosition()
            if (firstVisibleItemPosition == RecyclerView.NO_POSITION)
                return

            val item = adapter!!.getItem(firstVisibleItemPosition)

            setStickyDayHeader(firstVisibleItemPosition, item)

            setScrollToTodayVisibility(firstVisibleItemPosition, layoutManager!!.findLastVisibleItemPosition())
        }
    }

    private class TodaySmoothScroller internal constructor(context: Context) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            // Aligns the target row's top with the list's top edge.
            return LinearSmoothScroller.SNAP_TO_START
        }
    }

    companion object {
        private const val EXTRA_PROGRAM = "extra_program"

        /**
         * The program travels in the arguments bundle under EXTRA_PROGRAM; onCreateView reads it
         * once.
         */
        fun getInstance(ongoingProgram: OngoingProgram): Fragment {
            return CalendarFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_PROGRAM, ongoingProgram)
                }
            }
        }
    }
}
