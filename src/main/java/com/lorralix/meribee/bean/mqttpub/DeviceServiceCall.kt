/*
 * Models a thing.service request that asks one device to run the service named by identifier, with
 * params passed as raw JSON so each service can carry its own argument shape. The id comes from
 * MsgIdCreator and version stays at 1.0 unless a caller sets them. forceRefresh is optional and
 * null by default. DeviceService gathers the identifier strings: a generic set, plus on/off,
 * level, color temperature, hue and window covering commands.
 */
package com.lorralix.meribee.bean.mqttpub

import com.google.gson.JsonElement
import com.lorralix.meribee.utils.MsgIdCreator

/**
 * All fields are val, so a changed call is made with copy(). copy() keeps the current id unless a
 * new one is passed, because MsgIdCreator is read only when a default is used at construction.
 */
data class DeviceServiceCall(

    val deviceID: String,
    val id: String = MsgIdCreator.msgId,
    val method: String = "thing.service",
    val params: JsonElement,
    val identifier: String,
    val forceRefresh: Boolean? = null,
    val version: String = "1.0"
) {
    /**
     * identifier is a plain String, so these constants only guard against typos at call sites that
     * use them.
     */
    object DeviceService {
        /**
         * set is the only entry that does not name a cluster and a command.
         */
        const val set: String = "set"
        const val OnOffClusterToggle: String = "OnOffClusterToggle"
        const val OnOffClusterOn: String = "OnOffClusterOn"
        const val OnOffClusterOff: String = "OnOffClusterOff"
        const val LevelControlClusterStepUp: String = "LevelControlClusterStepUp"
        const val LevelControlClusterStepDown: String = "LevelControlClusterStepDown"
        const val LevelControlClusterMoveUpWithOnOff: String = "LevelControlClusterMoveUpWithOnOff"
        const val LevelControlClusterMoveDownWithOnOff: String = "LevelControlClusterMoveDownWithOnOff"
        const val LevelControlClusterMoveToLevelWithOnOff: String =
            "LevelControlClusterMoveToLevelWithOnOff"
        const val LevelControlClusterMoveStop: String = "LevelControlClusterMoveStop"
        const val ControlClusterMoveToColorTemperature: String =
            "ControlClusterMoveToColorTemperature"
        const val ControlClusterMoveToHueAndSaturation: String =
            "ControlClusterMoveToHueAndSaturation"
        const val ColorControlClusterStepColorTemperatureUp: String =
            "ColorControlClusterStepColorTemperatureUp"
        const val ColorControlClusterMoveColorTemperatureUp: String =
            "ColorControlClusterMoveColorTemperatureUp"
        const val ColorControlClusterMoveColorTemperatureDown: String =
            "ColorControlClusterMoveColorTemperatureDown"
        const val ColorControlClusterMoveColorTemperatureStop: String =
            "ColorControlClusterMoveColorTemperatureStop"
        const val ColorControlClusterStepColorTemperatureDown: String =
            "ColorControlClusterStepColorTemperatureDown"
        const val ColorControlClusterMoveHueUp: String = "ColorControlClusterMoveHueUp"
        const val ColorControlClusterMoveHueDown: String = "ColorControlClusterMoveHueDown"
        const val ColorControlClusterStepHueUp: String = "ColorControlClusterStepHueUp"
        const val ColorControlClusterStepHueDown: String = "ColorControlClusterStepHueDown"
        const val ColorControlClusterMoveHueStop: String = "ColorControlClusterMoveHueStop"
        const val WindowCoveringGoToLiftPercentage: String = "WindowCoveringGoToLiftPercentage"
        const val WindowCoveringGoToTiltPercentage: String = "WindowCoveringGoToTiltPercentage"
    }
}
