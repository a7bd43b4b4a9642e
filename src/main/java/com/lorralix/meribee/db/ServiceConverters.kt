/*
 * Room converter that stores a List<Service> column as Gson JSON text and reads it back, using a
 * TypeToken so Gson knows the element type.
 */
package com.lorralix.meribee.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorralix.meribee.bean.Service

class ServiceConverters {
    @TypeConverter
    fun stringToObject(value: String): List<Service> {
        val listType = object : TypeToken<List<Service?>?>() {
        }.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun objectToString(list: List<Service>): String {
        return Gson().toJson(list)
    }
}
