package com.lorralix.meribee.net

/**
 * Codes the LiveData call adapter posts itself: code_1 when the request failed to go through,
 * code_2 when the server answered 502 or with an error body that is no ApiResponse.
 */
object ApiCode {
    const val code_1 = "-1"
    const val code_2 = "-3"
}
