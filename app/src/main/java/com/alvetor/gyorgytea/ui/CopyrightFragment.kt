package com.alvetor.gyorgytea.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.alvetor.gyorgytea.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

class CopyrightFragment : Fragment(), AppBarLayout.OnOffsetChangedListener {

    companion object {
        /**
         * The type goes into the arguments bundle rather than a field because the framework
         * restores arguments when it re-creates the fragment, so the chosen page survives
         * recreation.
         */
        fun getInstance(type: Int): Fragment {
            val bundle = Bundle()
            bundle.putInt(EXTRA_TYPE, type)
            val fragment = CopyrightFragment()
            fragment.arguments = bundle
            return fragment
        }

        private const val EXTRA_TYPE = "extra_type"
    }


    /**
     * Set in onCreateView and released in onDestroyView; the lateinit view fields below are only
     * usable between those two calls.
     */
    private var unbinder: Unbinder? = null

    @BindView(R.id.appbar_container)
    lateinit var appBarLayout: AppBarLayout

    @BindView(R.id.collapsing_toolbar_container)
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout

    @BindView(R.id.copyright_desc)
    lateinit var mDescriptionTv: TextView

    @BindView(R.id.toolbar_background)
    lateinit var toolbarBackground: View

    override fun onStart() {
        super.onStart()
        // Hosts that do not implement IChangeableMenuColor are left alone, with no error.
        if (activity is IChangeableMenuColor) {
            (activity as IChangeableMenuColor).setColor(R.color.Dark_Liver)
        }
        // The view is already bound here because onCreateView runs before onStart. Each
        // registration is paired with the removal in onStop, so the listener is never added twice.
        appBarLayout.addOnOffsetChangedListener(this)
    }

    override fun onStop() {
        appBarLayout.removeOnOffsetChangedListener(this)
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_copyright, container, false)
        unbinder = ButterKnife.bind(this, view)

        collapsingToolbarLayout.setExpandedTitleTypeface(
            ResourcesCompat.getFont(
                requireContext(),
                R.font.source_sans_pro_light
            )
        )
        collapsingToolbarLayout.setCollapsedTitleTypeface(
            ResourcesCompat.getFont(
                requireContext(),
                R.font.source_sans_pro_light
            )
        )

        // With no arguments at all, as when the fragment is built without getInstance, the title
        // and text keep whatever the layout defines.
        if (arguments != null) {
            // Each branch of the when below assigns both vals. Arguments that lack the type key
            // read as 0, which selects the privacy policy.
            val title: String
            val text: String
            // 1: terms and conditions, 2: copyright, anything else: privacy policy
            when (requireArguments().getInt(EXTRA_TYPE)) {
                2 -> {
                    title = getString(R.string.copyright_title)
                    text = getString(R.string.copyright_description)
                }
                1 -> {
                    title = getString(R.string.terms_and_conditions_title)
                    text = getString(R.string.terms_and_conditions_description)
                }
                else -> {
                    title = getString(R.string.private_policy_title)
                    text = getString(R.string.private_policy_description)
                }
            }
            collapsingToolbarLayout.title = title
            mDescriptionTv.text = text
        }

        return view
    }

    /**
     * The offset is 0 when the bar is fully expanded and grows more negative as it collapses. For
     * example, an offset of -210 moves the background by -70 vertically and -30 horizontally.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        val newPosition = offset.toFloat()
        toolbarBackground.translationY = newPosition / 3
        toolbarBackground.translationX = newPosition / 7
    }
}
