/*
 * Defines the view and presenter sides of the herb detail screen. The presenter gets a herb whole
 * or by id, plus its diseases, and calls the view's show methods; clicks on the webshop button and
 * disease labels go back to the presenter.
 */
package com.alvetor.gyorgytea.ui.herb

import androidx.lifecycle.LifecycleOwner
import com.alvetor.gyorgytea.bo.Disease
import com.alvetor.gyorgytea.bo.Herb

interface Contract {
    interface View {
        fun showImage(imageUrl: String)
        fun showForeignName(foreignName: String)
        fun showName(name: String)
        fun showDescription(description: String)
        fun showWebshopButton()
        fun startBrowser(webshopUrl: String)
        fun showDiseaseDetail(disease: Disease)
        fun showDiseaseLabels(diseases: List<Disease>)
    }

    interface Presenter {
        fun onCreate(view: View)
        fun onWebshopClicked()
        fun setHerb(herb: Herb)
        fun setDiseases(diseaseList: List<Disease>)
        /**
         * The fragment passes its view lifecycle owner here together with the id.
         */
        fun setHerbId(owner: LifecycleOwner, herbId: String)
        fun onLabelClicked(diseaseName: String)
    }
}
