/*
 * Holds a reply code, an id, scene data and optional paging counts.
 */
package com.lorralix.meribee.bean.mqttsub

data class AllScenes(
    val code: Int,
    val data: Data,
    val id: String,

    //分页
    val PageCount: Int?,
    val CurrentPage: Int?
)
