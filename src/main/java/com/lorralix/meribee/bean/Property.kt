/*
 * Immutable record of access mode, DataType, identifier, name and required flag.
 */
package com.lorralix.meribee.bean

data class Property(
    val accessMode: String,
    val dataType: DataType,
    val identifier: String,
    val name: String,
    val required: Boolean
)
