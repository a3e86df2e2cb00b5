/*
 * Refreshes the local database from the remote services on a background thread, one table at a
 * time. Herbs are fetched first because the merged herb list feeds both the calendar name merge
 * and each program's herb set. Each step catches its own IOException and replaces a table only
 * when a response body arrived, so a failed step keeps that table's previous rows and the next
 * step still runs. If the herbs step fails, an empty list is passed on, which leaves calendar
 * names unmerged and program herb sets empty.
 */
package com.alvetor.gyorgytea.bl

import android.text.TextUtils
import com.alvetor.gyorgytea.bo.Herb
import com.alvetor.gyorgytea.bo.Program
import com.alvetor.gyorgytea.bo.response.ProgramHerb
import com.alvetor.gyorgytea.db.AppDatabase
import java.io.IOException
import java.util.HashMap
import java.util.HashSet
import kotlin.collections.emptyList
import timber.log.Timber

class SyncDbThread {

    /**
     * Returns at once. Each call starts a separate thread, and inside it the steps run one after
     * another in the order listed.
     */
    fun sync() {
        Thread {
            val herbs = updateHerbs()
            updateCalendar(herbs)
            updateEvents()
            updatePrograms(herbs)
            updateDiseases()
            updateDiseaseHerbs()
            updateShops()
        }.start()
    }

    private fun updateDiseaseHerbs() {
        try {
            val response = ServerManager.instance.webpageApi.getDiseasesHerbals().execute()
            // Retrofit leaves body() null for non-2xx responses, so an error status keeps the
            // existing rows instead of clearing them.
            if (response.body() != null) {
                AppDatabase.instance.diseaseHerbsDao().deleteAll()
                AppDatabase.instance.diseaseHerbsDao().insertDiseaseHerbs(response.body()!!)
            }
        } catch (e: IOException) {
            Timber.e(e, "Failed to update disease herbals")
        }

    }

    private fun updateShops() {
        try {
            val response = ServerManager.instance.api.getShops().execute()
            if (response.body() != null) {
                AppDatabase.instance.shopDao().deleteAll()
                AppDatabase.instance.shopDao().insertShops(response.body()!!.data!!)
            }
        } catch (e: IOException) {
            Timber.e(e, "Failed to update shops")
        }

    }

    private fun updateDiseases() {
        try {
            val response = ServerManager.instance.webpageApi.getDiseases().execute()
            if (response.body() != null) {
                AppDatabase.instance.diseaseDao().deleteAll()
                AppDatabase.instance.diseaseDao().insertDiseases(response.body()!!)
            }
        } catch (e: IOException) {
            Timber.e(e, "Failed to update diseases")
        }

    }

    private fun updatePrograms(herbList: List<Herb>) {
        try {
            val response = ServerManager.instance.api.getPrograms().execute()
            if (response.body() != null) {
                val data = response.body()!!.data!!
                val programs = ArrayList<Program>(data.size)
                for (programResponse in data) {
                    val program = Program.from(programResponse)
                    // Each program gets two views of its teas: names grouped by calendar position,
                    // and the matching Herb rows from the list synced earlier in this run.
                    program.herbByPosition = createCalendarHerbList(programResponse.teas!!)
                    program.herbList = createHerbSet(programResponse.teas, herbList)
                    programs.add(program)
                }

                AppDatabase.instance.programDao().deleteAll()
                AppDatabase.instance.programDao().insertPrograms(programs)
            }
        } catch (e: IOException) {
            Timber.e(e, "Failed to update programs")
        }

    }

    /**
     * Matches program herbs to stored herbs by id with a nested scan. Entries with an empty id and
     * ids missing from dbHerbList are dropped, and the HashSet keeps repeats once by Herb's
     * equality. Example: teas with ids a, empty and b, checked against herbs a, b and c, give {a,
     * b}.
     */
    private fun createHerbSet(programHerbList: List<ProgramHerb>, dbHerbList: List<Herb>): Set<Herb> {
        val resultSet = HashSet<Herb>(programHerbList.size)

        for (programHerb in programHerbList) {
            if (TextUtils.isEmpty(programHerb.id)) {
                continue
            }

            for (dbHerb in dbHerbList) {
                if (programHerb.id == dbHerb.id) {
                    resultSet.add(dbHerb)
                }
            }
        }
        return resultSet
    }

    private fun createCalendarHerbList(programHerbList: List<ProgramHerb>): Map<Int, String> {
        val resultMap = HashMap<Int, String>()

        for (programHerb in programHerbList) {
            if (TextUtils.isEmpty(programHerb.id)) {
                continue
            }

            var herbName = resultMap[programHerb.position]
            // TextUtils.isEmpty also covers the null returned for a position not yet in the map,
            // so the first name at a position starts from an empty string.
            if (TextUtils.isEmpty(herbName)) {
                herbName = ""
            }
            // Names that share a position are joined with no separator: Mint then Sage at position
            // 1 and Rose at position 2 give {1=MintSage, 2=Rose}.
            herbName = herbName + programHerb.name
            resultMap[programHerb.position] = herbName
        }
        return resultMap
    }

    private fun updateEvents() {
        try {
            val response = ServerManager.instance.api.getCalendarEvents().execute()
            if (response.body() != null) {
                AppDatabase.instance.eventDao().deleteAll()
                AppDatabase.instance.eventDao().insertEvents(response.body()!!.data!!)
            }
        } catch (e: IOException) {
            Timber.e(e, "Failed to update events")
        }

    }

    private fun updateCalendar(herbs: List<Herb>) {
        try {
            val response = ServerManager.instance.uploadedJsonApi.getCalendar().execute()
            if (response.body() != null) {
                val calendars = response.body()!!

                //Merge data
                for (calendar in calendars) {
                    // For each calendar entry, the first herb with the same id supplies its names.
                    // Entries with no match keep the names they arrived with.
                    for (herb in herbs) {
                        if (calendar.herbId == herb.id) {
                            calendar.herbName = herb.name
                            calendar.herbForeignName = herb.nameForeign
                            break
                        }
                    }
                }

                AppDatabase.instance.calendarDao().deleteAll()
                AppDatabase.instance.calendarDao().insertCalendar(calendars)
            }
        } catch (e: IOException) {
            Timber.e(e, "Failed to update calendar")
        }

    }

    private fun updateHerbs(): List<Herb> {
        var herbList: List<Herb>? = emptyList()
        try {
            val herbsFromWebpage = ServerManager.instance.webpageApi.getHerbals().execute()
            // Both requests run before either body is checked, so an IOException from the second
            // one discards the first result and the method returns an empty list.
            val herbFromUploadedJson = ServerManager.instance.uploadedJsonApi.getHerbals().execute()

            if (herbsFromWebpage.body() != null) {
                // The webpage list is the base. The uploaded JSON only contributes webshop URLs,
                // which are copied onto every herb whose id matches.
                herbList = herbsFromWebpage.body()
                if (herbFromUploadedJson.body() != null) {
                    for (jsonHerb in herbFromUploadedJson.body()!!) {
                        for (dbHerb in herbList!!) {
                            if (jsonHerb.id == dbHerb.id) {
                                dbHerb.setWebshopUrl(jsonHerb.getWebshopUrl())
                            }
                        }
                    }
                }

                AppDatabase.instance.herbDao().deleteAll()
                AppDatabase.instance.herbDao().insertHerbs(herbList ?: emptyList())
            }
        } catch (e: IOException) {
            Timber.e(e, "Failed to update herbs")
        }

        // Returns the same objects that were inserted, webshop URLs included. The list is empty
        // when the webpage body was null or a request failed.
        return herbList ?: emptyList()
    }
}
