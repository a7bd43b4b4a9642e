/*
 * Wraps a list of scenes whose image, favorite flag and type stay reassignable.
 */
package com.lorralix.meribee.bean.mqttpub

data class SceneConfig(
    val scenes: List<Scene>
) {
    data class Scene(
        val sceneId: String,
        var img: String,
        val create: String,
        var isFavorite: Boolean,
        var type: Int
    )
}
