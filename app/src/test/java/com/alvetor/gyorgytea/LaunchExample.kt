package com.alvetor.gyorgytea

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alvetor.gyorgytea.db.AppDatabase
import com.alvetor.gyorgytea.ui.main.MainActivity
import com.alvetor.gyorgytea.ui.splash.SplashActivity
import contentserver.ContentServer
import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * README's start example, not a test: it does the host's part. It serves stubs/content-server-data,
 * launches SplashActivity, follows it to MainActivity, lets the sync fill the database and prints what
 * the screen shows. It asserts nothing; the plain test run skips it (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner::class)
class LaunchExample {

    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            TestServer.retrofitOnMainLooper()
            val url = ContentServer(File("../stubs/content-server-data")).start()
            System.setProperty("gyorgytea.server", url)
            println("Content-server stand-in: $url")
        }
    }

    @Test
    fun launch() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // The sync and the home screen's loads run on background threads; the main looper delivers
        // their results.
        val deadline = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < deadline && !synced()) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            Thread.sleep(100)
        }
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            Thread.sleep(100)
        }
        println("== ${main.javaClass.simpleName}")
        printTexts(main.window.decorView, "")
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("== dialog")
            printTexts(it.window!!.decorView, "")
        }
    }

    private fun synced(): Boolean {
        // Shops are the sync's last step.
        AppDatabase.getInstance().openHelper.readableDatabase.query("SELECT COUNT(*) FROM shop").use {
            return it.moveToFirst() && it.getInt(0) > 0
        }
    }

    private fun printTexts(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) {
            println("$indent${view.text.toString().replace("\n", " ")}")
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) printTexts(view.getChildAt(i), indent)
        }
    }
}
