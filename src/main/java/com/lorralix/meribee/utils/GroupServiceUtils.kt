/*
 * Each factory pairs a group id and a command identifier with a JSON params tree to make a
 * GroupServiceSet. For on and off, params is an empty object. The other commands serialise a
 * ServiceParams value with Gson and parse the result back into a JsonElement, so params holds
 * exactly the fields of that class.
 */
package com.lorralix.meribee.utils

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.lorralix.meribee.bean.mqttpub.GroupServiceSet
import com.lorralix.meribee.bean.mqttpub.ServiceParams

/**
 * Factories for GroupServiceSet messages, the group counterparts of DeviceServiceUtils: the same
 * commands in identifier, the same params.
 */
object GroupServiceUtils {

    /**
     * Switches the whole group on and needs no parameters.
     */
    fun groupOnService(groupId: String): GroupServiceSet {
        return GroupServiceSet(
            groupId,
            params = JsonParser().parse("{}"),
            identifier = "OnOffClusterOn"
        )
    }

    fun groupOffService(groupId: String): GroupServiceSet {
        return GroupServiceSet(
            groupId,
            params = JsonParser().parse("{}"),
            identifier = "OnOffClusterOff"
        )
    }

    /**
     * Sets the group's level. As the identifier says, this command also switches the lights on or
     * off.
     */
    fun groupLevelService(groupId: String, level: Int): GroupServiceSet {
        return GroupServiceSet(
            groupId,
            params = JsonParser().parse(Gson().toJson(ServiceParams.Level(level))),
            identifier = "LevelControlClusterMoveToLevelWithOnOff",
        )
    }

    /**
     * Hue and saturation travel together in a single command.
     */
    fun groupHueAndSaturationService(groupId: String, hue: Int, saturation: Int): GroupServiceSet {
        return GroupServiceSet(
            groupId,
            params = JsonParser().parse(Gson().toJson(ServiceParams.HueAndSaturation(hue, saturation))),
            identifier = "ControlClusterMoveToHueAndSaturation",
        )
    }

    /**
     * The cct value is passed on to the gateway unchanged.
     */
    fun groupColorTemperatureService(groupId: String, cct: Int): GroupServiceSet {
        return GroupServiceSet(
            groupId,
            params = JsonParser().parse(Gson().toJson(ServiceParams.ColorTemperature(cct))),
            identifier = "ControlClusterMoveToColorTemperature",
        )
    }
}
