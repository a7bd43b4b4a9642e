/*
 * Carries scene messages whose meaningful fields depend on the msg key. Every field has a default,
 * so callers set only what they need, and the rest stay empty, null, false or zero.
 */
package com.lorralix.meribee.event

import com.lorralix.meribee.bean.mqttpub.SceneAddModel
import com.lorralix.meribee.bean.mqttsub.Scene

/**
 * The class is open, so subclasses may extend it, and each construction evaluates arrayListOf()
 * again, giving every instance its own succList and errorList.
 */
open class SceneEvent(
    val sceneId: String = "",
    val scene: Scene? = null,
    val sceneAdd: SceneAddModel? = null,
    val handleSuccess: Boolean = false,
    val code: Int = 0,
    val msgId: String? = null,
    override var msg: String = SceneListUpdate,
    val succList: ArrayList<String> = arrayListOf(),
    val errorList: ArrayList<String> = arrayListOf()
) : BaseEvent(msg) {
    companion object {
        const val SceneListUpdate = "SceneListUpdate"
        const val SceneDelete = "SceneDelete"
        const val SceneAdd = "SceneAdd"
        const val SceneDetail = "SceneDetail"
        const val SceneEnable = "SceneEnable"
        const val SceneDisable = "SceneDisable"
        const val SceneExecuteSuccess = "SceneExecuteSuccess"
    }
}
