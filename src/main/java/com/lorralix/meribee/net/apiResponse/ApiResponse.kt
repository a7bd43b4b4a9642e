package com.lorralix.meribee.net.apiResponse

/**
 * The envelope of every server reply: code "10001" is success, data is the reply's body.
 */
data class ApiResponse<T>(
    val data: T?,
    val code: String,
    val message: String
)
