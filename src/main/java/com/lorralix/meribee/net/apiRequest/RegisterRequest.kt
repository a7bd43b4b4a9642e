/*
 * Bundles an email verification with the new user's details into one request object.
 */
package com.lorralix.meribee.net.apiRequest

data class RegisterRequest(
    val emailVerification: EmailVerification,
    val userDetail: RegisterUserDetail
)
