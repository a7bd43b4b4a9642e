/*
 * Describes a callable service: identity, call type, method, raw JSON inputs and typed outputs.
 */
package com.lorralix.meribee.bean

import com.google.gson.JsonArray

data class Service(
    val callType: String,
    val desc: String,
    val identifier: String,
    val inputData: JsonArray,
    val method: String,
    val name: String,
    val outputData: List<OutputData>,
    val required: Boolean
)
