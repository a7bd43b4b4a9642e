/*
 * Carries an email and a verification code, both required and non-null.
 */
package com.lorralix.meribee.net.apiRequest

data class DeleteAccount(
    val email: String,
    val verification_code: String
)
