/*
 * Shows one herb's details and acts as the view half of the contract. onCreateView binds the
 * layout, gets the presenter from the fragment's ViewModel store, registers itself, and then reads
 * its arguments. A non-empty herb id goes to the presenter; otherwise any herb and disease list
 * passed in are handed over. The presenter answers through the show methods, and webshop and label
 * clicks go back to it, which can lead to startBrowser or showDiseaseDetail. In this file the
 * calendar flag only changes the screen name logged to analytics.
 */
package com.alvetor.gyorgytea.ui.herb

import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.analytics.AnalyticsConstants
import com.alvetor.gyorgytea.analytics.FirebaseAnalyticsClient
import com.alvetor.gyorgytea.bl.FragmentManager
import com.alvetor.gyorgytea.bo.Disease
import com.alvetor.gyorgytea.bo.Herb
import com.alvetor.gyorgytea.ui.IChangeableMenuColor
import com.alvetor.gyorgytea.ui.disease.DiseaseDetailFragment
import com.alvetor.gyorgytea.ui.disease_herb_list.IListItem
import com.alvetor.gyorgytea.ui.view.LabelBuilder
import org.apmem.tools.layouts.FlowLayout

class HerbDetailFragment : Fragment(), Contract.View {

    /**
     * Assigned in onCreateView before any click listener can fire, so every handler below relies
     * on that order.
     */
    private lateinit var presenter: Contract.Presenter
    /**
     * Holds the ButterKnife binding from onCreateView and is released in onDestroyView.
     */
    private var unbinder: Unbinder? = null

    @BindView(R.id.herb_detail_image)
    lateinit var image: ImageView

    @BindView(R.id.herb_detail_name)
    lateinit var name: TextView

    @BindView(R.id.herb_detail_description)
    lateinit var description: TextView

    @BindView(R.id.herb_detail_foreign_name)
    lateinit var foreignName: TextView

    @BindView(R.id.herb_detail_flow_layout)
    lateinit var diseaseLabelsLayout: FlowLayout

    @BindView(R.id.herb_detail_connecting_container)
    lateinit var connectingContiner: View

    @BindView(R.id.herb_detail_goto_webshop_button)
    lateinit var webshopButton: TextView

    /**
     * Stays false unless the id-based getInstance was called with isCalendar set to true.
     */
    private var isOpenedFromCalendar = false

    override fun onStart() {
        super.onStart()
        // The host's menu colour is disabled here and enabled again in onStop, and only when the
        // activity implements the interface.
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
        // The binding is dropped with the view hierarchy, and a later onCreateView binds again.
        unbinder?.unbind()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_herb_detail, container, false)
        unbinder = ButterKnife.bind(this, view)
        // Scoped to this fragment, so the same presenter survives configuration changes and is
        // given the new view through onCreate each time.
        presenter = ViewModelProviders.of(this).get(Presenter::class.java)
        presenter.onCreate(this)

        arguments?.let {
            // A missing id reads as "", so a bundle from the herb-and-list factory takes the else
            // branch.
            val herbId = it.getString(EXTRA_HERB_ID, "")
            isOpenedFromCalendar = it.getBoolean(EXTRA_IS_CALENDAR, false)

            if (herbId.isNotEmpty())
                // The view lifecycle owner ends when this view is destroyed, not when the fragment
                // is.
                presenter.setHerbId(viewLifecycleOwner, herbId)
            else {
                // A missing herb or list just skips its call, with no error.
                it.getParcelable<Herb>(EXTRA_HERB)?.let { herb -> presenter.setHerb(herb) }

                it.getParcelableArrayList<Disease>(EXTRA_DISEASES)?.let { diseases ->
                    presenter.setDiseases(
                        diseases
                    )
                }
            }

        }

