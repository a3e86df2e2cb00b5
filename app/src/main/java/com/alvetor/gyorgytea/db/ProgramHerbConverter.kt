/*
 * Lets Room store two kinds of program data as Gson JSON text: a set of Herb objects and a map
 * from an Int position to a herb string. Each writer has a matching reader, null passes through
 * unchanged, and a TypeToken supplies the generic type so Gson rebuilds the right element types.
 */
package com.alvetor.gyorgytea.db

import androidx.room.TypeConverter
import com.alvetor.gyorgytea.bo.Herb
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ProgramHerbConverter {
    @TypeConverter
    fun fromHerbSet(herbSet: Set<Herb>?): String? {
        if (herbSet == null) {
            return null
        }
        val gson = Gson()
        val type = object : TypeToken<Set<Herb>>() {}.type
        return gson.toJson(herbSet, type)
    }

    @TypeConverter
    fun toProgramHerbList(programHerbString: String?): Set<Herb>? {
        if (programHerbString == null) {
            return null
        }
        val gson = Gson()
        val type = object : TypeToken<Set<Herb>>() {}.type
        return gson.fromJson(programHerbString, type)
    }

    @TypeConverter
    fun fromCalendarList(herbByPosition: Map<Int, String>?): String? {
        if (herbByPosition == null) {
            return null
        }
        val gson = Gson()
        // JSON object keys are strings, so an Int key such as 3 is written as "3". The Map<Int,
        // String> type turns it back into an Int on read.
        val type = object : TypeToken<Map<Int, String>>() {}.type
        return gson.toJson(herbByPosition, type)
    }

    @TypeConverter
    fun toCalendarList(programHerbString: String?): Map<Int, String>? {
        if (programHerbString == null) {
            return null
        }
        val gson = Gson()
        val type = object : TypeToken<Map<Int, String>>() {}.type
        return gson.fromJson(programHerbString, type)
    }
}
