/*
 * Room converter that stores a List<Property> column as Gson JSON text and reads it back, using a
 * TypeToken so Gson knows the element type.
 */
package com.lorralix.meribee.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorralix.meribee.bean.Property

class PropertyConverters {
    @TypeConverter
    fun stringToObject(value: String): List<Property> {
        val listType = object : TypeToken<List<Property?>?>() {
        }.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun objectToString(list: List<Property>): String {
        return Gson().toJson(list)
    }
}