        return view
    }

    @OnClick(R.id.herb_detail_back_button)
    internal fun onBackClicked() {
        requireActivity().onBackPressed()
    }

    @OnClick(R.id.herb_detail_goto_webshop_button)
    internal fun onWebshopClicked() {
        presenter.onWebshopClicked()
    }

    override fun startBrowser(webshopUrl: String) {
        // If no activity can handle the URL, the query below comes back empty and nothing happens.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(webshopUrl))
        // Verify it resolves
        val activities: List<ResolveInfo> = requireContext().packageManager.queryIntentActivities(
            intent,
            0
        )
        val isIntentSafe: Boolean = activities.isNotEmpty()
        // Start an activity if it's safe
        if (isIntentSafe) {
            // This flag starts the browser as a new task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            requireContext().startActivity(intent)
        }
    }

    override fun showForeignName(foreignName: String) {
        // The field is made visible on each call.
        this.foreignName.visibility = View.VISIBLE
        this.foreignName.text = foreignName
    }

    override fun showName(name: String) {
        this.name.text = name
    }

    override fun showDescription(description: String) {
        // The description is parsed as HTML, and LinkMovementMethod makes the links in it
        // clickable.
        this.description.text = Html.fromHtml(description)
        this.description.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun showWebshopButton() {
        webshopButton.visibility = View.VISIBLE
    }

    override fun showImage(imageUrl: String) {
        // The placeholder shows until the image loads, and the loaded image is centre-cropped into
        // the view.
        val options = RequestOptions()
            .placeholder(R.drawable.img_placeholder)
            .centerCrop()
        Glide.with(requireContext())
            .applyDefaultRequestOptions(options)
            .load(imageUrl)
            .into(image)
    }

    override fun showDiseaseLabels(diseases: List<Disease>) {
        setConnectedDiseases(diseases)
    }

    private fun setConnectedDiseases(diseases: List<Disease>) {
        // The labels shown before are replaced, and the container is shown even for an empty
        // list.
        connectingContiner.visibility = View.VISIBLE
        diseaseLabelsLayout.removeAllViews()
        for (disease in diseases) {
            addLabel(createDiseaseLabel(disease.name))
        }
    }

    private fun addLabel(button: Button) {
        diseaseLabelsLayout.addView(button)
    }

    override fun showDiseaseDetail(disease: Disease) {
        var firebaseAnalyticsClient = FirebaseAnalyticsClient(requireActivity().applicationContext)
        // The screen name depends on how the screen was opened: for example, getInstance(id, true)
        // logs the calendar screen name.
        firebaseAnalyticsClient.logEvent(AnalyticsConstants.Event.BUTTON_CLICK,
            mapOf(AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to
                    if (isOpenedFromCalendar) AnalyticsConstants.Calendar.SCREEN_NAME
                    else AnalyticsConstants.Herb.SCREEN_NAME,
                AnalyticsConstants.Param.BUTTON_CLICK_LABEL to AnalyticsConstants.Disease.DISEASE_SELECTED,
                AnalyticsConstants.Disease.DISEASE_NAME to disease.name
            ))
        // Adding the transaction to the back stack means Back returns to this herb screen.
        FragmentManager.replaceWithBackStack(
            fragmentManager!!, R.id.fragment_container, DiseaseDetailFragment.getInstance(
                disease.id
            )
        )
    }

    private fun createDiseaseLabel(text: String): Button {
        val button = LabelBuilder(requireContext(), text).build()
        // Only the label text reaches the presenter, so two diseases with the same name produce
        // the same call.
        button.setOnClickListener { presenter.onLabelClicked(text) }

        return button
    }

    companion object {
        private const val EXTRA_HERB = "herb"
        private const val EXTRA_DISEASES = "extra_diseases"
        private const val EXTRA_HERB_ID = "extra_herb_id"
        private const val EXTRA_IS_CALENDAR = "EXTRA_IS_CALENDAR"

        /**
         * No id is stored, so onCreateView reads the herb and list instead.
         */
        fun getInstance(herb: Herb, connectedDiseaseList: ArrayList<IListItem>): Fragment {
            val args = Bundle()
            args.putParcelable(EXTRA_HERB, herb)
            args.putParcelableArrayList(EXTRA_DISEASES, connectedDiseaseList)
            return HerbDetailFragment().apply {
                arguments = args
            }
        }

        /**
         * If id is empty, onCreateView finds neither an id nor a herb and calls nothing on the
         * presenter.
         */
        fun getInstance(id: String, isCalendar: Boolean = false): Fragment {
            val args = Bundle()
            args.putString(EXTRA_HERB_ID, id)
            args.putBoolean(EXTRA_IS_CALENDAR, isCalendar)
            return HerbDetailFragment().apply {
                arguments = args
            }
        }
    }
}
