/*
 * Wraps a single non-null User, so a detail payload must contain one.
 */
package com.lorralix.meribee.net.apiResponse

data class UserDetailResponse(

	val user: User
)
