/*
 * Pairs an email verification with a User model from the response package.
 */
package com.lorralix.meribee.net.apiRequest

import com.lorralix.meribee.net.apiResponse.User

data class ResetPwdRequest(
    val emailVerification: EmailVerification,
    val userDetail: User
)
