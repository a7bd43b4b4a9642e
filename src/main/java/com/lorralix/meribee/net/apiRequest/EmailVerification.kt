/*
 * Request body pairing an email address with a verification code.
 */
package com.lorralix.meribee.net.apiRequest

data class EmailVerification(
    val emailAddress: String,
    val verificationCode: String
)
