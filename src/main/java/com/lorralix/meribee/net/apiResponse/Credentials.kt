/*
 * Groups an access key id and secret with an expiration string and a security token.
 */
package com.lorralix.meribee.net.apiResponse

data class Credentials(
    val accessKeyId: String,
    val accessKeySecret: String,
    val expiration: String,
    val securityToken: String
)
