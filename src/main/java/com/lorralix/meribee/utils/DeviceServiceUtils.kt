/*
 * Builds DeviceServiceCall messages addressed to one device id, in three shapes: a property get
 * carrying a JSON array, property sets carrying a ServiceParams payload, and cluster commands
 * named in identifier. Payloads are either serialized with a fresh Gson and parsed back into a
 * JsonElement tree, or are a literal empty object. The only state is forceRefresh, and only the
 * property get builder reads it. The other methods can be called in any order.
 */
package com.lorralix.meribee.utils

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.lorralix.meribee.bean.mqttpub.DeviceServiceCall
import com.lorralix.meribee.bean.mqttpub.ServiceParams

import java.util.ArrayList

/**
 * Factories for DeviceServiceCall messages. Commands without arguments send an empty JSON object
 * as params and carry the command in identifier.
 */
object DeviceServiceUtils {
    // Passed along with property get requests
    var forceRefresh = false

    /**
     * forceRefresh is read when this method runs, so a caller must set it beforehand. Because it
     * is one shared field, its value applies to every later get request until someone changes it.
     * inputData is written to JSON and parsed back, giving params a new tree, so later edits to
     * inputData do not change this call.
     */
    fun devicePropertyGetService(deviceId: String, inputData: JsonArray): DeviceServiceCall {
        return DeviceServiceCall(
            deviceId,
            method = "thing.service.property.get",
            params = JsonParser().parse(Gson().toJson(inputData)),
            identifier = "get",
            forceRefresh = forceRefresh,
        )
    }

    /**
     * Sends the same identifier as deviceOnOffService(deviceId, true); deviceOffService matches
     * the false case.
     */
    fun deviceOnService(deviceId: String): DeviceServiceCall {
        return DeviceServiceCall(
            deviceId,
            params = JsonParser().parse("{}"),
            identifier = "OnOffClusterOn"
        )
    }

    fun deviceIdentify(deviceId: String): DeviceServiceCall {
        return DeviceServiceCall(
            deviceId,
            params = JsonParser().parse("{}"),
            identifier = "DeviceIdentify"
        )
    }

    /**
     * The Boolean only picks the identifier, so on=false gives OnOffClusterOff. params stay an
     * empty object either way.
     */
    fun deviceOnOffService(deviceId: String, on: Boolean): DeviceServiceCall {
        return DeviceServiceCall(
            deviceId,
            params = JsonParser().parse("{}"),
            identifier = if (on) "OnOffClusterOn" else "OnOffClusterOff"
        )
    }

    fun deviceLevelControlClusterMoveStopService(deviceId: String): DeviceServiceCall {
        return DeviceServiceCall(
            deviceId,
            params = JsonParser().parse("{}"),
            identifier = "LevelControlClusterMoveStop",
        )
    }

    fun deviceWindowCoveringStopService(deviceId: String): DeviceServiceCall {
        return DeviceServiceCall(
            deviceId,
            params = JsonParser().parse("{}"),
            identifier = "WindowCoveringStop",
        )
    }

    fun deviceOffService(deviceId: String): DeviceServiceCall {
        return DeviceServiceCall(
            deviceId,
            params = JsonParser().parse("{}"),
            identifier = "OnOffClusterOff"
        )
    }

    /**
     * Property writes use the property.set method with identifier "set". Cluster commands keep the
     * default method and name the command in identifier.
     */
    fun deviceStartUpOnOffService(deviceId: String, state: Int): DeviceServiceCall {
        return DeviceServiceCall(
            deviceId,
            params = JsonParser().parse(Gson().toJson(ServiceParams.StartUpOnOff(state))),
            method = "thing.service.property.set",
            identifier = "set",
        )
    }

    /**
     * Same property-set shape as the start-up method; only the ServiceParams payload changes, so
     * the property written is decided by that class's field name.
     */
    fun onOffTransitionTimeService(deviceId: String, transitionTime: Int): DeviceServiceCall {
        return DeviceServiceCall(
            deviceId,
            params = JsonParser().parse(Gson().toJson(ServiceParams.OnOffTransitionTime(transitionTime))),
            method = "thing.service.property.set",
            identifier = "set",
        )
    }

    fun deviceUserPowerService(deviceId: String, power: Int): DeviceServiceCall {
        return DeviceServiceCall(
            deviceId,
            params = JsonParser().parse(Gson().toJson(ServiceParams.Power(power))),
            method = "thing.service.property.set",
            identifier = "set",
        )
    }

