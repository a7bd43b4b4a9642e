/*
 * Pairs a type name with its raw, unparsed Gson JsonObject.
 */
package com.lorralix.meribee.bean

import com.google.gson.JsonObject

data class DataType(
    /**
     * type类型不同，定义的对象也不同~
     */
    val specs: JsonObject,
    val type: String
)
