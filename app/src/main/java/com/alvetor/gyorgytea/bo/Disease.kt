/*
 * Represents a disease as a list item that can be sorted by name and passed between Android
 * components as a Parcelable. compareTo orders by name through hunCollator from LocaleManager. The
 * parcel constructor reads id, name and description in the same order that writeToParcel writes
 * them.
 */
package com.alvetor.gyorgytea.bo

import android.os.Parcel
import android.os.Parcelable
import com.alvetor.gyorgytea.helper.LocaleManager
import com.alvetor.gyorgytea.ui.disease_herb_list.IListItem

class Disease : IListItem, Parcelable {
    override val id: String
    override var name: String
        private set
    val description: String?

    constructor(id: String, name: String, description: String?) {
        this.name = ""
        this.id = id
        this.name = name
        this.description = description
    }

    /**
     * Always returns an empty string, never null.
     */
    override val nameForeign: String?
        get() = ""

    override fun compareTo(other: IListItem): Int {
        val hunCollator = LocaleManager.instance.hunCollator
        // Compares names only, so two diseases with equal names sort as equal whatever their ids.
        return hunCollator!!.compare(name, other.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(description)
    }

    protected constructor(parcel: Parcel) {
        name = ""
        // A null string read from the parcel becomes empty for id and name, but description keeps
        // null.
        id = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
        description = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<Disease> {
        override fun createFromParcel(parcel: Parcel): Disease {
            return Disease(parcel)
        }

        override fun newArray(size: Int): Array<Disease?> {
            return arrayOfNulls(size)
        }
    }
}
