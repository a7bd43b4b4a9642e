/*
 * Pairs an optional DeviceDetail with an optional User, and both default to null.
 */
package com.lorralix.meribee.net.apiRequest

import com.lorralix.meribee.net.apiResponse.User

data class InviteRequest(
    val deviceDetail: DeviceDetail? = null,
    val userDetail: User? = null
)
