/*
 * Every field defaults to null, so callers can set only the ones they need.
 */
package com.lorralix.meribee.net.apiRequest

data class UserAccountRequest(
    val email: String? = null,
    val password: String? = null,
    val verifyCode: String? = null
)
