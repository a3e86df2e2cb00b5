/*
 * Shows a scrolling list of programs whose contents a presenter pushes in, and opens a detail
 * screen when one is tapped. onCreateView inflates and binds the layout, builds an empty adapter,
 * then creates the presenter with this view, the view lifecycle owner and an analytics client.
 * showProgramList later swaps in the data. Between onStart and onStop the fragment follows the app
 * bar's scroll offset to shift a background view for a parallax effect.
 */
package com.alvetor.gyorgytea.ui.programs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.analytics.FirebaseAnalyticsClient
import com.alvetor.gyorgytea.bl.FragmentManager
import com.alvetor.gyorgytea.bo.Program
import com.alvetor.gyorgytea.ui.IChangeableMenuColor
import com.alvetor.gyorgytea.ui.program.ProgramDetailFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

class ProgramListFragment : Fragment(),
    AppBarLayout.OnOffsetChangedListener,
    ProgramClickListener,
    Contract.View {

    /**
     * Created in onCreateView and dereferenced with !! in showProgramList, so a list can only be
     * shown once the view exists.
     */
    private var adapter: ProgramListAdapter? = null

    private var unbinder: Unbinder? = null
    private lateinit var presenter: Contract.Presenter

    @BindView(R.id.appbar_container)
    lateinit var appBarLayout: AppBarLayout

    @BindView(R.id.collapsing_toolbar_container)
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout

    @BindView(R.id.toolbar_background)
    lateinit var toolbarBackground: View

    @BindView(R.id.programlist_list)
    lateinit var recyclerView: RecyclerView

    override fun onDestroyView() {
        unbinder?.unbind()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Relies on presenter having been assigned in onCreateView, which runs before onResume.
        presenter.onResume()
    }

    override fun onStart() {
        super.onStart()
        if (activity is IChangeableMenuColor)
            (activity as IChangeableMenuColor).setColor(R.color.Dark_Liver)
        // Added here and removed in onStop, so the listener is attached only while the fragment is
        // started and is never registered twice.
        appBarLayout.addOnOffsetChangedListener(this)
    }

    override fun onStop() {
        appBarLayout.removeOnOffsetChangedListener(this)
        super.onStop()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.fragment_program_list, container, false)
        unbinder = ButterKnife.bind(this, rootView)

        recyclerView.layoutManager = LinearLayoutManager(context)
        // Built with an empty list before the presenter, so a list pushed during
        // presenter.onCreate already finds an adapter.
        adapter =
            ProgramListAdapter(
                listOf(),
                this
            )
        recyclerView.adapter = adapter

        presenter = Presenter()
        presenter.onCreate(
            this,
            viewLifecycleOwner,
            FirebaseAnalyticsClient(requireActivity().applicationContext)
        )

        // Custom font for the expanded and collapsed titles
        collapsingToolbarLayout.setExpandedTitleTypeface(
            ResourcesCompat.getFont(
                requireContext(), R.font.source_sans_pro_light
            )
        )
        collapsingToolbarLayout.setCollapsedTitleTypeface(
            ResourcesCompat.getFont(
                requireContext(), R.font.source_sans_pro_light
            )
        )

        return rootView
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The offset is 0 when fully expanded and goes negative while collapsing, so at -210 the
        // background moves up 70 px and left 30 px, slower than the scroll.
        toolbarBackground.translationY = verticalOffset / 3f
        toolbarBackground.translationX = verticalOffset / 7f
    }

    override fun onItemClicked(program: Program) {
        // The presenter is told first, then a detail fragment for the same program goes into
        // fragment_container.
        presenter.onItemClicked(program)
        FragmentManager.replaceWithBackStack(fragmentManager!!, R.id.fragment_container, ProgramDetailFragment.getInstance(program))
    }

    override fun showProgramList(programList: List<Program>) {
        adapter!!.updateList(programList)
    }
}
