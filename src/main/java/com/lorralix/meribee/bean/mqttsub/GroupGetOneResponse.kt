/*
 * Single-group reply with identifier, name and member list; unlike Group, it carries no config.
 */
package com.lorralix.meribee.bean.mqttsub

import java.util.ArrayList

data class GroupGetOneResponse(
    val code:Int,
    val data:Data,
    val id:String,
    val method:String
) {
    data class Data(val groupIdentifier:String,val groupName:String,val subDevices:ArrayList<String>)
}
