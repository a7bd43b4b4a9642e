/*
 * Wraps a single Pagination value as the only field of this request.
 */
package com.lorralix.meribee.net.apiRequest

data class DeviceListRequest(
    val pagination: Pagination
)
