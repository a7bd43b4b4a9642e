/*
 * Holds one gateway's name, IDs, IP address, network flag, access role, registration state, sub
 * list and numeric role; most of these fields can be reassigned.
 */
package com.lorralix.meribee.bean

import java.util.ArrayList

data class GatewayBean (
    var name:String?,
    var deviceID:String,
    var ip:String,
    var isConnectNet:Boolean,
    var accessRole:String,
    val mainDeviceID:String,
    var registered:Boolean,

    val mixName:String,
    val subList: ArrayList<String>,

    var gwRole : Int
)
