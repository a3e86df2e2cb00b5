/*
 * Loads one herb and the diseases linked to it for a herb screen, and pushes both to a weakly held
 * view. setHerbId starts two lookups: the herb from the local database, falling back to the
 * server's full herb list when it is absent, and the herb's disease link rows, whose disease ids
 * feed a second database query. onCreate must run before any result arrives, because viewRef is
 * lateinit and reading it earlier throws. The stored herb and disease list are what later webshop
 * and label clicks act on.
 */
package com.alvetor.gyorgytea.ui.herb

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.alvetor.gyorgytea.bl.ServerManager
import com.alvetor.gyorgytea.bo.Disease
import com.alvetor.gyorgytea.bo.DiseasesHerbals
import com.alvetor.gyorgytea.bo.Herb
import com.alvetor.gyorgytea.db.AppDatabase

import java.lang.ref.WeakReference

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

class Presenter : ViewModel(), Contract.Presenter {

    /**
     * A weak reference keeps this ViewModel from holding the view alive; every view call is
     * skipped once the reference is cleared.
     */
    private lateinit var viewRef: WeakReference<Contract.View>
    private var herb: Herb? = null
    private var diseaseList: List<Disease> = mutableListOf()
    /**
     * The current disease query is kept so that its observers can be removed when the link rows
     * change.
     */
    private var diseases: LiveData<List<Disease>>? = null

    override fun onCreate(view: Contract.View) {
        viewRef = WeakReference(view)
    }

    override fun setHerbId(owner: LifecycleOwner, herbId: String) {
        fetchHerb(owner, herbId)
        fetchDiseasesFor(owner, herbId)
    }

    private fun fetchHerb(lifecycleOwner: LifecycleOwner, herbId: String) {
        // The observer runs for each value the query emits while the owner is active, so every
        // null result starts another server request.
        AppDatabase.getInstance().herbDao().getById(herbId).observe(lifecycleOwner, Observer { foundHerb ->
            if (foundHerb == null) {
                updateHerbs(herbId)
            } else {
                setHerb(foundHerb)
            }
        })
    }

    // Herb is not stored locally, so look it up in the list from the server
    private fun updateHerbs(herbId: String) {
        ServerManager.instance.webpageApi.getHerbals().enqueue(object : Callback<List<Herb>> {
            override fun onResponse(call: Call<List<Herb>>, response: Response<List<Herb>>) {
                // A null body, or no herb with a matching id, leaves the screen unchanged; only
                // the first match is shown.
                response.body()?.forEach { herb ->
                    if (herbId == herb.id) {
                        setHerb(herb)
                        return
                    }
                }
            }

            override fun onFailure(call: Call<List<Herb>>, t: Throwable) {
                // On failure the view is not told anything, so the herb fields stay empty.
                Timber.e(t, "Failed to get herbs")
            }
        })
    }

    private fun fetchDiseasesFor(lifecycleOwner: LifecycleOwner, herbId: String) {
        AppDatabase.getInstance().diseaseHerbsDao().getByHerbId(herbId).observe(lifecycleOwner, Observer<List<DiseasesHerbals>> { diseaseHerbs ->
            diseaseHerbs?.let {
                // Collects the disease ids of the link rows in order; for example, rows for
                // diseases "a" and "b" give ["a", "b"], and an empty result still runs the query.
                val diseaseIds = ArrayList<String>(it.size)
                for (diseaseHerb in it) {
                    diseaseIds.add(diseaseHerb.diseaseId)
                }
                fetchDiseaseList(lifecycleOwner, diseaseIds)
            }
        })
    }

    private fun fetchDiseaseList(lifecycleOwner: LifecycleOwner, diseaseIdList: List<String>) {
        // Observed in place of the diseases of the link rows before.
        diseases?.removeObservers(lifecycleOwner)
        diseases = AppDatabase.getInstance().diseaseDao().getByIdList(diseaseIdList)
        // A null result shows an empty label list, whereas setDiseases skips the view when the
        // list is empty.
        diseases!!.observe(lifecycleOwner, Observer<List<Disease>> { foundDiseaseList ->
            diseaseList = foundDiseaseList ?: emptyList()
            viewRef.get()?.showDiseaseLabels(diseaseList)
        })
    }

    override fun onWebshopClicked() {
        // With no herb loaded yet, this falls back to a fixed webshop address.
        viewRef.get()?.also { view ->
            view.startBrowser(herb?.getWebshopUrl() ?: "https://webshop.example")
        }
    }

    override fun setHerb(herb: Herb) {
        this.herb = herb
        viewRef.get()?.let { view ->
            view.showName(herb.name)
            // The foreign name, webshop button and image are only ever shown when present; this
            // method never hides them.
            if (herb.nameForeign?.isNotEmpty() == true) {
                view.showForeignName(herb.nameForeign!!)
            }
            view.showDescription(herb.description ?: "")
            if (herb.getWebshopUrl().isNotEmpty()) {
                view.showWebshopButton()
            }
            if (herb.getImageUrl()?.isNotEmpty() == true) {
                view.showImage(herb.getImageUrl()!!)
            }
        }
    }

    override fun setDiseases(diseaseList: List<Disease>) {
        // The list is stored even when empty, so later label clicks find nothing, but the view is
        // only updated for a non-empty list.
        this.diseaseList = diseaseList
        if (diseaseList.isNotEmpty()) {
            viewRef.get()?.showDiseaseLabels(diseaseList)
        }
    }

    override fun onLabelClicked(diseaseName: String) {
        // Finds the first disease whose name equals the label, and the bare return ends
        // onLabelClicked, so at most one detail is shown; with no match, nothing happens.
        diseaseList.forEach { disease ->
            if (disease.name != diseaseName) {
                return@forEach
            }
            viewRef.get()?.also { view ->
                view.showDiseaseDetail(disease)
            }
            return
        }
    }
}
