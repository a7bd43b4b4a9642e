/*
 * Wraps one Credentials object, with its key pair and token, under the credentials field.
 */
package com.lorralix.meribee.net.apiResponse

data class GetOssKeyResponse(
    val credentials: Credentials
)
