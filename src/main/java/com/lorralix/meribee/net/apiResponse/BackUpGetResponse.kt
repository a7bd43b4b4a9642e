/*
 * Wraps one nested Backup record that carries an md5 string, a Long size and a url.
 */
package com.lorralix.meribee.net.apiResponse

data class BackUpGetResponse(
    val backup: Backup
) {
    data class Backup(
        val md5: String,
        val size: Long,
        val url: String
    )
}
