/*
 * Shows the contact screen: a collapsing toolbar whose background shifts as the app bar scrolls,
 * plus tappable phone, email and web links. onCreateView inflates the layout and binds views with
 * ButterKnife. This must happen before onStart registers the fragment as the app bar's offset
 * listener; onStop removes that listener and onDestroyView releases the bindings. Each tap logs a
 * button-click analytics event and opens a dialer, mail chooser or browser, but only when some
 * installed activity can handle the intent. A screen view is logged on every onResume.
 */
package com.alvetor.gyorgytea.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import butterknife.BindString
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.analytics.AnalyticsClient
import com.alvetor.gyorgytea.analytics.AnalyticsConstants
import com.alvetor.gyorgytea.analytics.FirebaseAnalyticsClient
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.firebase.analytics.FirebaseAnalytics

class ContactFragment : Fragment(), AppBarLayout.OnOffsetChangedListener {
    private var unbinder: Unbinder? = null
    /**
     * Built on first use, which is onResume or a click, when the fragment is attached;
     * requireActivity would throw if it were not.
     */
    private val analyticsClient: AnalyticsClient by lazy {
        FirebaseAnalyticsClient(requireActivity().applicationContext)
    }

    override fun onResume() {
        super.onResume()
        analyticsClient.logEvent(
                FirebaseAnalytics.Event.SCREEN_VIEW, mapOf(
                FirebaseAnalytics.Param.SCREEN_NAME to AnalyticsConstants.Contact.SCREEN_NAME
        ))
    }

    override fun onStart() {
        super.onStart()
        // Copying the property into a local val allows the smart cast to IChangeableMenuColor
        // below.
        val activity = activity
        if (activity is IChangeableMenuColor) {
            activity.setColor(R.color.Dark_Liver)
        }
        // Relies on appBarLayout having been bound in onCreateView. Pairing this with the removal
        // in onStop keeps the listener from being added twice across stop/start cycles.
        appBarLayout.addOnOffsetChangedListener(this)
    }

