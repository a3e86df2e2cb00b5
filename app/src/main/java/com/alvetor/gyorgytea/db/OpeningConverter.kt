/*
 * Lets Room store a list of Opening values as one JSON text column through Gson and parse it back.
 * A null list and a null column map to each other.
 */
package com.alvetor.gyorgytea.db

import androidx.room.TypeConverter
import com.alvetor.gyorgytea.bo.Opening
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class OpeningConverter {
    @TypeConverter
    fun fromOpeningList(opening: List<Opening>?): String? {
        if (opening == null) {
            return null
        }
        val gson = Gson()
        val type = object : TypeToken<List<Opening>>() {}.type
        return gson.toJson(opening, type)
    }

    @TypeConverter
    fun toOpeningList(openingString: String?): List<Opening>? {
        if (openingString == null) {
            return null
        }
        val gson = Gson()
        // The TypeToken keeps the List<Opening> element type that erasure would drop, so Gson
        // builds Opening objects and not generic maps.
        val type = object : TypeToken<List<Opening>>() {}.type
        return gson.fromJson(openingString, type)
    }
}
