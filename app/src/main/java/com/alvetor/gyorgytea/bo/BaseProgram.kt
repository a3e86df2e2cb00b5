package com.alvetor.gyorgytea.bo

import android.os.Parcel

/**
 * Fields shared by Program and OngoingProgram. Subclasses write their own fields after these, so
 * their parcel constructors read them back after the base fields.
 */
open class BaseProgram {

    var id: Int = 0
    var title: String? = null
    var description: String? = null
    var image: String? = null
    /**
     * Length in days.
     */
    var length: Int = 0
    var isActive: Boolean = false
    var targetUrl: String? = null
    var lastUpdate: String? = null
    /**
     * Day of the program, counted from 0 on the start day, to the names of that day's herbs.
     */
    var herbByPosition: Map<Int, String>? = null
    var herbList: Set<Herb>? = null

    constructor()

    protected constructor(parcel: Parcel) {
        id = parcel.readInt()
        title = parcel.readString()
        description = parcel.readString()
        image = parcel.readString()
        length = parcel.readInt()
        isActive = parcel.readByte() != 0.toByte()
        targetUrl = parcel.readString()
        lastUpdate = parcel.readString()
        @Suppress("UNCHECKED_CAST")
        herbByPosition = parcel.readHashMap(javaClass.classLoader) as HashMap<Int, String>?
        herbList = parcel.createTypedArrayList(Herb.CREATOR)?.toSet()
    }

    /**
     * Field order must match the parcel constructor.
     */
    open fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(image)
        dest.writeInt(length)
        dest.writeByte(if (isActive) 1 else 0)
        dest.writeString(targetUrl)
        dest.writeString(lastUpdate)
        dest.writeMap(herbByPosition)
        dest.writeTypedList(herbList?.toList())
    }
}
