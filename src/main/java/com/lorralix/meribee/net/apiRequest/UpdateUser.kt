/*
 * Request body holding the new nickname for the user update call.
 */
package com.lorralix.meribee.net.apiRequest

data class UpdateUser(
    val nickname: String
)
