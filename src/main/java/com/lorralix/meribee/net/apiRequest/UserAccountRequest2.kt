/*
 * Carries only an optional verify code, which is null when it is not given.
 */
package com.lorralix.meribee.net.apiRequest

data class UserAccountRequest2(
    val verifyCode: String? = null
)
