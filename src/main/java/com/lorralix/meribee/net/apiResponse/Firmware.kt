/*
 * Holds a firmware md5, an Int size, a version string and two URLs, url and url_d.
 */
package com.lorralix.meribee.net.apiResponse

data class Firmware(
    val md5: String,
    val size: Int,
    val url: String,
    val url_d: String,
    val version: String
)
