/*
 * Links one herb id to one disease id, which Gson reads from the herb_id and disease_id keys, and
 * carries the pair through a Parcel. writeToParcel writes herbId and then diseaseId, and the
 * parcel constructor reads them back in that same order.
 */
package com.alvetor.gyorgytea.bo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DiseasesHerbals : Parcelable {
    @SerializedName("herb_id")
    lateinit var herbId: String
    @SerializedName("disease_id")
    lateinit var diseaseId: String

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(herbId)
        dest.writeString(diseaseId)
    }

    /**
     * Leaves both lateinit ids unset, so reading either before assignment throws.
     */
    constructor()

    protected constructor(parcel: Parcel) {
        herbId = parcel.readString() ?: ""
        diseaseId = parcel.readString() ?: ""
    }

    companion object CREATOR : Parcelable.Creator<DiseasesHerbals> {
        override fun createFromParcel(parcel: Parcel): DiseasesHerbals {
            return DiseasesHerbals(parcel)
        }

        override fun newArray(size: Int): Array<DiseasesHerbals?> {
            return arrayOfNulls(size)
        }
    }
}
