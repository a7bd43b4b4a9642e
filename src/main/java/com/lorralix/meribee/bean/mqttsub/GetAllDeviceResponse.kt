/*
 * Response carrying device data plus PageCount and CurrentPage, both nullable.
 */
package com.lorralix.meribee.bean.mqttsub

data class GetAllDeviceResponse(
    val code: Int,
    val `data`: AllDeviceData,
    val id: String,
    val message: String,
    val PageCount: Int?,
    val CurrentPage: Int?

)
