/*
 * Pairs an email with a verifyType string, which the companion constants supply for register,
 * reset and delete.
 */
package com.lorralix.meribee.net.apiRequest

data class VerificationCode(
    val email: String,
    val verifyType: String
) {
    companion object {
        const val Type_REGISTER = "REGISTER"
        const val Type_RESET = "RESET"
        const val Type_DELETE = "DELETE"
    }
}
