/*
 * Carries one user's account fields as nullable strings, each defaulting to null when absent.
 */
package com.lorralix.meribee.net.apiResponse

import java.io.Serializable

data class User(

	var nickname: String? = null,

	var profile: String? = null,

	val region: String? = null,

	val status: String? = null,

	val timezone: String? = null,

	val userId: String? = null,

	val email: String? = null,

	val loginName: String? = null,

	val latestUpdated: String? = null,

	val accessRole: String? = null

) : Serializable
