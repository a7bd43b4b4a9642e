/*
 * Carries the deviceId of a scene-device message; msg has no default, so callers choose add,
 * delete or edit.
 */
package com.lorralix.meribee.event

class SceneDeviceEvent(
    val deviceId: String,
    override var msg: String
) : BaseEvent(msg) {
    companion object {
        const val SceneDeviceAdd = "SceneDeviceAdd"
        const val SceneDeviceDelete = "SceneDeviceDelete"
        const val SceneDeviceEdit = "SceneDeviceEdit"
    }
}