    override fun onStop() {
        appBarLayout.removeOnOffsetChangedListener(this)
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the ButterKnife bindings made in onCreateView; this is skipped if the view was
        // never created.
        unbinder?.unbind()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_contact, container, false)
        unbinder = ButterKnife.bind(this, view)
        collapsingToolbarLayout.setExpandedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.source_sans_pro_light))
        collapsingToolbarLayout.setCollapsedTitleTypeface(ResourcesCompat.getFont(requireContext(), R.font.source_sans_pro_light))
        return view
    }

    @BindView(R.id.collapsing_toolbar_container)
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout

    @BindView(R.id.toolbar_background)
    lateinit var toolbarBackground: View

    @BindView(R.id.appbar_container)
    lateinit var appBarLayout: AppBarLayout

    @BindString(R.string.contact_tel)
    lateinit var telNumber: String

    @OnClick(R.id.contact_gyorgytea_tel)
    internal fun onTelClicked() {
        // Handlers are looked up for the bare dial action. The tel: URI with the bound number is
        // attached, and the click logged, only if at least one handler exists.
        val telIntent = Intent(Intent.ACTION_DIAL)
        if (requireContext().packageManager.queryIntentActivities(telIntent, 0).size > 0) {
            telIntent.data = Uri.parse("tel:$telNumber")
            analyticsClient.logEvent(AnalyticsConstants.Event.BUTTON_CLICK, mapOf<String, String>(
                    AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to AnalyticsConstants.Contact.SCREEN_NAME,
                    AnalyticsConstants.Param.BUTTON_CLICK_LABEL to AnalyticsConstants.Contact.TELEPHONE
            ))
            startActivity(telIntent)
        }
    }

    @OnClick(R.id.contact_gyorgytea_email_txt)
    internal fun onEmailClicked() {
        // fromParts places the configured address as the opaque part of a mailto: URI, so only
        // mail apps match the SENDTO intent.
        val email = Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", getString(R.string.contact_email), null
        ))
        if (requireContext().packageManager.queryIntentActivities(email, 0).size > 0) {
            analyticsClient.logEvent(AnalyticsConstants.Event.BUTTON_CLICK, mapOf<String, String>(
                    AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to AnalyticsConstants.Contact.SCREEN_NAME,
                    AnalyticsConstants.Param.BUTTON_CLICK_LABEL to AnalyticsConstants.Contact.EMAIL
            ))
            // The chooser lets the user pick a mail app under the given title, even when one is
            // set as default.
            startActivity(Intent.createChooser(email, getString(R.string.send_email_intent_title)))

        }
    }

    @OnClick(R.id.gyorgytea_url)
    internal fun onGyorgyteaClicked() {
        // The logged label comes from contact_gyorgytea_url, while the opened link comes from
        // gyorgytea_URL. Logging happens before startUrl checks for handlers, so the click is
        // recorded even when nothing opens.
        logWebClick(requireContext().getString(R.string.contact_gyorgytea_url))
        val physicalUrl = Uri.parse(requireContext().getString(R.string.gyorgytea_URL))
        startUrl(physicalUrl)
    }

    @OnClick(R.id.gyorgytea_web_url)
    internal fun onGyorgyteaWebshopClicked() {
        // Here the same resource serves as both the logged label and the opened link, as it does
        // for the social links below.
        logWebClick(requireContext().getString(R.string.gyorgyteabolt_URL))
        val webshopUrl = Uri.parse(requireContext().getString(R.string.gyorgyteabolt_URL))
        startUrl(webshopUrl)
    }

    @OnClick(R.id.diabess_url)
    internal fun onDiabessClicked() {
        // Logs contact_diabetes_url but opens diabess_URL, the same split as onGyorgyteaClicked.
        logWebClick(requireContext().getString(R.string.contact_diabetes_url))
        val diabessUrl = Uri.parse(requireContext().getString(R.string.diabess_URL))
        startUrl(diabessUrl)
    }

    @OnClick(R.id.facebook_url)
    internal fun onFacebookClicked() {
        logWebClick(requireContext().getString(R.string.facebook_URL))
        val facebookUrl = Uri.parse(requireContext().getString(R.string.facebook_URL))
        startUrl(facebookUrl)
    }

    @OnClick(R.id.diabess_facebook_url)
    internal fun onDiabessFacebookClicked() {
        logWebClick(requireContext().getString(R.string.diabess_facebook_URL))
        val diabessFacebookUrl = Uri.parse(requireContext().getString(R.string.diabess_facebook_URL))
        startUrl(diabessFacebookUrl)
    }

    @OnClick(R.id.instagram_url)
    internal fun onInstagramClicked() {
        logWebClick(requireContext().getString(R.string.instagram_URL))
        val instagramUrl = Uri.parse(requireContext().getString(R.string.instagram_URL))
        startUrl(instagramUrl)
    }

    @OnClick(R.id.youtube_url)
    internal fun onYoutubeClicked() {
        logWebClick(requireContext().getString(R.string.youtube_URL))
        val youtubeUrl = Uri.parse(requireContext().getString(R.string.youtube_URL))
        startUrl(youtubeUrl)
    }

    /**
     * Web clicks share the LINK label and add the link text as an extra parameter, so they can be
     * told apart.
     */
    private fun logWebClick(url: String) {
        analyticsClient.logEvent(AnalyticsConstants.Event.BUTTON_CLICK, mapOf<String, String>(
                AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to AnalyticsConstants.Contact.SCREEN_NAME,
                AnalyticsConstants.Param.BUTTON_CLICK_LABEL to AnalyticsConstants.Contact.LINK,
                AnalyticsConstants.Param.LINK_LABEL to url
        ))
    }

    // Parallax effect of the toolbar background while the app bar collapses
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses. At -210, for example, the background moves up by 70 and left by 30, slower
        // than the scroll itself.
        toolbarBackground.translationY = verticalOffset.toFloat() / 3
        toolbarBackground.translationX = verticalOffset.toFloat() / 7
    }

    /**
     * Opens the URI only when some activity can view it; otherwise the tap does nothing visible.
     */
    private fun startUrl(url: Uri) {
        val physicalUrlIntent = Intent(Intent.ACTION_VIEW, url)
        if (requireContext().packageManager.queryIntentActivities(physicalUrlIntent, 0).size > 0) {
            startActivity(physicalUrlIntent)
        }
    }
}
