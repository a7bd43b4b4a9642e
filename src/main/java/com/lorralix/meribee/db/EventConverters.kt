/*
 * Room converter storing a List<Event> as Gson JSON; the TypeToken keeps the element type erasure
 * would lose, and a null list round-trips as JSON null.
 */
package com.lorralix.meribee.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorralix.meribee.bean.Event

class EventConverters {
    @TypeConverter
    fun stringToObject(value: String): List<Event>? {
        val listType = object : TypeToken<List<Event?>?>() {
        }.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun objectToString(list: List<Event>?): String {
        return Gson().toJson(list)
    }
}
