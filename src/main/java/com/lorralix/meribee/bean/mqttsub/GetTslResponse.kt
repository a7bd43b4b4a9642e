/*
 * Reply holder with a status code, message, ids and a Tsl payload.
 */
package com.lorralix.meribee.bean.mqttsub

import com.lorralix.meribee.bean.Tsl

data class GetTslResponse (val code:Int,val id: String,val message:String,val deviceID:String,val tsl:Tsl)