    /**
     * Unlike the Power setter, level goes out as a cluster command under the default method, not
     * as a property set.
     */
    fun deviceLevelService(deviceId: String, level: Int): DeviceServiceCall {
        return DeviceServiceCall(
            deviceId,
            params = JsonParser().parse(Gson().toJson(ServiceParams.Level(level))),
            identifier = "LevelControlClusterMoveToLevelWithOnOff",
        )
    }

    /**
     * Lift and tilt share the Percentage payload; only the identifier tells the device which axis
     * to move.
     */
    fun deviceWindowCoveringGoToLiftPercentageService(deviceId: String, level: Int): DeviceServiceCall {
        return DeviceServiceCall(
            deviceId,
            params = JsonParser().parse(Gson().toJson(ServiceParams.Percentage(level))),
            identifier = "WindowCoveringGoToLiftPercentage",
        )
    }

    fun deviceWindowCoveringGoToTiltPercentageService(deviceId: String, percentage: Int): DeviceServiceCall {
        return DeviceServiceCall(
            deviceId,
            params = JsonParser().parse(Gson().toJson(ServiceParams.Percentage(percentage))),
            identifier = "WindowCoveringGoToTiltPercentage",
        )
    }

    /**
     * Here the target percentage is fixed inside the identifier and params stay empty, unlike the
     * lift percentage method. On maps to 0 and Off to 100, and the tilt pair below follows the
     * same mapping.
     */
    fun deviceCurtainLiftOnService(deviceId: String): DeviceServiceCall {
        return DeviceServiceCall(
            deviceId,
            params = JsonParser().parse("{}"),
            identifier = "WindowCoveringGoToLiftPercentage0"
        )
    }

    fun deviceCurtainLiftOffService(deviceId: String): DeviceServiceCall {
        return DeviceServiceCall(
            deviceId,
            params = JsonParser().parse("{}"),
            identifier = "WindowCoveringGoToLiftPercentage100"
        )
    }

    fun deviceCurtainTiltOnService(deviceId: String): DeviceServiceCall {
        return DeviceServiceCall(
            deviceId,
            params = JsonParser().parse("{}"),
            identifier = "WindowCoveringGoToTiltPercentage0"
        )
    }

    fun deviceCurtainTiltOffService(deviceId: String): DeviceServiceCall {
        return DeviceServiceCall(
            deviceId,
            params = JsonParser().parse("{}"),
            identifier = "WindowCoveringGoToTiltPercentage100"
        )
    }

    /**
     * Hue and saturation travel in one HueAndSaturation payload, so a single command sets both.
     */
    fun deviceHueAndSaturationService(deviceId: String, hue: Int, saturation: Int): DeviceServiceCall {
        return DeviceServiceCall(
            deviceId,
            params = JsonParser().parse(Gson().toJson(ServiceParams.HueAndSaturation(hue, saturation))),
            identifier = "ControlClusterMoveToHueAndSaturation",
        )
    }

    /**
     * cct goes into ColorTemperature unchanged; no unit conversion or clamping happens here.
     */
    fun deviceColorTemperatureService(deviceId: String, cct: Int): DeviceServiceCall {
        return DeviceServiceCall(
            deviceId,
            params = JsonParser().parse(Gson().toJson(ServiceParams.ColorTemperature(cct))),
            identifier = "ControlClusterMoveToColorTemperature",
        )
    }

    /**
     * Bind and unbind send the identical SwitchBind payload built from state. Only the identifier
     * differs, so the list means the same thing for both.
     */
    fun switchBindService(deviceId: String, state: ArrayList<String>): DeviceServiceCall {
        return DeviceServiceCall(
            deviceId,
            params = JsonParser().parse(Gson().toJson(ServiceParams.SwitchBind(state))),
            identifier = "BindRequest",
        )
    }

    fun switchUnbindService(deviceId: String, state: ArrayList<String>): DeviceServiceCall {
        return DeviceServiceCall(
            deviceId,
            params = JsonParser().parse(Gson().toJson(ServiceParams.SwitchBind(state))),
            identifier = "UnbindRequest",
        )
    }

    /**
     * Asks for the bind table with no arguments; the reply is not handled here.
     */
    fun switchBindDevicesGetService(deviceId: String): DeviceServiceCall {
        return DeviceServiceCall(
            deviceId,
            params = JsonParser().parse("{}"),
            identifier = "BindTableRequest"
        )
    }
}
