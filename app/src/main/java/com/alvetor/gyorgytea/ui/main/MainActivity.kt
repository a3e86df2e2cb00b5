/*
 * Hosts one fragment container and a side drawer menu, and swaps screens into the container on
 * menu taps and on intents from push messages and alarm receivers. On creation it binds its views,
 * registers with Permiso and passes itself to a Presenter as its view. initGeofenceWithPermission
 * builds a GeofenceManager and starts it only once fine location access is granted; enableGeofence
 * and disableGeofence later start or stop that same manager. Push and alarm extras are routed
 * through onNewIntent, which reuses the menu handlers so that logging and back stack behave as
 * they do for manual navigation. setColor, disable and enable control how the menu button and its
 * label look.
 */
package com.alvetor.gyorgytea.ui.main

import android.Manifest
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.analytics.AnalyticsConstants
import com.alvetor.gyorgytea.analytics.FirebaseAnalyticsClient
import com.alvetor.gyorgytea.bl.FragmentManager
import com.alvetor.gyorgytea.bo.Shop
import com.alvetor.gyorgytea.geofence.GeofenceManager
import com.alvetor.gyorgytea.receiver.DailyTeaAlarmReceiver
import com.alvetor.gyorgytea.receiver.ProgramAlarmReceiver
import com.alvetor.gyorgytea.service.MessagingService
import com.alvetor.gyorgytea.ui.ContactFragment
import com.alvetor.gyorgytea.ui.CopyrightFragment
import com.alvetor.gyorgytea.ui.IChangeableMenuColor
import com.alvetor.gyorgytea.ui.IGeofenceStatusChanger
import com.alvetor.gyorgytea.ui.calendar.CalendarFragment
import com.alvetor.gyorgytea.ui.coupon.CouponFragment
import com.alvetor.gyorgytea.ui.disease_herb_list.DiseaseHerbListFragment
import com.alvetor.gyorgytea.ui.programs.ProgramListFragment
import com.alvetor.gyorgytea.ui.rssfeed.RssFeedFragment
import com.alvetor.gyorgytea.ui.settings.SettingsFragment
import com.alvetor.gyorgytea.ui.shoplist.ShopListAndMapFragment
import com.alvetor.gyorgytea.ui.start.StartFragment
import com.greysonparrelli.permiso.Permiso
import kotlin.collections.emptyMap
import kotlin.collections.mapOf

class MainActivity : AppCompatActivity(), IChangeableMenuColor, Contract.View, IGeofenceStatusChanger {

    @BindView(R.id.main_menu_button)
    lateinit var menuButton: ImageView

    @BindView(R.id.drawerLayout)
    lateinit var drawer: DrawerLayout

    @BindView(R.id.main_menu_container)
    lateinit var menuContainer: View

    @BindView(R.id.main_menu_text)
    lateinit var menuText: TextView

    /**
     * Null until initGeofenceWithPermission runs. enableGeofence and disableGeofence use safe
     * calls, so before that point they do nothing.
     */
    private var geofenceManager: GeofenceManager? = null

    companion object {
        /**
         * Every navigation call in this activity replaces the fragment in this one container.
         */
        const val FRAGMENT_CONTAINER = R.id.fragment_container
    }

    override fun onResume() {
        super.onResume()
        // Re-registers this instance with the Permiso singleton on each resume, so later
        // permission requests and dialogs use the live activity.
        Permiso.getInstance().setActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        ButterKnife.bind(this)

        // Set before the presenter starts, so any permission request it leads to already has an
        // activity to work with.
        Permiso.getInstance().setActivity(this)

        val analyticsClient = FirebaseAnalyticsClient(this)
        // The presenter is created inline and no reference to it is kept here.
        Presenter().onCreate(this, this, analyticsClient)

        // Only the target-screen extra enters this branch. An intent carrying just a URL extra
        // goes to the else branch and shows the start screen, so the URL is not opened on this
        // path.
        if (intent.hasExtra(MessagingService.PUSH_EXTRA_TARGET_SCREEN)) {
            onNewIntent(intent)
        } else {
            // A program alarm without a target screen is logged here. With a target screen,
            // PROGRAM_LIST is logged inside onNewIntent instead.
            if (intent.hasExtra(ProgramAlarmReceiver.EXTRA_PROGRAM_NOTIFICATION)) {
                logNotificationOpen(AnalyticsConstants.Notification.PROGRAM_OPEN)
            }
            showFirstScreen()
        }
    }

    @OnClick(R.id.main_menu_button)
    internal fun onMenuClicked() {
        val analyticsClient = FirebaseAnalyticsClient(this)
        // The click is logged on every tap, whether the tap opens the drawer or closes it.
        analyticsClient.logEvent(
            AnalyticsConstants.Event.BUTTON_CLICK,
            mapOf(AnalyticsConstants.Param.BUTTON_CLICK_LABEL to AnalyticsConstants.Menu.SCREEN_NAME_MENU)
        )
        if (drawer.isDrawerOpen(menuContainer)) {
            drawer.closeDrawer(menuContainer)
        } else {
            drawer.openDrawer(menuContainer)
        }
    }

