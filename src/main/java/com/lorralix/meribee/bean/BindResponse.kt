/*
 * Reply to a bind command: status code, device ID and credentials.
 */
package com.lorralix.meribee.bean

data class BindResponse(
    val cmd: String,
    val code: Int,
    val deviceID: String,
    val passwd: String,
    val username: String
)
