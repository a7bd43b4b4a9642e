/*
 * Holds the sign-up details; agreement acceptance is an Int, not a Boolean.
 */
package com.lorralix.meribee.net.apiRequest

data class RegisterUserDetail(
    val agreementAccepted: Int,
    val emailAddress: String,
    val password: String
)
