/*
 * Loads herbs, diseases and the rows linking them from observed database queries, keeps sorted
 * copies, and drives the view according to whether the herb or disease list is selected. onCreate
 * must run first because it sets the lateinit view reference and analytics client. The first
 * non-empty herb result selects the herb list, and the disease tab is enabled once disease data
 * arrives. Search filters the selected list. A click resolves an id within the selected list and
 * builds its linked items from the connection rows. Every tab switch, search and selection is
 * logged with the current screen name.
 */
package com.alvetor.gyorgytea.ui.disease_herb_list

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.alvetor.gyorgytea.analytics.AnalyticsClient
import com.alvetor.gyorgytea.analytics.AnalyticsConstants
import com.alvetor.gyorgytea.bo.Disease
import com.alvetor.gyorgytea.bo.DiseasesHerbals
import com.alvetor.gyorgytea.bo.Herb
import com.alvetor.gyorgytea.db.AppDatabase
import java.lang.ref.WeakReference

class Presenter : Contract.Presenter {
    enum class ListType {
        HERB,
        DISEASE
    }

    /**
     * Held weakly so the presenter does not keep the view alive. Each use checks for null and
     * skips the view call when the view is gone.
     */
    private lateinit var viewRef: WeakReference<Contract.View>
    private val herbList: MutableList<IListItem> = ArrayList()
    private val diseaseList: MutableList<IListItem> = ArrayList()
    /**
     * Holds rows pairing a disease id with a herb id. The whole list is replaced on each database
     * result.
     */
    private var connectionList: List<DiseasesHerbals> = listOf()
    /**
     * Points at herbList or diseaseList itself, so search sees the contents after each in-place
     * refill.
     */
    private var currentList: List<IListItem> = listOf()
    private lateinit var analyticsClient: AnalyticsClient
    private var listType = ListType.HERB

    override fun onCreate(view: Contract.View, analyticsClient: AnalyticsClient) {
        viewRef = WeakReference(view)
        val lifecycleOwner = view.getLifecycleOwner()
        this.analyticsClient = analyticsClient
        // Each observer fills only its own list. Until the connection rows arrive, detail screens
        // receive empty linked lists.
        fetchHerbs(lifecycleOwner)
        fetchDiseaseHerbConnection(lifecycleOwner)
        fetchDiseases(lifecycleOwner)
        currentList = herbList
        listType = ListType.HERB
    }

    private fun fetchDiseases(lifecycleOwner: LifecycleOwner) {
        AppDatabase.getInstance().diseaseDao().getAll().observe(lifecycleOwner, Observer<List<Disease>> { list ->
            if (list != null) {
                diseaseList.clear()
                diseaseList.addAll(list)
                diseaseList.sort()
                // Runs on every non-null result, including an empty one.
                viewRef.get()?.enableDiseaseList()
            }
        })
    }

    private fun fetchDiseaseHerbConnection(lifecycleOwner: LifecycleOwner) {
        AppDatabase.getInstance().diseaseHerbsDao().getAll().observe(lifecycleOwner, Observer<List<DiseasesHerbals>> { list ->
            if (list != null) connectionList = list
        })
    }

    private fun fetchHerbs(lifecycleOwner: LifecycleOwner) {
        AppDatabase.getInstance().herbDao().getAll().observe(lifecycleOwner, Observer<List<Herb>> { list ->
            if (list != null) {
                // Empty herb results are ignored, so a table that becomes empty keeps the previous
                // herbs.
                if (list.isNotEmpty()) {
                    // The first data fills the list and selects the herb tab through
                    // onHerbClicked, which binds the list and logs a screen view. Later results
                    // only hand the refilled list to updateHerbList.
                    if(herbList.isEmpty()) {
                        herbList.addAll(list)
                        herbList.sort()
                        onHerbClicked()
                    } else {
                        herbList.clear()
                        herbList.addAll(list)
                        herbList.sort()
                        viewRef.get()?.updateHerbList(herbList)
                    }
                }
            }
        })
    }

    override fun onDiseaseClicked() {
        listType = ListType.DISEASE
        val view = viewRef.get()
        currentList = diseaseList
        view?.let {
            it.selectDiseaseText()
            it.showDiseaseList(currentList)
        }
        // Logs a screen view for the newly selected list. getScreenName reads listType, so
        // listType must be set before this call.
        onResume()
    }

    override fun onHerbClicked() {
        listType = ListType.HERB
        val view = viewRef.get()
        currentList = herbList
        view?.let {
            it.selectHerbText()
            it.bindHerbList(currentList)
        }
        onResume()
    }

