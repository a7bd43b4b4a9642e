/*
 * Immutable description of one event: its identifiers, method, type, required flag and an optional
 * list of OutputData.
 */
package com.lorralix.meribee.bean

data class Event(
    val desc: String,
    val identifier: String,
    val method: String,
    val name: String,
    val outputData: List<OutputData>?,
    val required: String,
    val type: String
)
