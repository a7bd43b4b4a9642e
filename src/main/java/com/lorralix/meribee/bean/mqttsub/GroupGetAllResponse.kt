/*
 * Reply listing every group with its identifier, name, member list and optional config.
 */
package com.lorralix.meribee.bean.mqttsub

import com.lorralix.meribee.bean.mqttpub.GroupCreate

import java.util.ArrayList

data class GroupGetAllResponse(
    val code:Int,
    val data:Data,
    val id:String,
    val method:String
){
    data class Data(val groups:ArrayList<Group>)

    /**
     * Name, members and config are var, so they can change in place.
     */
    data class Group(val groupIdentifier:String,var groupName:String,var subDevices:ArrayList<String>,var config: GroupCreate.Config?)
}
