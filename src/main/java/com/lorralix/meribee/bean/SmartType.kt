/*
 * Pairs a smart type's display name with its description.
 */
package com.lorralix.meribee.bean

data class SmartType(
    val name: String,
    val desc: String
)
