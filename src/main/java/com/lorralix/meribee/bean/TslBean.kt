/*
 * Pairs a device ID with its Tsl; both fields are read-only.
 */
package com.lorralix.meribee.bean

data class TslBean (
     val deviceId: String,
     val tsl: Tsl
)
