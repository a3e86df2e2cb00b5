/*
 * Models a shop whose JSON field names Gson maps, and computes from its weekly and date-specific
 * opening hours how many minutes remain before it closes today. openMinutesLeft and
 * specialTimeLeft each pick today's entry: weekly entries by day name through isCurrentDay and
 * convertToDayNumber, special ones by a yyyy-MM-dd date. Each then splits the entry's
 * "HH:mm-HH:mm" range, requires the start to have passed through isOpenNow, and measures to the
 * closing time on the device clock. Shops also travel as a Parcel, sort by numeric id, give map
 * markers their coordinates, and give GeofenceManager an integer location id.
 */
package com.alvetor.gyorgytea.bo

import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateUtils
import com.alvetor.gyorgytea.geofence.GeofenceManager
import com.alvetor.gyorgytea.ui.shoplist.map.IMapMarker
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class Shop() :
    GeofenceManager.GeofenceLocation,
    IMapMarker,
    Parcelable,
    Comparable<Shop> {

    override lateinit var id: String
    var title: String? = null
    var description: String? = null
    var address: String? = null
    override var latitude: Double = 0.0
    override var longitude: Double = 0.0
    var opening: List<Opening>? = null
    @SerializedName("special_opening")
    var specialOpening: List<SpecialOpening>? = null
    @SerializedName("image_url")
    var imageUrl: String? = null

    protected constructor(parcel: Parcel) : this() {
        // readString can return null, so it falls back to "" to keep the lateinit id initialised.
        id = parcel.readString() ?: ""
        title = parcel.readString()
        description = parcel.readString()
        address = parcel.readString()
        latitude = parcel.readDouble()
        longitude = parcel.readDouble()
        imageUrl = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<Shop> {
        const val WEBSHOP = -1
        const val NORMAL = 0
        const val PARTNER = 2

        override fun createFromParcel(parcel: Parcel): Shop {
            return Shop(parcel)
        }

        override fun newArray(size: Int): Array<Shop?> {
            return arrayOfNulls(size)
        }
    }

    override fun getPosition(): LatLng {
        return LatLng(latitude, longitude)
    }

    /**
     * Throws NumberFormatException if the id is not numeric.
     */
    override val locationID: Int
        get() = Integer.parseInt(this.id)

    /**
     * Uses the first weekly entry that matches today, so an earlier entry covering the same day
     * wins over a later one.
     */
    val openMinutesLeft: Long
        get() {
        var currentOpening: Opening? = null
        for (entry in opening!!) {
            if (isCurrentDay(entry.day!!)) {
                currentOpening = entry
                break
            }
        }

        if (currentOpening == null) {
            return 0L
        }

        val openTokens = currentOpening.open!!.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray() // "08:00-18:00" --> {'08:00', '18:00'}

        if (openTokens.size != 2) {
            return 0L
        }

        // Only if the shop is already open
        if (!isOpenNow(openTokens[0])) {
            return 0L
        }

        // Tokenize closing time
        val closeTime = openTokens[1]
        val closeHourMinute = closeTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        // Seconds and milliseconds are kept from now, so the difference is in whole minutes: at
        // 17:20:30 with close "18:00" the calendar reads 18:00:30, giving 2,400,000 ms, which is
        // 40 minutes.
        val calendar = Calendar.getInstance()

        val now = calendar.timeInMillis

        calendar[Calendar.HOUR_OF_DAY] = Integer.parseInt(closeHourMinute[0]) // Set the hour
        calendar[Calendar.MINUTE] = Integer.parseInt(closeHourMinute[1]) // Set the minute

        val closingTime = calendar.timeInMillis

        // A closing time at or before now, including one written past midnight such as "02:00",
        // gives 0.
        if (closingTime > now) {
            val diffMilis = closingTime - now
            return diffMilis / 1000 / 60


        }
        return 0L
    }

    /**
     * Ids "1" through "6" are the only ones that count as non-partner; any other id, numeric or
     * not, is a partner.
     */
    val isPartner: Boolean
        get() = when(id) {
            "1", "2", "3", "4", "5", "6" -> false
            else -> true
        }

    val specialTimeLeft: Long
        get() {
            val df = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            var special: SpecialOpening? = null
            specialOpening?.let {
                for (entry in it) {
                    // Each entry's day must parse as yyyy-MM-dd, since parse throws on text it
                    // cannot read.
                    val date: Date = df.parse(entry.day)
                    if (DateUtils.isToday(date.time)) {
                        special = entry
                        break
                    }
                }
            }
            special ?: return 0L
            // An entry for today that marks the shop closed yields 0 without reading its hours.
            if (!special!!.isOpen) return 0L

            val openTokens = special!!.open?.split("-".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray() // "08:00-18:00" --> {'08:00', '18:00'}

            if (openTokens!!.size != 2) {
                return 0
            }

            // Only if the shop is already open
            if (!isOpenNow(openTokens[0])) {
                return 0
            }


            // Tokenize closing time
            val closeTime = openTokens[1]
            val closeHourMinute = closeTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            val calendar = Calendar.getInstance()

            val now = calendar.timeInMillis

            calendar[Calendar.HOUR_OF_DAY] = Integer.parseInt(closeHourMinute[0]) // Set the hour
            calendar[Calendar.MINUTE] = Integer.parseInt(closeHourMinute[1]) // Set the minute

            val closingTime = calendar.timeInMillis

            if (closingTime > now) {
                val diffMilis = closingTime - now
                return diffMilis / 1000 / 60
            }
            return 0L
        }

    /**
     * Is the shop open with the given timestamp
     * @param time time has to be HH:mm formatted
     * @return true if open
     */
    private fun isOpenNow(time: String): Boolean {
        // Builds today's date at the given hour and minute, keeping the current seconds, and
        // compares it with now. At 08:40:15, "08:40" gives an equal instant, so the shop counts as
        // open.
        val tokens = time.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray() // 08:40 --> {'08', '40'}
        val calendarNow = Calendar.getInstance()
        val timeNow = calendarNow.timeInMillis
        calendarNow[Calendar.HOUR_OF_DAY] = Integer.parseInt(tokens[0])
        calendarNow[Calendar.MINUTE] = Integer.parseInt(tokens[1])
        val newTime = calendarNow.timeInMillis
        if (newTime > timeNow) {
            return false
        }
        return true
    }

    private fun isCurrentDay(day: String): Boolean {
        // Lowercases with the default locale before matching, so "Hétfő" and "hétfő" both match.
        val tokens = day.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray() // Savarna-Sunday --> {'Savarna','Sunday'}
        val calendar = Calendar.getInstance()
        val todayNumber = calendar[Calendar.DAY_OF_WEEK]

        if (tokens.size == 2) { // Like Savarna-Thursday
            var startDayInt = 0
            var endDayInt = 0

            startDayInt = convertToDayNumber(tokens[0].lowercase(Locale.getDefault()))
            endDayInt = convertToDayNumber(tokens[1].lowercase(Locale.getDefault()))

            // A range whose end day comes before its start, like Péntek-Hétfő, wraps past Saturday.
            if (endDayInt < startDayInt) { // Like Péntek-Hétfő
                return todayNumber >= startDayInt || todayNumber <= endDayInt
            }

            // Plain range, inclusive at both ends: "hétfő-péntek" gives 2..6, so Sunday (1) and
            // Saturday (7) fail.
            if (startDayInt <= todayNumber && endDayInt >= todayNumber) {
                return true
            } else return false
        }

        // Not a multi day -> convert string day to int
        val dayNumber = convertToDayNumber(tokens[0].lowercase(Locale.getDefault()))

        if (dayNumber == todayNumber) {
            return true
        } else return false
    }

    // Hetfo = 2, kedd = 3, szerda = 4, csutortok = 5, pentek = 6, szombat = 7, vasarnap = 1
    private fun convertToDayNumber(day: String): Int {
        // Matches exact lowercase strings only; anything else gives 0, which no DAY_OF_WEEK value
        // (1 to 7) equals.
        return when(day) {
            "h", "monday", "hétfõ", "hétfő" -> Calendar.MONDAY
            "k", "tuesday", "kedd" -> Calendar.TUESDAY
            "sz", "wednesday", "szerda" -> Calendar.WEDNESDAY
            "cs", "thursday", "csütörtök" -> Calendar.THURSDAY
            "p", "friday", "péntek" -> Calendar.FRIDAY
            "szo", "szombat", "saturnday", "saturday" -> Calendar.SATURDAY
            "v", "vasárnap", "sunday" -> Calendar.SUNDAY
            else -> 0
        }


    }

    /**
     * Writes only these seven fields, in the same order the Parcel constructor reads them; the two
     * orders must stay in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(address)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares ids as integers, so "9" sorts before "10"; a non-numeric id throws
     * NumberFormatException.
     */
    override fun compareTo(other: Shop): Int {
        val shopID = Integer.parseInt(id)
        val otherID = Integer.parseInt(other.id)
        return shopID.compareTo(otherID)
    }

    /**
     * True for any entry dated today, whether that entry opens or closes the shop.
     */
    val isSpecialOpeningPresent: Boolean
        get() {
        val df = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        specialOpening?.let {
            for (entry in it) {
                val date: Date = df.parse(entry.day)
                if (DateUtils.isToday(date.time)) { // Shop today is open/closed
                    return true
                }
            }
        }
        return false
    }
}
