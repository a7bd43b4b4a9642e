/*
 * Groups optional device fields, each defaulting to null so callers can set only some.
 */
package com.lorralix.meribee.net.apiRequest

data class DeviceDetail (
    val deviceId: String? = null,
    val gatewayId: String? = null,
    val accessRole: String? = null,
    val friendlyName: String? = null,
    val email: String? = null
)
