/*
 * Builds a "device.group.create" message for subDevices; it has no version field, and config has
 * no default, so callers must pass it, even as null.
 */
package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

data class GroupCreate (
    val deviceID: String,
    val groupIdentifier: String,
    var groupName: String,
    val subDevices: ArrayList<String>,
    val id: String = MsgIdCreator.getMsgId(),
    val method: String = "device.group.create",
    var isDelete:Boolean = false,
    var config: Config?,
){



/**
 * Each field defaults to an empty string but may also hold null.
 */
data class Config(
    var name :String? ="",
    var img :String? ="",
    var create :String? =""
)
}
