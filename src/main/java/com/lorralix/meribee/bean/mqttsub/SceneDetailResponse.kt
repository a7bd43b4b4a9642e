/*
 * Holds a scene detail reply; the nested SceneData gives enabled and status as strings and the
 * scene itself as a SceneAddModel.
 */
package com.lorralix.meribee.bean.mqttsub

import com.lorralix.meribee.bean.mqttpub.SceneAddModel

data class SceneDetailResponse(
    val code: Int,
    val data: SceneData,
    val id: String
){
    data class SceneData(
        val sceneEnabled: String,
        val sceneStatus: String,
        val sceneJson: SceneAddModel
    )
}
