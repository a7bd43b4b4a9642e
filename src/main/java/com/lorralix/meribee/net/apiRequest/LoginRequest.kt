/*
 * Wraps one required User, sent under the field name userDetail.
 */
package com.lorralix.meribee.net.apiRequest

import com.lorralix.meribee.net.apiResponse.User

data class LoginRequest
(
    val userDetail: User,
)
