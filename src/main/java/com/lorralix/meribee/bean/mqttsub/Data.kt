/*
 * Wraps the scene list that AllScenes carries in its data field.
 */
package com.lorralix.meribee.bean.mqttsub

import java.util.ArrayList

data class Data(
    val scenes: ArrayList<Scene>
)
