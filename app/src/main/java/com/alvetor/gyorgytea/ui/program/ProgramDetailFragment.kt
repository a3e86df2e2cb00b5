/*
 * Shows the detail screen for one program. onCreateView binds the views, reads the Program from
 * the fragment arguments and passes it to a presenter. The presenter then fills in the title,
 * description, image, length, lock status, herb list and target button by calling this fragment's
 * view methods. Taps on the back, start and target buttons and on herb items go to the presenter,
 * which decides when to open the start dialog, the calendar or an external URL. Binding must
 * finish before the presenter gets the program, because its callbacks write straight into the
 * bound views.
 */
package com.alvetor.gyorgytea.ui.program

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.bumptech.glide.Glide
import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.analytics.FirebaseAnalyticsClient
import com.alvetor.gyorgytea.bl.FragmentManager
import com.alvetor.gyorgytea.bo.Herb
import com.alvetor.gyorgytea.bo.OngoingProgram
import com.alvetor.gyorgytea.bo.Program
import com.alvetor.gyorgytea.ui.IChangeableMenuColor
import com.alvetor.gyorgytea.ui.calendar.CalendarFragment
import com.alvetor.gyorgytea.ui.herb.HerbDetailFragment

class ProgramDetailFragment : Fragment(), Contract.View, ItemClickListener {

    private lateinit var presenter: Contract.Presenter
    private var unbinder: Unbinder? = null

    @BindView(R.id.program_detail_image) lateinit var image: ImageView
    @BindView(R.id.program_detail_name) lateinit var name: TextView
    @BindView(R.id.program_detail_description) lateinit var description: TextView
    @BindView(R.id.program_detail_program_length) lateinit var length: TextView
    @BindView(R.id.program_detail_herb_list) lateinit var recyclerView: RecyclerView
    @BindView(R.id.program_detail_target_button) lateinit var targetButton: View
    @BindView(R.id.program_detail_herb_progressbar) lateinit var progressBar: View

    private var adapter: HerbListAdapter? = null

    /**
     * Stops the host activity from changing its menu color while this screen is visible. onStop
     * turns it back on, so the two calls always come in pairs.
     */
    override fun onStart() {
        super.onStart()
        if (activity is IChangeableMenuColor) {
            (activity as IChangeableMenuColor).disable()
        }
    }

    override fun onStop() {
        if (activity is IChangeableMenuColor) {
            (activity as IChangeableMenuColor).enable()
        }
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the ButterKnife view references once the view is gone. The lateinit view fields
        // must not be touched after this, even if presenter callbacks still arrive.
        unbinder?.unbind()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_program_detail, container, false)
        unbinder = ButterKnife.bind(this, view)

        // Herbs scroll sideways in a single row.
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter = HerbListAdapter(this)
        recyclerView.adapter = adapter

        presenter = Presenter()
        presenter.onCreate(this, FirebaseAnalyticsClient(requireActivity().applicationContext))

        // If the arguments carry no Program, setProgram is never called and the layout keeps its
        // defaults. The view lifecycle owner is passed instead of the fragment, so anything the
        // presenter ties to it ends with this view.
        arguments?.getParcelable<Program>(EXTRA_PROGRAM)?.let {
            presenter.setProgram(it, viewLifecycleOwner)
        }
        return view
    }

    override fun setProgramStatus(isOngoing: Boolean) {
        if (isOngoing) {
            length.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_open, 0, 0, 0)
        } else {
            length.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_closed, 0, 0, 0)
        }
    }

    override fun showProgramEnded() {
        length.setText(R.string.program_detail_program_ended)
    }

    override fun showRemainingTime(remainingDays: Long) {
        // The day count from the presenter fills the placeholder in the remaining-time string.
        length.text = getString(R.string.program_detail_program_remaining, remainingDays)
    }

    @OnClick(R.id.program_detail_back_button)
    internal fun onBackClicked() {
        requireActivity().onBackPressed()
    }

    @OnClick(R.id.program_detail_start_fab)
    internal fun onStartClicked() {
        presenter.onShowStartClicked()
    }

    override fun showStartDialog(program: Program) {
        val dialog = StartProgramDialog(requireContext(), program)

        // When the user confirms, the chosen start date and notification choice go to the
        // presenter, and then the dialog closes.
        dialog.setStartListener {
            presenter.onStartClicked(dialog.getStartDate(), dialog.isNotificationChecked)
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun showCalendar(ongoingProgram: OngoingProgram) {
        FragmentManager.replaceWithBackStack(
            fragmentManager!!, R.id.fragment_container,
            CalendarFragment.getInstance(ongoingProgram)
        )
    }

    override fun showHerbList(programHerbList: Set<Herb>) {
        recyclerView.visibility = View.VISIBLE
        adapter!!.showHerbList(programHerbList)
    }

    override fun hideHerbProgressbar() {
        progressBar.visibility = View.GONE
    }

    override fun showDescription(description: String) {
        // The description is read as HTML, and LinkMovementMethod makes any links in it clickable.
        this.description.text = Html.fromHtml(description)
        this.description.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun showTitle(title: String) {
        name.text = title
    }

    override fun showLength(length: Int) {
        // Lengths under 30 are shown in days. Longer ones are shown in whole 30-day months using
        // integer division, so 14 shows 14 days and both 30 and 45 show 1 month.
        if (length < 30) {
            this.length.text = getString(R.string.program_detail_day_length, length)
        } else {
            this.length.text = getString(R.string.program_detail_month_length, (length / 30))
        }
    }

    override fun showImage(image: String) {
        this.image.visibility = View.VISIBLE
        Glide.with(this)
            .load(image)
            .into(this.image)
    }

    @OnClick(R.id.program_detail_target_button)
    internal fun onTargetClicked() {
        presenter.onTargetClicked()
    }

    override fun showTargetButton(targetUrl: String) {
        // This only reveals the button. A click goes to the presenter, which passes the URL back
        // through gotoTargetUrl.
        targetButton.visibility = View.VISIBLE
    }

    override fun gotoTargetUrl(targetUrl: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl))

        // The intent starts only if an installed activity can handle it. Otherwise the tap does
        // nothing, which avoids a failed activity launch.
        if (requireActivity().packageManager.queryIntentActivities(intent, 0)
                .size > 0
        ) {
            startActivity(intent)
        }
    }

    override fun onItemClicked(herb: Herb) {
        // The presenter is told about the click first, then the herb detail screen opens by herb
        // id on the back stack, so Back returns here.
        presenter.onHerbItemClicked(herb)

        FragmentManager.replaceWithBackStack(
            fragmentManager!!,
            R.id.fragment_container,
            HerbDetailFragment.getInstance(herb.id)
        )
    }

    companion object {
        private const val EXTRA_PROGRAM = "extra_program"

        /**
         * Stores the program as a Parcelable under EXTRA_PROGRAM, which onCreateView later reads
         * back to start the presenter.
         */
        fun getInstance(program: Program): Fragment {
            val args = Bundle()
            args.putParcelable(EXTRA_PROGRAM, program)

            val fragment = ProgramDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
