/*
 * Adds a start date string and a notification flag to the base program and makes the object
 * Parcelable. The parcel constructor and writeToParcel each run the superclass step first and then
 * handle these two fields in the same order, so reading stays aligned with writing. The companion
 * is both the CREATOR and a builder that makes an instance from a Program.
 */
package com.alvetor.gyorgytea.bo

import android.os.Parcel
import android.os.Parcelable

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OngoingProgram : BaseProgram, Parcelable {

    var startDate: String? = null
    @get:JvmName("hasNotification")
    var hasNotification: Boolean = false

    constructor() : super()

    protected constructor(parcel: Parcel) : super(parcel) {
        startDate = parcel.readString()
        // The flag is stored as one byte, 1 for true and 0 for false, matching writeToParcel.
        hasNotification = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(startDate)
        dest.writeByte(if (hasNotification) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    @Throws(ParseException::class)
    fun getStartDateAsDate(): Date {
        // MMMM is a full month name in the default locale, so a stored date parses only under a
        // matching locale; text that doesn't fit the pattern throws ParseException.
        return SimpleDateFormat("yyyy. MMMM dd.", Locale.getDefault()).parse(startDate)
    }

    companion object CREATOR : Parcelable.Creator<OngoingProgram> {
        override fun createFromParcel(parcel: Parcel): OngoingProgram {
            return OngoingProgram(parcel)
        }

        override fun newArray(size: Int): Array<OngoingProgram?> {
            return arrayOfNulls(size)
        }

        /**
         * startDate and hasNotification keep their defaults, null and false, and the source's
         * isOngoing is not carried over.
         */
        fun from(program: Program): OngoingProgram {
            val ongoingProgram = OngoingProgram()
            ongoingProgram.id = program.id
            ongoingProgram.title = program.title
            ongoingProgram.description = program.description
            ongoingProgram.image = program.image
            ongoingProgram.length = program.length
            ongoingProgram.isActive = program.isActive
            ongoingProgram.targetUrl = program.targetUrl
            ongoingProgram.lastUpdate = program.lastUpdate
            ongoingProgram.herbByPosition = program.herbByPosition
            ongoingProgram.herbList = program.herbList
            return ongoingProgram
        }
    }
}