    @OnClick(R.id.main_menu_homepage_button)
    internal fun onHomepagePressed() {
        // Each menu handler follows the same pattern: it replaces the screen with a back stack
        // entry, so Back returns to the previous screen, and then it closes the drawer.
        FragmentManager.replaceWithBackStack(supportFragmentManager, FRAGMENT_CONTAINER, StartFragment())
        drawer.closeDrawer(menuContainer)
    }

    @OnClick(R.id.main_menu_rss_feed_button)
    internal fun onRssFeedPressed() {
        FragmentManager.replaceWithBackStack(supportFragmentManager, FRAGMENT_CONTAINER, RssFeedFragment())
        drawer.closeDrawer(menuContainer)
    }

    @OnClick(R.id.main_menu_herbs_and_disease_button)
    internal fun onHerbsAndDiseasePressed() {
        FragmentManager.replaceWithBackStack(supportFragmentManager, FRAGMENT_CONTAINER, DiseaseHerbListFragment())
        drawer.closeDrawer(menuContainer)
    }

    @OnClick(R.id.main_menu_calendar_button)
    internal fun onCalendarPressed() {
        FragmentManager.replaceWithBackStack(supportFragmentManager, FRAGMENT_CONTAINER, CalendarFragment())
        drawer.closeDrawer(menuContainer)
    }

    @OnClick(R.id.main_menu_program_list_button)
    internal fun onProgramListPressed() {
        FragmentManager.replaceWithBackStack(supportFragmentManager, FRAGMENT_CONTAINER, ProgramListFragment())
        drawer.closeDrawer(menuContainer)
    }

    @OnClick(R.id.main_menu_copyright_button)
    internal fun onCopyrightPressed() {
        val analyticsClient = FirebaseAnalyticsClient(this)
        analyticsClient.logEvent(
            AnalyticsConstants.Event.BUTTON_CLICK,
            mapOf(AnalyticsConstants.Param.BUTTON_CLICK_LABEL to AnalyticsConstants.Menu.SCREEN_NAME_COPYRIGHTS)
        )
        FragmentManager.replaceWithBackStack(
            supportFragmentManager,
            FRAGMENT_CONTAINER,
            CopyrightFragment.getInstance(2)
        )
        drawer.closeDrawer(menuContainer)
    }

    @OnClick(R.id.main_menu_terms_and_condition_button)
    internal fun onTermsAndConditionPressed() {
        val analyticsClient = FirebaseAnalyticsClient(this)
        analyticsClient.logEvent(
            AnalyticsConstants.Event.BUTTON_CLICK,
            mapOf(AnalyticsConstants.Param.BUTTON_CLICK_LABEL to AnalyticsConstants.Menu.SCREEN_NAME_TOS)
        )

        FragmentManager.replaceWithBackStack(
            supportFragmentManager,
            FRAGMENT_CONTAINER,
            CopyrightFragment.getInstance(1)
        )
        drawer.closeDrawer(menuContainer)
    }

    @OnClick(R.id.main_menu_private_policy_button)
    internal fun onPrivatePolicyPressed() {
        val analyticsClient = FirebaseAnalyticsClient(this)
        analyticsClient.logEvent(
            AnalyticsConstants.Event.BUTTON_CLICK,
            mapOf(AnalyticsConstants.Param.BUTTON_CLICK_LABEL to AnalyticsConstants.Menu.SCREEN_NAME_PRIVACYPOLICY)
        )

        FragmentManager.replaceWithBackStack(
            supportFragmentManager,
            FRAGMENT_CONTAINER,
            CopyrightFragment.getInstance(3)
        )
        drawer.closeDrawer(menuContainer)
    }

    @OnClick(R.id.main_menu_shop_button)
    internal fun onShopPressed() {
        FragmentManager.replaceWithBackStack(supportFragmentManager, FRAGMENT_CONTAINER, ShopListAndMapFragment())
        drawer.closeDrawer(menuContainer)
    }

    @OnClick(R.id.main_menu_settings_button)
    internal fun onSettingsPressed() {
        FragmentManager.replaceWithBackStack(supportFragmentManager, FRAGMENT_CONTAINER, SettingsFragment())
        drawer.closeDrawer(menuContainer)
    }

    @OnClick(R.id.main_menu_coupon_button)
    internal fun onCouponPressed() {
        FragmentManager.replaceWithBackStack(supportFragmentManager, FRAGMENT_CONTAINER, CouponFragment())
        drawer.closeDrawer(menuContainer)
    }

    @OnClick(R.id.main_menu_contact_button)
    internal fun onContactPressed() {
        FragmentManager.replaceWithBackStack(supportFragmentManager, FRAGMENT_CONTAINER, ContactFragment())
        drawer.closeDrawer(menuContainer)
    }

