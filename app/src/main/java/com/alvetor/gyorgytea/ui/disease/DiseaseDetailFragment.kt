/*
 * Shows one disease's name, HTML description and clickable herb labels. The arguments set by one
 * of the two getInstance factories pick the data path in onCreateView: an id makes the presenter
 * query the database, otherwise the disease and herbs packed in the bundle are passed to it
 * directly. The presenter answers through the View methods, and a label click goes back to the
 * presenter, which calls showHerbDetail.
 */
package com.alvetor.gyorgytea.ui.disease

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.bl.FragmentManager
import com.alvetor.gyorgytea.bo.Disease
import com.alvetor.gyorgytea.bo.Herb
import com.alvetor.gyorgytea.ui.IChangeableMenuColor
import com.alvetor.gyorgytea.ui.disease_herb_list.IListItem
import com.alvetor.gyorgytea.ui.herb.HerbDetailFragment
import com.alvetor.gyorgytea.ui.view.LabelBuilder
import org.apmem.tools.layouts.FlowLayout

class DiseaseDetailFragment : Fragment(), Contract.View {
    @BindView(R.id.disease_detail_name)
    lateinit var name: TextView
    @BindView(R.id.disease_detail_description)
    lateinit var description: TextView
    @BindView(R.id.disease_detail_connecting_container)
    lateinit var connectingContainer: View
    @BindView(R.id.disease_detail_flow_layout)
    lateinit var herbLabelsLayout: FlowLayout

    private var unbinder: Unbinder? = null
    private lateinit var presenter: Contract.Presenter

    /**
     * The host activity's changeable menu colour is turned off while this screen is started and
     * turned back on at onStop; activities without IChangeableMenuColor are skipped.
     */
    override fun onStart() {
        super.onStart()
        (activity as? IChangeableMenuColor)?.disable()
    }

    override fun onStop() {
        (activity as? IChangeableMenuColor)?.enable()
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the ButterKnife bindings made in onCreateView, so the bound view fields must
        // not be touched after this.
        unbinder?.unbind()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_disease_detail, container, false)
        unbinder = ButterKnife.bind(this, view)

        // A new presenter is made for each view and given this view before any set call, because
        // those calls push data straight back to the view.
        presenter = Presenter()
        presenter.onCreate(this)

        arguments?.let { bundle ->
            val id = bundle.getString(EXTRA_DISEASE_ID, "")
            // A missing id reads as empty, so only a non-empty id takes the database path;
            // viewLifecycleOwner ties the queries to this view's life.
            if (id.isNotEmpty()) {
                presenter.setDiseaseId(viewLifecycleOwner, id)
            } else {
                bundle.getParcelable<Disease>(EXTRA_DISEASE)?.let { disease ->
                    presenter.setDisease(disease)
                }
                bundle.getParcelableArrayList<Herb>(EXTRA_HERBS)?.let { herbList ->
                    presenter.setHerbs(herbList)
                }
            }
        }

        return view
    }

    @OnClick(R.id.disease_detail_back)
    internal fun onBackClicked() {
        requireActivity().onBackPressed()
    }

    override fun showName(name: String) {
        this.name.text = name
    }

    override fun showDescription(description: String) {
        this.description.text = Html.fromHtml(description)
        this.description.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun showHerbLabels(herbList: List<Herb>) {
        // The container is only ever made visible here. An empty list leaves it as the layout sets
        // it. The labels shown before are replaced.
        if (herbList.isNotEmpty()) connectingContainer.visibility = View.VISIBLE
        herbLabelsLayout.removeAllViews()
        herbList.forEach { herb ->
            addLabel(createHerbLabel(herb.name))
        }
    }

    private fun addLabel(button: Button) {
        herbLabelsLayout.addView(button)
    }

    /**
     * The label's own text is the herb name, and the click passes that name to the presenter,
     * which looks the herb up by it.
     */
    private fun createHerbLabel(text: String): Button {
        val button = LabelBuilder(requireContext(), text).build()
        button.setOnClickListener {
            presenter.onLabelClicked(text)
        }
        return button
    }

    override fun showHerbDetail(herb: Herb) {
        // The herb detail screen replaces this one in fragment_container and is put on the back
        // stack, so back returns here.
        FragmentManager.replaceWithBackStack(fragmentManager!!, R.id.fragment_container, HerbDetailFragment.getInstance(herb.id))
    }

    companion object {
        private const val EXTRA_DISEASE = "disease"
        private const val EXTRA_HERBS = "extra_herbs"
        private const val EXTRA_DISEASE_ID = "extra_disease_id"

        /**
         * Bundle for the direct path: no id is stored, so onCreateView reads the disease and herb
         * list from it instead.
         */
        fun getInstance(disease: Disease, connectedHerbList: ArrayList<IListItem>): Fragment {
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_DISEASE, disease)
            bundle.putParcelableArrayList(EXTRA_HERBS, connectedHerbList)

            val fragment = DiseaseDetailFragment()
            fragment.arguments = bundle

            return fragment
        }

        fun getInstance(id: String): Fragment {
            val bundle = Bundle()
            bundle.putString(EXTRA_DISEASE_ID, id)

            val fragment = DiseaseDetailFragment()
            fragment.arguments = bundle

            return fragment
        }
    }
}
