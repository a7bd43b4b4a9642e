/*
 * Wraps a single list of User entries under the field name list.
 */
package com.lorralix.meribee.net.apiResponse

data class GetGwUsers(
    val list: List<User>
)