    override fun onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is closed does the default
        // handling run, which pops a fragment or leaves the activity.
        if (drawer.isDrawerOpen(menuContainer)) {
            drawer.closeDrawer(menuContainer)
        } else {
            super.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // When both extras are present, the URL wins over the screen code. When both are missing
        // or empty, the method does nothing.
        val url = intent.getStringExtra(MessagingService.PUSH_EXTRA_TARGET_URL)
        val targetScreen = intent.getStringExtra(MessagingService.PUSH_EXTRA_TARGET_SCREEN)

        if (!TextUtils.isEmpty(url)) {
            showBrowser(url)
        } else if (!TextUtils.isEmpty(targetScreen)) {
            // Screen codes sent with notifications
            when (targetScreen) {
                // HERB_LIST and DISEASE_LIST both open the same combined screen.
                MessagingService.HERB_LIST, MessagingService.DISEASE_LIST -> onHerbsAndDiseasePressed()
                MessagingService.SHOPS_LIST -> onShopPressed()
                MessagingService.CALENDAR -> {
                    // A calendar push is logged only when it comes from the daily tea alarm.
                    // Coupon and program opens below are logged every time.
                    if (intent.hasExtra(DailyTeaAlarmReceiver.EXTRA_DAILY_TEA)) {
                        logNotificationOpen(AnalyticsConstants.Notification.CALENDAR_OPEN)
                    }
                    onCalendarPressed()
                }
                MessagingService.COUPONS_LIST -> {
                    logNotificationOpen(AnalyticsConstants.Notification.COUPON_OPEN)
                    onCouponPressed()
                }
                MessagingService.RSS_FEED -> onRssFeedPressed()
                MessagingService.PROGRAM_LIST -> {
                    logNotificationOpen(AnalyticsConstants.Notification.PROGRAM_OPEN)
                    onProgramListPressed()
                }
                else -> showFirstScreen()
            }
        }
    }

    private fun logNotificationOpen(event:String) {
        // A new analytics client is created for each event. The event is sent with no parameters.
        val analyticsClient = FirebaseAnalyticsClient(this)
        analyticsClient.logEvent(event, emptyMap())
    }

    private fun showBrowser(url: String) {
        val openBrowserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // This checks that some activity can handle the URL. If none can, nothing starts and
        // nothing is reported, so startActivity never gets an unhandled intent.
        val list = packageManager.queryIntentActivities(openBrowserIntent, 0)
        if (list.size > 0) {
            // NEW_TASK starts the viewer as its own task, outside this activity's task.
            openBrowserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(openBrowserIntent)
        }
    }

    private fun showFirstScreen() {
        // Used on first launch and for unknown push screens. It calls replaceWithoutBackStack,
        // while the menu's homepage entry loads the same StartFragment through
        // replaceWithBackStack.
        FragmentManager.replaceWithoutBackStack(supportFragmentManager, FRAGMENT_CONTAINER, StartFragment())
    }

    override fun initGeofenceWithPermission(shopList: List<Shop>) {

        // The manager is assigned before the request is made, so the non-null assertion in the
        // result callback holds when it runs.
        geofenceManager = GeofenceManager(shopList, this)
        val permissionResultListener = object : Permiso.IOnPermissionResult {
            override fun onPermissionResult(resultSet: Permiso.ResultSet) {
                // If access is denied, nothing starts at this point.
                if (resultSet.areAllPermissionsGranted()) {
                    geofenceManager!!.start()
                }
            }

            override fun onRationaleRequested(callback: Permiso.IOnRationaleProvided, vararg permissions: String) {
                // Shows the map permission title with the geofence message. Permiso resumes the
                // request through the callback once the rationale has been handled.
                Permiso.getInstance().showRationaleInDialog(
                    getString(R.string.map_permission_title),
                    getString(R.string.geofence_permission_message), null, callback
                )
            }
        }

        Permiso.getInstance().requestPermissions(
            permissionResultListener,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results must be forwarded to Permiso, or the listener registered in
        // initGeofenceWithPermission never receives onPermissionResult.
        Permiso.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults)
    }

    /**
     * Also makes the menu visible again, so calling this undoes an earlier disable.
     */
    override fun setColor(color: Int) {
        menuText.visibility = View.VISIBLE
        menuButton.visibility = View.VISIBLE
        // color is a color resource id resolved through ContextCompat, not a raw ARGB value.
        menuText.setTextColor(ContextCompat.getColor(this, color))
        // SRC_IN keeps the icon's shape and replaces its color, so the button takes the same color
        // as the label.
        menuButton.setColorFilter(ContextCompat.getColor(this, color), PorterDuff.Mode.SRC_IN)
    }

    override fun disable() {
        // INVISIBLE hides the views but keeps their layout space, so the surrounding layout does
        // not shift.
        menuText.visibility = View.INVISIBLE
        menuButton.visibility = View.INVISIBLE
    }

    override fun enable() {
        menuText.visibility = View.VISIBLE
        menuButton.visibility = View.VISIBLE
    }

    override fun enableGeofence() {
        geofenceManager?.start()
    }

    override fun disableGeofence() {
        geofenceManager?.stop()
    }
}
