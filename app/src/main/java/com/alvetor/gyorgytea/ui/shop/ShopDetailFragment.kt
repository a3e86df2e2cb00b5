/*
 * Shows one shop's details (name, HTML description, image, address, open status and opening hours)
 * and offers navigation to it. A caller creates it through one of the two getInstance factories,
 * which store either a whole Shop or only its id in the arguments. onCreateView binds the views,
 * gets a presenter scoped to this fragment, and hands it this view and an analytics client. It
 * then passes the shop or id along with a Source tag. The presenter fills the screen by calling
 * the Contract.View methods below, and button clicks and description link clicks are passed back
 * to it.
 */
package com.alvetor.gyorgytea.ui.shop

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.analytics.FirebaseAnalyticsClient
import com.alvetor.gyorgytea.bo.Opening
import com.alvetor.gyorgytea.bo.Shop
import com.alvetor.gyorgytea.intent.IntentHelper
import com.alvetor.gyorgytea.ui.IChangeableMenuColor
import com.google.android.gms.maps.model.LatLng

import me.saket.bettermovementmethod.BetterLinkMovementMethod

class ShopDetailFragment : Fragment(), Contract.View {

    @BindView(R.id.shop_detail_address)
    lateinit var address: TextView

    @BindView(R.id.shop_detail_description)
    lateinit var description: TextView

    @BindView(R.id.shop_detail_image)
    lateinit var image: ImageView

    @BindView(R.id.shop_detail_name)
    lateinit var name: TextView

    @BindView(R.id.shop_detail_opening_container)
    lateinit var openingContainer: LinearLayout

    @BindView(R.id.shop_detail_opening_title)
    lateinit var openingTitle: View

    private lateinit var presenter: Contract.Presenter

    @BindView(R.id.shop_detail_status)
    lateinit var status: TextView

    @BindView(R.id.shop_detail_status_image)
    lateinit var statusImage: ImageView

    private var unbinder: Unbinder? = null

    /**
     * Uses the view's lifecycle rather than the fragment's, so observers tied to it stop when the
     * view is destroyed instead of pointing at unbound views.
     */
    override fun getLifecycleOwner(): LifecycleOwner = viewLifecycleOwner

    override fun onStart() {
        super.onStart()
        val context = activity
        // While the fragment is visible, the host's changeable menu colour is switched off; hosts
        // that are not IChangeableMenuColor are left alone.
        if (context is IChangeableMenuColor) {
            context.disable()
        }
    }

    override fun onStop() {
        val context = activity
        // The colour is restored before super.onStop, undoing the disable done in onStart.
        if (context is IChangeableMenuColor) {
            context.enable()
        }
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the ButterKnife bindings; the ?. skips this when onCreateView never ran.
        unbinder?.unbind()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_shop_detail, container, false)
        unbinder = ButterKnife.bind(this, view)

        // ViewModelProviders keeps the presenter across configuration changes of this fragment,
        // and onCreate hands over the view and analytics client before the shop or id is passed
        // in.
        presenter = ViewModelProviders.of(this).get(Presenter::class.java)
        presenter.onCreate(this, FirebaseAnalyticsClient((requireActivity().applicationContext)))

        // With no arguments, nothing is passed to the presenter. A Shop argument wins; otherwise
        // the id is used, and an absent id is read as an empty string.
        arguments?.let {
            val shop = it.getParcelable<Shop>(EXTRA_SHOP)
            if (shop == null) {
                val shopId = it.getString(EXTRA_SHOP_ID, "")
                presenter.setShopId(shopId)
                presenter.setSource(Source.MAP)

            } else {
                presenter.setShop(shop)
                presenter.setSource(Source.SHOP)

            }
        }

