package com.lorralix.meribee.bean.mqttpub

import com.google.gson.JsonElement

data class Action(
    var type: String? = null,        //Required
    var deviceID: String? = null,    //Optional. The device ID.
    var outType: String? = null,     //Optional. property or service
    var propIdentifier: String? = null, // Optional.
    var propValue: String? = null,      // Optional.
    var serviceIdentifier: String? = null,  // Optional.
    var serviceParams: JsonElement? = null,        //Optional.
    var sceneIdentifier: String? = null,    // Optional.
    var delay: Int = 0,              //Optional. Millisecond.
    var groupIdentifier: String? = null,  //Optional.
    var operate: String? = null,     //Optional. Scenes only: "enable","disable","fire", "stop". the fire don't have to set 'status' or set 'status': 'on'.
) {


    /**
     * Key names for serviceParams; they are capitalised as written, so keep the case exactly.
     */
    object ServiceParams {
        const val Hue = "Hue"
        const val Saturation = "Saturation"
        const val Level = "Level"
        const val ColorTemperature = "ColorTemperature"
        const val TransitionTime = "TransitionTime"
        const val Percentage = "Percentage"
    }


    companion object {
        const val type_device = "device"
        /**
         * Plural "scenes", unlike the singular device and group types.
         */
        const val type_scene = "scenes"
        const val type_group = "group"

        /**
         * Values for operate, which applies to scene actions only.
         */
        const val operate_enable = "enable"
        const val operate_disable = "disable"
        const val operate_fire = "fire"
        const val operate_stop = "stop"

        /**
         * Values for outType, choosing between the property and the service fields.
         */
        const val outType_property = "property"
        const val outType_service = "service"
    }
}
