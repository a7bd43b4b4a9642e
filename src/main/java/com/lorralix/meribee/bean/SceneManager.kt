/*
 * Keeps one process-wide registry of scenes, held both in an insertion-ordered list and in a map
 * keyed by sceneIdentifier; add and removeScene change both together so they stay in step.
 */
package com.lorralix.meribee.bean

import com.lorralix.meribee.bean.mqttsub.Scene

object SceneManager {
    private val SceneList = ArrayList<Scene>()
    private val SceneMap = HashMap<String, Scene>()

    fun add(scene: Scene?) {
        if (scene == null) {
            return
        }
        val identifier = scene.sceneIdentifier
        // A repeated identifier overwrites the stored scene's fields in place, so list order and
        // references already handed out stay the same.
        var scenesExist = SceneMap[identifier]
        if (scenesExist == null) {
            SceneList.add(scene)
            SceneMap[identifier] = scene
        } else {
            scenesExist.scenesEnabled = scene.scenesEnabled
            scenesExist.scenesName = scene.scenesName
            scenesExist.config = scene.config
            scenesExist.sceneStatus = scene.sceneStatus
        }
    }


    fun addAll(Scenes: ArrayList<Scene>) {
        for (Scene in Scenes) {
            add(Scene)
        }
    }

    fun getAllScenes(): ArrayList<Scene> {
        // Returns the live list, not a copy, so callers' changes alter the registry.
        return SceneList
    }

    fun getScene(identity: String?): Scene? {
        return SceneMap[identity]
    }

    fun removeScene(SceneID: String) {
        val Scene = SceneMap[SceneID]
        if (Scene != null) {
            SceneList.remove(Scene)
            SceneMap.remove(SceneID)
        }
    }

    /**
     * 清空数组
     */
    fun clear() {
        SceneList.clear()
        SceneMap.clear()
    }

}
