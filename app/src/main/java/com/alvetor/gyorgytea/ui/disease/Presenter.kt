/*
 * Loads a disease and its herbs, either from the database by disease id or as given objects, and
 * pushes them to a view held by weak reference, so updates stop reaching a view that has been
 * collected. The last herb list shown is kept so a clicked label name can be mapped back to its
 * herb.
 */
package com.alvetor.gyorgytea.ui.disease

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.alvetor.gyorgytea.bo.Disease
import com.alvetor.gyorgytea.bo.DiseasesHerbals
import com.alvetor.gyorgytea.bo.Herb
import com.alvetor.gyorgytea.db.AppDatabase
import java.lang.ref.WeakReference

class Presenter : ViewModel(), Contract.Presenter {

    private lateinit var viewRef: WeakReference<Contract.View>
    private var herbList: MutableList<Herb> = ArrayList()
    private var herbs: LiveData<List<Herb>>? = null

    override fun onCreate(view: Contract.View) {
        viewRef = WeakReference(view)
    }

    /**
     * Starts two separate queries on the owner, so the disease text and the herb labels are shown
     * as each result arrives.
     */
    override fun setDiseaseId(owner: LifecycleOwner, diseaseId: String) {
        fetchDisease(owner, diseaseId)
        fetchHerbsFor(owner, diseaseId)
    }

    private fun fetchDisease(owner: LifecycleOwner, diseaseId: String) {
        AppDatabase.getInstance().diseaseDao().getById(diseaseId).observe(owner, object : Observer<Disease> {
            override fun onChanged(disease: Disease?) {
                disease?.let {
                    setDisease(it)
                }
            }
        })
    }

    private fun fetchHerbsFor(owner: LifecycleOwner, diseaseId: String){
        AppDatabase.getInstance().diseaseHerbsDao().getByDiseaseId(diseaseId).observe(owner, object : Observer<List<DiseasesHerbals>> {
            override fun onChanged(diseaseHerbList: List<DiseasesHerbals>?) {
                // Each change in the link rows starts a new herb query for the collected ids,
                // observed with the same owner in place of the one before.
                val herbIdList: MutableList<String> = ArrayList(diseaseHerbList!!.size)
                diseaseHerbList.forEach {
                    herbIdList.add(it.herbId)
                }
                fetchHerbList(owner, herbIdList)
            }
        })
    }

    private fun fetchHerbList(owner: LifecycleOwner, herbIdList: List<String>) {
        // Dropping the previous query's observers keeps an older id list from replacing the labels
        // after the new one is set.
        herbs?.removeObservers(owner)
        herbs = AppDatabase.getInstance().herbDao().getByIdList(herbIdList)
        herbs!!.observe(owner, object : Observer<List<Herb>> {
            override fun onChanged(herbList: List<Herb>?) {
                this@Presenter.herbList = herbList as MutableList<Herb>
                viewRef.get()?.showHerbLabels(herbList)
            }
        })
    }

    override fun setDisease(disease: Disease) {
        viewRef.get()?.let { view ->
            view.showName(disease.name)
            // A null description is shown as empty text.
            view.showDescription(disease.description ?: "")
        }
    }

    override fun setHerbs(herbList: List<Herb>) {
        // A copy is kept, so later changes to the caller's list don't affect label lookup.
        this.herbList = herbList.toMutableList()
        viewRef.get()?.showHerbLabels(herbList)
    }

    override fun onLabelClicked(herbName: String) {
        // Opens the first herb whose name equals the label; if none matches, nothing happens.
        this.herbList.forEach { herb ->
            if (herb.name == herbName) {
                viewRef.get()?.showHerbDetail(herb)
                return
            }
        }
    }

}
