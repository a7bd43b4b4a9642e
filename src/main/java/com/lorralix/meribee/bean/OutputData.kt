/*
 * Immutable record pairing a DataType with an identifier and name.
 */
package com.lorralix.meribee.bean

data class OutputData(
    val dataType: DataType,
    val identifier: String,
    val name: String
)
