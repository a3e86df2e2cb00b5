/*
 * Robolectric tests that drive MainActivity's drawer and contact page by clicking TextViews and
 * draining the main looper, then check the toolbar's title and fonts and the intents the taps
 * start. Contact taps are checked twice: first with no matching activity installed, then after
 * fake activities with matching intent filters are registered in the shadow package manager. The
 * legal drawer entries are checked for the page title and description each one opens.
 */
package com.alvetor.gyorgytea.ui

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.alvetor.gyorgytea.R
import com.alvetor.gyorgytea.TestServer
import com.alvetor.gyorgytea.ui.main.MainActivity
import com.google.android.material.appbar.CollapsingToolbarLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactAndCopyrightTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = TestServer.start()
    }

    /**
     * JUnit makes a new instance per test, so each test gets its own activity already taken
     * through setup() (created, started, resumed and visible).
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun contactEntriesStartTheDialerTheMailChooserAndTheLinks() {
        tap(R.id.menu_item_contactTv)
        val toolbar = main.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_container)
        assertEquals("Kapcsolat", toolbar.title.toString())
        assertSame(ResourcesCompat.getFont(main, R.font.source_sans_pro_light), toolbar.collapsedTitleTypeface)
        assertSame(ResourcesCompat.getFont(main, R.font.source_sans_pro_light), toolbar.expandedTitleTypeface)

        // With no app to handle it, a tap starts nothing.
        tap(R.id.contact_telephone)
        assertNull(shadowOf(main).nextStartedActivity)

        // These registrations must follow the check above; once an activity handles ACTION_DIAL,
        // the same tap does start one.
        handle("dialer", IntentFilter(Intent.ACTION_DIAL))
        handle("mail", IntentFilter(Intent.ACTION_SENDTO).apply { addDataScheme("mailto") })
        handle("browser", IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("https") })
        tap(R.id.contact_telephone)
        // nextStartedActivity takes the intent off the shadow's queue, so each read returns the
        // one started by the tap just before it.
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+36 1 234 5678", dial.dataString)

        tap(R.id.contact_email)
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("E-mail küldése", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString())
        // The chooser wraps the real mail intent in EXTRA_INTENT, so its action and mailto data
        // are checked on that inner intent.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        assertEquals("info@tea.example", mail.data!!.schemeSpecificPart)

        mapOf(R.id.contact_gyorgytea_website to "https://tea.example", R.id.contact_gyorgyteashop_website to "https://herbal-shop.example",
            R.id.contact_diabess_website to "https://diabess.example", R.id.contact_gyorgytea_facebook to "https://social.example/tea",
            R.id.contact_diabess_facebook to "https://social.example/diabess", R.id.contact_gyuribacsi_instagram to "https://photos.example/tea",
            R.id.contact_gyuribacsi_youtube to "https://video.example/tea"
        ).forEach { (id, url) ->
            tap(id)
            val view = shadowOf(main).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertEquals(url, view.dataString)
        }
    }

    @Test
    fun drawerLegalEntriesOpenThePageWithItsOwnTitleAndText() {
        mapOf(R.id.menu_item_copyrightTv to R.string.copyright_title to R.string.copyright_description,
            R.id.menu_item_terms_and_conditionsTv to R.string.terms_and_conditions_title to R.string.terms_and_conditions_description,
            R.id.menu_item_private_policyTv to R.string.private_policy_title to R.string.private_policy_description
        ).forEach { (entry, text) ->
            tap(entry.first)
            assertEquals(main.getString(entry.second), main.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_container).title.toString())
            assertEquals(main.getString(text), main.findViewById<TextView>(R.id.copyright_desc).text.toString())
        }
    }

    private fun handle(app: String, filter: IntentFilter) {
        // The app name serves as both the package and the class name.
        val component = ComponentName(app, app)
        shadowOf(main.packageManager).addActivityIfNotPresent(component)
        shadowOf(main.packageManager).addIntentFilterForActivity(component, filter)
    }

    private fun tap(id: Int) {
        main.findViewById<TextView>(id).performClick()
        // Without this step, work posted by the click, such as a fragment change, would not have
        // run when the assertions read the views.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
