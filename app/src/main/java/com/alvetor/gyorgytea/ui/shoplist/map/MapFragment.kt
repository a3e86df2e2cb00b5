/*
 * Shows the shops from its arguments as Google map markers, zooms to fit them, and opens a shop's
 * detail screen when its info window is tapped. The list is read in onCreateView before the map is
 * requested, so it is present when onMapReady stores the map, adds the markers and installs the
 * info window adapter and click listener. Each marker's snippet carries its shop id, which
 * getShopById maps back to a Shop.
 */
package com.alvetor.gyorgytea.ui.shoplist.map

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife

import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.analytics.AnalyticsConstants
import com.alvetor.gyorgytea.analytics.FirebaseAnalyticsClient
import com.alvetor.gyorgytea.bl.FragmentManager
import com.alvetor.gyorgytea.bo.Shop
import com.alvetor.gyorgytea.helper.AppHelper
import com.alvetor.gyorgytea.ui.shop.ShopDetailFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class MapFragment : Fragment(), OnMapReadyCallback {

    /**
     * Null until onCreateView reads the arguments; onMapReady and its helpers dereference it with
     * !!, so the fragment needs the arguments that getInstance sets.
     */
    private var shopList: List<Shop>? = null
    /**
     * Set in onMapReady, before addShops and the zoom read it.
     */
    private lateinit var googleMap: GoogleMap

    companion object {

        private const val EXTRA_SHOP_LIST = "extra_shop_list"

        /**
         * Keeps the list in the arguments bundle, which the framework restores when it recreates
         * the fragment.
         */
        fun getInstance(shopList: ArrayList<Shop>): Fragment {
            val fragment = MapFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList(EXTRA_SHOP_LIST, shopList)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.view_map, container, false)

        ButterKnife.bind(this, view)

        val arguments = arguments
        if (arguments != null) {
            shopList = arguments.getParcelableArrayList(EXTRA_SHOP_LIST)
        }

        // The layout must host a SupportMapFragment under this id; the map arrives later through
        // onMapReady, not synchronously.
        val map = childFragmentManager.findFragmentById(R.id.map_container_fragment) as SupportMapFragment?
        map!!.getMapAsync(this)

        return view
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        val uiSettings = googleMap.uiSettings
        uiSettings.isMapToolbarEnabled = false

        addShops()

        // Needs at least one shop, since LatLngBounds.Builder.build throws on an empty builder;
        // the 50 dp padding is converted to pixels by AppHelper.
        zoomToMarkerListAsClosestAsPossible(
            shopList!!,
            AppHelper.convertDpToPixel(50f, requireContext()).toInt()
        )

        googleMap.setInfoWindowAdapter(InfoWindow())
        // Logs a button click with the shop title, or an empty string when no shop matches the
        // snippet, then puts the detail fragment for that id into fragment_container through
        // replaceWithBackStack.
        googleMap.setOnInfoWindowClickListener { marker ->

            val analyticsClient = FirebaseAnalyticsClient(requireActivity().applicationContext)

            analyticsClient.logEvent(
                AnalyticsConstants.Event.BUTTON_CLICK,
                mapOf(
                    AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to AnalyticsConstants.Map.SCREEN_NAME,
                    AnalyticsConstants.Param.BUTTON_CLICK_LABEL to AnalyticsConstants.Shops.SHOP_LABEL_VALUE,
                    AnalyticsConstants.Shops.SHOP_LABEL to (getShopById(marker.snippet)?.title ?: ""),
                    AnalyticsConstants.Param.LIST_TYPE to AnalyticsConstants.Map.LIST_TYPE
                )
            )

            FragmentManager.replaceWithBackStack(
                requireActivity().supportFragmentManager,
                R.id.fragment_container,
                ShopDetailFragment.getInstance(marker.snippet!!)
            )
        }
    }

    /**
     * Takes the smallest box holding every marker position and animates the camera to it, inset by
     * the padding; Shop values are passed in as IMapMarker.
     */
    private fun zoomToMarkerListAsClosestAsPossible(points: List<IMapMarker>, paddingInPx: Int) {
        val builder = LatLngBounds.Builder()

        for (point in points) {
            builder.include(point.getPosition())
        }

        val bounds = builder.build()
        val cu = CameraUpdateFactory.newLatLngBounds(bounds, paddingInPx)
        googleMap.animateCamera(cu)
    }

    /**
     * Adds one marker per shop at its latitude and longitude, with the green icon for partners and
     * the orange one for the rest.
     */
    private fun addShops() {
        for (shop in shopList!!) {
            // The marker snippet carries the shop id, used to look the shop up again on click
            googleMap.addMarker(
                MarkerOptions()
                    .position(LatLng(shop.latitude, shop.longitude))
                    .icon(BitmapDescriptorFactory.fromResource(if (shop.isPartner) R.drawable.ic_marker_green else R.drawable.ic_marker_orange))
                    .snippet(shop.id)
            )
        }
    }

    /**
     * Linear scan that returns the first shop whose id equals the given one, or null when none
     * does, so duplicate ids resolve to the earlier shop.
     */
    private fun getShopById(shopId: String): Shop? {
        for (shop in shopList!!) {
            if (shop.id == shopId) {
                return shop
            }
        }

        return null
    }

    /**
     * Fills one shared bubble view per marker; because getInfoWindow returns null, the map draws
     * its default frame and asks getInfoContents for the inside.
     */
    inner class InfoWindow : GoogleMap.InfoWindowAdapter {

        private val mBubble: View

        @BindView(R.id.shoplist_item_name)
        lateinit var title: TextView

        @BindView(R.id.shoplist_item_address)
        lateinit var address: TextView

        @BindView(R.id.shoplist_item_status)
        lateinit var status: TextView

        @BindView(R.id.shop_list_item_root)
        lateinit var mRootLl: View

        init {
            // Inflating with no parent drops the root's XML layout params, which is why the root
            // is then given a 300 dp width and wrapping height explicitly.
            mBubble = LayoutInflater.from(context).inflate(R.layout.view_shoplist_map, null)
            ButterKnife.bind(this, mBubble)

            mRootLl.layoutParams = ViewGroup.LayoutParams(
                AppHelper.convertDpToPixel(300f, requireContext()).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        override fun getInfoContents(marker: Marker): View? {

            // A "-1" snippet returns null here, which, with getInfoWindow also null, leaves the
            // map's default contents.
            if (marker.snippet == "-1")
                return null

            // The same bubble is reused for every marker, so each call overwrites the title,
            // address and status.
            val shop = getShopById(marker.snippet)
            if (shop != null) {
                title.text = shop.title
                address.text = shop.address

                // Partners and shops without opening data show no status.
                if (!shop.isPartner && shop.opening != null) {

                    status.visibility = View.VISIBLE
                    // Whole hours are shown above 60 minutes and minutes otherwise: 150 gives 150
                    // / 60 = 2 hours, while 60 or 45 stay as minutes; zero or below counts as
                    // closed.
                    val openMinutesLeft = shop.openMinutesLeft
                    if (openMinutesLeft > 0) {
                        val label = if (openMinutesLeft > 60) "${(openMinutesLeft / 60)} órán át" else "${openMinutesLeft} percen át"

                        status.text = getString(
                            R.string.open_text,
                            label
                        )
                        status.setTextColor(ContextCompat.getColor(requireContext(), R.color.Green))
                    } else {
                        status.text = Html.fromHtml(getString(R.string.closed_text))
                        status.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.Dark_Liver
                            )
                        )
                    }
                } else {
                    status.visibility = View.GONE
                }
            }

            return mBubble
        }

        override fun getInfoWindow(marker: Marker): View? {
            return null
        }
    }
}
