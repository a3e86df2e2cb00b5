/*
 * Adds an isOngoing flag to the base program and makes the object Parcelable, writing and reading
 * that flag after the superclass data. The companion is the CREATOR and has two builders. One
 * copies an OngoingProgram and marks the result ongoing. The other copies a ProgramResponse.
 */
package com.alvetor.gyorgytea.bo

import android.os.Parcel
import android.os.Parcelable

import com.alvetor.gyorgytea.bo.response.ProgramResponse

class Program : BaseProgram, Parcelable {

    var isOngoing: Boolean = false

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        isOngoing = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // This write must stay after super.writeToParcel, because the parcel constructor reads
        // this byte only after super(parcel) has run.
        dest.writeByte(if (isOngoing) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Program> {
        override fun createFromParcel(parcel: Parcel): Program {
            return Program(parcel)
        }

        override fun newArray(size: Int): Array<Program?> {
            return arrayOfNulls(size)
        }

        fun from(ongoingProgram: OngoingProgram): Program {
            val program = Program()
            program.id = ongoingProgram.id
            program.title = ongoingProgram.title
            program.description = ongoingProgram.description
            program.image = ongoingProgram.image
            program.length = ongoingProgram.length
            program.isActive = ongoingProgram.isActive
            program.targetUrl = ongoingProgram.targetUrl
            program.lastUpdate = ongoingProgram.lastUpdate
            program.herbList = ongoingProgram.herbList
            program.herbByPosition = ongoingProgram.herbByPosition
            // This is always true here, while the source's start date and notification flag are
            // dropped.
            program.isOngoing = true
            return program
        }

        /**
         * herbList and herbByPosition are not copied, so they keep the base class defaults, and
         * isOngoing stays false.
         */
        fun from(programResponse: ProgramResponse): Program {
            val program = Program()
            program.id = programResponse.id
            program.title = programResponse.title
            program.description = programResponse.description
            program.image = programResponse.image
            program.length = programResponse.length
            program.isActive = programResponse.isActive
            program.targetUrl = programResponse.targetUrl
            program.lastUpdate = programResponse.lastUpdate
            return program
        }
    }
}
