/*
 * Carries only a resourceId string and holds no other image data.
 */
package com.lorralix.meribee.net.apiResponse

data class ImageResponse(
    val resourceId: String
)