        return view
    }

    @OnClick(R.id.shop_detail_back_button)
    internal fun onBackClicked() {
        requireActivity().onBackPressed()
    }

    @OnClick(R.id.shop_detail_navigate_button)
    internal fun onNavigationClicked() {
        presenter.onNavigationClicked()
    }

    override fun showName(name: String) {
        this.name.text = name
    }

    override fun showDescription(description: String) {
        this.description.text = Html.fromHtml(description)

        // Parsing the HTML turns anchors into link spans, and this movement method makes them
        // clickable.
        val movementMethod = BetterLinkMovementMethod.newInstance()
        movementMethod.setOnLinkClickListener { _, url ->
            presenter.onLinkClicked(url)
            // Returning false reports the click as unhandled, so the library still opens the link
            // itself while the presenter only hears of it.
            false
        }
        this.description.movementMethod = movementMethod
    }

    override fun showImage(imageUrl: String) {
        Glide.with(requireContext())
                .applyDefaultRequestOptions(RequestOptions().placeholder(R.drawable.img_placeholder).centerCrop())
                .load(imageUrl)
                .into(image)
    }

    override fun startNavigation(position: LatLng) {
        // For example, latitude 47.5 and longitude 19.04 give google.navigation:q=47.5,19.04,
        // which asks for directions to that point.
        val googleMapUri = Uri.parse("google.navigation:q=${position.latitude},${position.longitude}")
        val mapIntent = Intent(Intent.ACTION_VIEW, googleMapUri)
        mapIntent.setPackage("com.google.android.apps.maps")

        // Limiting the intent to the Google Maps package means it may not resolve, so the check
        // avoids an ActivityNotFoundException and shows a toast instead.
        if (IntentHelper.isAvailable(requireContext(), mapIntent)) {
            startActivity(mapIntent)
        } else {
            Toast.makeText(requireContext(), getString(R.string.error_google_maps_not_avaible), Toast.LENGTH_SHORT).show()
        }
    }

    override fun setOpen(text: String) {
        // The presenter's text is inserted into the open_text format string.
        status.text = getString(R.string.open_text, text)
        status.setTextColor(ContextCompat.getColor(requireContext(), R.color.Green))
        statusImage.setImageResource(R.drawable.ic_sign_open)
    }

    override fun setClose() {
        status.text = getString(R.string.closed_text)
        status.setTextColor(ContextCompat.getColor(requireContext(), R.color.Dark_Liver))
        statusImage.setImageResource(R.drawable.ic_sign_close)
    }

    override fun hideOpening() {
        openingContainer.visibility = View.GONE
        status.visibility = View.GONE
        statusImage.visibility = View.GONE
        openingTitle.visibility = View.GONE
    }

    override fun showOpenings(dayList: List<Opening>) {
        // The rows shown before are replaced, so each call shows every day once.
        openingContainer.removeAllViews()
        dayList.forEach {
            val textView = TextView(requireContext())
            // Each Opening becomes one styled row that pairs its day with its opening text, at
            // 15sp with the dot drawable on its left.
            textView.text = getString(R.string.shop_detail_opening, it.day, it.open)
            textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.USC_Gold_D2))
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_green_dot_5dp, 0, 0, 0)
            textView.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.shop_detail_opening_drawable_padding)
            textView.setPadding(0, resources.getDimensionPixelSize(R.dimen.shop_detail_opening_paddingTop), 0, 0)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            openingContainer.addView(textView)
        }
    }

    override fun setAddress(address: String) {
        this.address.text = address
    }

    companion object {

        private const val EXTRA_SHOP = "extra_shop"
        private const val EXTRA_SHOP_ID = "extra_shop_id"

        /**
         * Builds the screen from a complete Shop, which onCreateView tags as Source.SHOP.
         */
        fun getInstance(shop: Shop): Fragment {
            val args = Bundle()
            args.putParcelable(EXTRA_SHOP, shop)
            return ShopDetailFragment().apply {
                arguments = args
            }
        }

        /**
         * Builds the screen from an id only, tagged as Source.MAP, so the presenter gets just the
         * id to work from.
         */
        fun getInstance(shopId: String): Fragment {
            val args = Bundle()
            args.putString(EXTRA_SHOP_ID, shopId)
            return ShopDetailFragment().apply {
                arguments = args
            }
        }

    }

}
