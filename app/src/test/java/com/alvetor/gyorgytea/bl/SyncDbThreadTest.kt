package com.alvetor.gyorgytea.bl

import com.alvetor.gyorgytea.TestServer
import com.alvetor.gyorgytea.db.AppDatabase
import com.alvetor.gyorgytea.db.ProgramHerbConverter
import com.alvetor.gyorgytea.ui.main.MainActivity
import com.alvetor.gyorgytea.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SyncDbThreadTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = TestServer.start("sync")
    }

    private fun column(sql: String): List<String?> = AppDatabase.getInstance().openHelper.readableDatabase.query(sql).use { c ->
        mutableListOf<String?>().apply { while (c.moveToNext()) add(c.getString(0)) }
    }

    /** The sync App.onCreate started runs in the background; shops are its last step. */
    private fun waitForSync() {
        val deadline = System.currentTimeMillis() + 20000
        while (column("SELECT COUNT(*) FROM shop") == listOf("0")) {
            assertTrue(System.currentTimeMillis() < deadline)
            Thread.sleep(50)
        }
    }

    @Test
    fun launchFillsEveryTableFromTheServer() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
        waitForSync()
        assertEquals(listOf("3", "2", "1", "1", "1", "1", "1"),
            listOf("herb", "calendar", "event", "program", "disease", "disease_herb", "shop")
                .map { column("SELECT COUNT(*) FROM $it")[0] })
    }

    @Test
    fun syncMergesWebshopUrlsCalendarHerbNamesAndProgramHerbs() {
        waitForSync()
        // The uploaded JSON's URL for each herb, the later one of a repeated id; unknown ids are dropped.
        assertEquals(listOf("https://example.com/webshop/arnika", "", ""),
            column("SELECT webshop_url FROM herb ORDER BY id"))
        // Calendar days take the herb's names; a day whose herb is unknown keeps the name it came with.
        assertEquals(listOf("Borsmenta", "Kamilla"), column("SELECT herb_name FROM calendar ORDER BY id"))
        assertEquals(listOf("Mentha x piperita", null), column("SELECT herb_foreign_name FROM calendar ORDER BY id"))
        // A program's herbs: names of one day joined, entries with no id skipped, each herb once in the set.
        val converter = ProgramHerbConverter()
        assertEquals(mapOf(0 to "Árnika", 1 to "BorsmentaCsalán", 2 to "Árnika"),
            converter.toCalendarList(column("SELECT herbByPosition FROM program")[0]))
        val herbs = converter.toProgramHerbList(column("SELECT herbList FROM program")[0])!!
        assertEquals(listOf("1", "2", "3"), herbs.map { it.id }.sorted())
        assertEquals("https://example.com/webshop/arnika", herbs.single { it.id == "1" }.getWebshopUrl())
    }
}
