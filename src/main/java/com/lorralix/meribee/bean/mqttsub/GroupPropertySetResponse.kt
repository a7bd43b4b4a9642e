/*
 * Holds a group property-set reply; data defaults to null when the payload omits it.
 */
package com.lorralix.meribee.bean.mqttsub

data class GroupPropertySetResponse(
    val code: Int,
    val data: Data?=null,
    val groupIdentifier: String,
    val id: String,
    val method: String
){
    class Data {
    }
}
