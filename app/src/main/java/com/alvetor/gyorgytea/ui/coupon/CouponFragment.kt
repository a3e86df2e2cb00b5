/*
 * Shows the coupon list screen. On view creation it binds views, sets up a RecyclerView backed by
 * CouponAdapter and passes itself to a new Presenter, which loads coupons and calls back through
 * hideProgressbar and bindCoupons. While the fragment is started, app bar offsets shift the
 * toolbar background. Tapped items go to the presenter for analytics and are then opened as a URL
 * in another app. onCreateView must run before onResume, because the presenter field is set there.
 */
package com.alvetor.gyorgytea.ui.coupon

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.analytics.FirebaseAnalyticsClient
import com.alvetor.gyorgytea.ui.IChangeableMenuColor
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

class CouponFragment : Fragment(), AppBarLayout.OnOffsetChangedListener, ItemClickListener, Contract.View {

    @BindView(R.id.appbar_container)
    lateinit var appBarLayout: AppBarLayout

    @BindView(R.id.collapsing_toolbar_container)
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout

    @BindView(R.id.toolbar_background)
    lateinit var toolbarBackground: View

    private var unbinder: Unbinder? = null

    private var recyclerView: RecyclerView? = null

    private var progressBar: ProgressBar? = null

    private var couponAdapter: CouponAdapter? = null

    private lateinit var presenter: Contract.Presenter

    override fun onResume() {
        super.onResume()
        // A new analytics client is built on each resume, so each return to this screen logs a
        // screen view.
        presenter.onResume(FirebaseAnalyticsClient(requireContext()))
    }

    override fun onStart() {
        super.onStart()
        (activity as? IChangeableMenuColor)?.setColor(R.color.Dark_Liver)

        // The listener is added in onStart and removed in onStop, so it is registered at most once
        // while the fragment is visible.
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_coupon, container, false)
        unbinder = ButterKnife.bind(this, view)

        progressBar = view.findViewById(R.id.coupon_progressbar) as ProgressBar
        recyclerView = view.findViewById(R.id.coupon_list) as RecyclerView

        // The adapter starts empty and receives the fetched list later through bindCoupons.
        couponAdapter = CouponAdapter(listOf(), this, requireActivity().layoutInflater)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = couponAdapter
        recyclerView?.addItemDecoration(CouponItemDecorator(requireContext()))

        collapsingToolbarLayout.setExpandedTitleTypeface(ResourcesCompat.getFont(requireContext(),
                R.font.source_sans_pro_light))
        collapsingToolbarLayout.setCollapsedTitleTypeface(ResourcesCompat.getFont(requireContext(),
                R.font.source_sans_pro_light))

        // A new presenter is made on every view creation, so each recreated view starts its own
        // coupon fetch.
        presenter = Presenter()
        presenter.onCreate(this)

        return view
    }

    override fun hideProgressbar() {
        progressBar?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
    }

    override fun bindCoupons(couponList: List<Coupon>) {
        couponAdapter!!.bindCoupons(couponList)
    }

    // Parallax effect: the toolbar background moves slower than the collapsing app bar
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // AppBarLayout reports an offset of zero when expanded and a negative offset while
        // collapsing. An offset of -300 moves the background up by 100 pixels and left by about
        // 43.
        toolbarBackground.translationY = offset / 3f
        toolbarBackground.translationX = offset / 7f
    }

    override fun onItemClicked(url: String, title: String?) {
        presenter.onItemClicked(FirebaseAnalyticsClient(requireContext()), title)

        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // The intent is started only when some activity resolves it, which avoids the
        // ActivityNotFoundException that startActivity throws for a URL no installed app handles.
        if (requireContext().packageManager.queryIntentActivities(intent, 0).size > 0) {
            startActivity(intent)
        }
    }
}
