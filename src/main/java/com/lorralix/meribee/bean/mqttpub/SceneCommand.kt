/*
 * Command body for the scene named by sceneIdentifier; method takes one of the companion's
 * operation strings, and subDevices stays null unless given.
 */
package com.lorralix.meribee.bean.mqttpub

import com.lorralix.meribee.utils.MsgIdCreator

data class SceneCommand(
    val deviceID: String,
    val id: String = MsgIdCreator.getMsgId(),
    val method: String,
    val sceneIdentifier: String,
    val subDevices: ArrayList<String>? = null,
    val version: String = "1.0",
) {
    /**
     * Allowed values for method.
     */
    companion object {
        const val method_enable = "thing.scenes.enable"
        const val method_execute = "thing.scenes.execute"
        const val method_stop = "thing.scenes.stop"
        const val method_delete = "thing.scenes.delete"
        const val method_disable: String = "thing.scenes.disable"
    }
}