    override fun onSearchChanged(s: CharSequence) {
        // Matches a case-insensitive substring of the name within the selected list, lower-casing
        // with the default locale. An empty string matches every item, and "ment" matches both
        // "Menta" and "Borsmenta".
        val text = s.toString().toLowerCase()
        val list = ArrayList<IListItem>()
        for (item in currentList) {
            if (item.name.toLowerCase().contains(text))
                list.add(item)
        }
        viewRef.get()?.showFilteredList(list)
        // Logs the no-result event instead of the normal search event when nothing matched,
        // sending the raw search text rather than the lower-cased one.
        analyticsClient.logEvent(
            if (list.isEmpty()) AnalyticsConstants.Event.SEARCH_NO_RESULT else AnalyticsConstants.Event.SEARCH,
            mapOf(
                AnalyticsConstants.Param.SCREEN_NAME to getScreenName(),
                AnalyticsConstants.Param.TERM_LABEL to s.toString()
            )
        )
    }

    override fun onItemClicked(id: String) {
        // The id is looked up only in the list of the selected type. An id not found there leads
        // to no logging and no navigation.
        if (listType == ListType.HERB) {
            val clickedHerb = herbList.find { herb -> herb.id == id }
            clickedHerb?.let {
                val connectedList = getConnectedDiseases(connectionList, id)
                analyticsClient.logEvent(
                    AnalyticsConstants.Event.BUTTON_CLICK,
                    mapOf(
                        AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to getScreenName(),
                        AnalyticsConstants.Param.BUTTON_CLICK_LABEL to AnalyticsConstants.Herb.HERB_SELECTED,
                        AnalyticsConstants.Herb.HERB_NAME to it.name
                    )
                )
                // The cast relies on herbList being filled only from Herb rows in fetchHerbs. The
                // Disease cast below relies on the same for diseaseList.
                viewRef.get()?.showHerbDetailFor(it as Herb, connectedList)
            }
        } else {
            val clickedDisease = diseaseList.find { disease -> disease.id == id }
            clickedDisease?.let {
                val connectedList = getConnectedHerbs(connectionList, id)
                analyticsClient.logEvent(
                    AnalyticsConstants.Event.BUTTON_CLICK,
                    mapOf(
                        AnalyticsConstants.Param.BUTTON_CLICK_SCREEN to getScreenName(),
                        AnalyticsConstants.Param.BUTTON_CLICK_LABEL to AnalyticsConstants.Disease.DISEASE_SELECTED,
                        AnalyticsConstants.Disease.DISEASE_NAME to it.name
                    )
                )
                viewRef.get()?.showDiseaseDetailFor(it as Disease, connectedList)
            }
        }
    }

    override fun onResume() {
        analyticsClient.logEvent(
            AnalyticsConstants.Event.SCREEN_VIEW,
            mapOf(AnalyticsConstants.Param.SCREEN_NAME to getScreenName())
        )
    }

    private fun getScreenName() : String {
        return if (listType == ListType.HERB) AnalyticsConstants.Herb.SCREEN_NAME else AnalyticsConstants.Disease.SCREEN_NAME
    }

    /**
     * Adds, for each connection row of the disease, the first herb with the matching id. The
     * result therefore follows connection order, repeats a herb for duplicate rows, and skips
     * herbs not loaded yet. Rows (d1,h2), (d1,h5) and (d2,h2), asked for disease d1, give [h2,
     * h5].
     */
    private fun getConnectedHerbs(connectionList: List<DiseasesHerbals>, diseaseId: String): List<IListItem> {
        val connectedList = filterConnectedListToDiseases(connectionList, diseaseId)
        val result: MutableList<IListItem> = ArrayList()
        connectedList.forEach { connection ->
            for (herb in herbList) {
                if (connection.herbId == herb.id) {
                    result.add(herb)
                    break
                }
            }
        }
        return result
    }

    /**
     * Mirrors getConnectedHerbs: it keeps the herb's connection rows and maps each one to the
     * first disease with the matching id, in connection order.
     */
    private fun getConnectedDiseases(connectionList: List<DiseasesHerbals>, herbId: String): List<IListItem> {
        val connectedList = filterConnectedListToHerbs(connectionList, herbId)
        val result: MutableList<IListItem> = ArrayList()
        connectedList.forEach { connection ->
            for (disease in diseaseList) {
                if (connection.diseaseId == disease.id) {
                    result.add(disease)
                    break
                }
            }
        }
        return result
    }

    /**
     * Keeps the connection rows whose herb id equals id, in their original order. Returns an empty
     * list when none match.
     */
    private fun filterConnectedListToHerbs(connectionList: List<DiseasesHerbals>, id: String): List<DiseasesHerbals> {
        val result: MutableList<DiseasesHerbals> = ArrayList()
        connectionList.forEach { connection ->
            if (connection.herbId == id) {
                result.add(connection)
            }
        }
        return result
    }

    private fun filterConnectedListToDiseases(connectionList: List<DiseasesHerbals>, id: String): List<DiseasesHerbals> {
        val result: MutableList<DiseasesHerbals> = ArrayList()
        connectionList.forEach { connection ->
            if (connection.diseaseId == id) {
                result.add(connection)
            }
        }
        return result
    }
}
