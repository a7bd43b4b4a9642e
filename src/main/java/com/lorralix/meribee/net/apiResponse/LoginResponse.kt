/*
 * Login reply: the token pair under authorization, plus the signed-in user.
 */
package com.lorralix.meribee.net.apiResponse

data class LoginResponse(
    val authorization: Authorization,
    val user: User
) {
    data class Authorization(
        val accessToken: String,
        val refreshToken: String
    )
}
