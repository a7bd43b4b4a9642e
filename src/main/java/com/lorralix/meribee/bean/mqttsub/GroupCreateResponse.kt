/*
 * Group-creation reply: succList and errorList hold string entries, and data may be null.
 */
package com.lorralix.meribee.bean.mqttsub

import java.util.ArrayList

data class GroupCreateResponse(
    val code:Int,
    val data: Data?,
    val errorList:ArrayList<String>,
    val id:String,
    val method:String,
    val succList:ArrayList<String>
) {
    /**
     * Declares no members, so data can only be present or null.
     */
    class Data
}
