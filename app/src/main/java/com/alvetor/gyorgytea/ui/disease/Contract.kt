/*
 * Pairs a screen that shows a disease's name, description and herb labels with a presenter that
 * loads that data by disease id or from given objects and answers label clicks.
 */
package com.alvetor.gyorgytea.ui.disease

import androidx.lifecycle.LifecycleOwner
import com.alvetor.gyorgytea.bo.Disease
import com.alvetor.gyorgytea.bo.Herb

interface Contract {

    interface View {

        fun showName(name: String)
        fun showDescription(description: String)
        fun showHerbLabels(herbList: List<Herb>)
        fun showHerbDetail(herb: Herb)

    }

    interface Presenter {

        fun onCreate(view: View)
        fun setDiseaseId(owner: LifecycleOwner, diseaseId: String)
        fun setDisease(disease: Disease)
        fun setHerbs(herbList: List<Herb>)
        fun onLabelClicked(herbName: String)

    }

}
