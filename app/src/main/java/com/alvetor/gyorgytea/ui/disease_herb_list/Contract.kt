/*
 * Declares the two sides of the herb and disease list screen. The view shows full, filtered or
 * refreshed lists and detail screens, switches the selected tab text, and exposes the owner that
 * database observers are tied to. The presenter receives lifecycle calls, tab clicks, search text
 * and item ids from the view.
 */
package com.alvetor.gyorgytea.ui.disease_herb_list

import androidx.lifecycle.LifecycleOwner
import com.alvetor.gyorgytea.analytics.AnalyticsClient
import com.alvetor.gyorgytea.bo.Disease
import com.alvetor.gyorgytea.bo.Herb

interface Contract {

    interface View {
        fun selectHerbText()
        fun selectDiseaseText()
        fun showHerbDetailFor(herb: Herb, connectedList: List<IListItem>)
        fun showDiseaseDetailFor(disease: Disease, connectedList: List<IListItem>)
        fun updateHerbList(list: List<IListItem>)
        fun bindHerbList(list: List<IListItem>)
        fun showFilteredList(list: List<IListItem>)
        fun showDiseaseList(list: List<IListItem>)
        fun getLifecycleOwner(): LifecycleOwner
        fun enableDiseaseList()
    }

    interface Presenter {
        fun onCreate(view: View, analyticsClient: AnalyticsClient)
        fun onHerbClicked()
        fun onDiseaseClicked()
        fun onSearchChanged(s: CharSequence)
        fun onItemClicked(id: String)
        fun onResume()
    }
}
