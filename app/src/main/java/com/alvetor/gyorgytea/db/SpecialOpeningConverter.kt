/*
 * Lets Room store a list of SpecialOpening values as a JSON text column through Gson and read it
 * back, in the same way as OpeningConverter. A null list and a null column map to each other.
 */
package com.alvetor.gyorgytea.db

import androidx.room.TypeConverter
import com.alvetor.gyorgytea.bo.SpecialOpening
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SpecialOpeningConverter {
    @TypeConverter
    fun fromSpecialOpeningList(opening: List<SpecialOpening>?): String? {
        if (opening == null) {
            return null
        }
        val gson = Gson()
        val type = object : TypeToken<List<SpecialOpening>>() {}.type
        return gson.toJson(opening, type)
    }

    @TypeConverter
    fun toSpecialOpeningList(openingString: String?): List<SpecialOpening>? {
        if (openingString == null) {
            return null
        }
        val gson = Gson()
        val type = object : TypeToken<List<SpecialOpening>>() {}.type
        // A malformed string makes Gson throw JsonSyntaxException. It is not caught here, so
        // reading that row fails.
        return gson.fromJson(openingString, type)
    }
}
