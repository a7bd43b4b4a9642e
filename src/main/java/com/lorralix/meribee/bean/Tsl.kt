/*
 * Device description in which events may be null and productId alone can be reassigned.
 */
package com.lorralix.meribee.bean

data class Tsl(
    val deviceType: String,
    val events: List<Event>?,
    var productId: String = "",
    val profile: String,
    val properties: List<Property>,
    val services: List<Service>
)
