/*
 * Carries a status change of one scene on one device, with every field a string.
 */
package com.lorralix.meribee.bean.mqttsub

data class SceneStatusNotify(
    val deviceID: String,
    val id: String,
    val method: String,
    val sceneIdentifier: String,
    val sceneStatus: String
)
