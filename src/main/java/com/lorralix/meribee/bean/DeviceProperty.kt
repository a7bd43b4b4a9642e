/*
 * Holds the last known state of one device as a mutable data class, with one field per device
 * attribute, most of them nullable. The companion object gives a string key for each field, and
 * each key is the field's exact name. It also sorts those names into two lists by whether the
 * field is declared as Int or Float. This lets code that has an attribute name decide which
 * numeric type to use and which field to touch.
 */
package com.lorralix.meribee.bean

/**
 * Only deviceId must be given. OnOff, CurrentLevel, CurrentSaturation, CurrentHue and
 * ColorTemperature start with fixed defaults (0, 100, 100, 360, 6250), so a fresh instance cannot
 * show whether these were ever reported. Every other field starts as null until it is set. Because
 * this is a data class, equals and copy cover every field, deviceId included.
 */
data class DeviceProperty(
    var deviceId: String,
    var OnOff: Int = 0,
    var CurrentLevel: Int = 100,
    var CurrentSaturation: Int = 100,
    var CurrentHue: Int = 360,
    var ColorTemperature: Int = 6250,
    var ContactSwitchStatus: Int? = null,
    var BatteryPercentageRemaining: Float? = null,
    var IllumMeasuredValue: Int? = null,
    var OccupancyState: Int? = null,
    var MotionSensorIntrusionIndication: Int? = null,
    var RelativeHumidity: Int? = null,
    var TempMeasuredValue: Float? = null,
    var StartUpOnOff: Int? = null,
    var ThermostatLocalTemperature: Float? = null,
    var ThermostatOutdoorTemperature: Float? = null,
    var ThermostatSystemMode: Int? = null,
    var ThermostatOccupiedHeatingSetpoint: Float? = null,
    var ThermostatUnoccupiedHeatingSetpoint: Float? = null,
    var ThermostatTemperatureDisplayMode: Int? = null,

    var ActivePower_User: Int? = null,// Dimmer用户设定
    var OnOffTransitionTime: Int? = null,// Dimmer
    var CurrentLiftPercentage: Int? = null,// WindowCovering
    var CurrentTiltPercentage: Int? = null,// WindowCovering
    var WindowCoveringType: Int? = null,// WindowCovering

    var ThermostatAwayMode: Int? = null,// 离家模式
    var ActivePower: Float? = null,// 功率
    var CurrentSummationDelivered: Float? = null,// 电量
    var BatteryVoltage: Float? = null,// 电池电压
    var ThermostatAntiFreezingTemperature: Int? = null,// 防结冰温度
    var ThermostatBoostModeTime: Int? = null,// 快速加热模式计时器
    var ThermostatKeypadLockout: Int? = null,

    var ExternalSwitchType: Int? = null,// 外部开关类型
    var FrequencyForPWM: Int? = null,// 频率
    var DimmingCurve: Int? = null,// 调光曲线
) {
    // There are 34 constants, one for each property field and none for deviceId. Each constant's
    // value matches its field name exactly, so a renamed field needs its constant renamed too.
    companion object {
        const val Property_OnOff = "OnOff"
        const val Property_CurrentLevel = "CurrentLevel"
        const val Property_CurrentSaturation = "CurrentSaturation"
        const val Property_CurrentHue = "CurrentHue"
        const val Property_ColorTemperature = "ColorTemperature"
        const val Property_ContactSwitchStatus = "ContactSwitchStatus"
        const val Property_BatteryPercentageRemaining = "BatteryPercentageRemaining"
        const val Property_IllumMeasuredValue = "IllumMeasuredValue"
        const val Property_OccupancyState = "OccupancyState"
        const val Property_MotionSensorIntrusionIndication = "MotionSensorIntrusionIndication"
        const val Property_RelativeHumidity = "RelativeHumidity"
        const val Property_TempMeasuredValue = "TempMeasuredValue"
        const val Property_StartUpOnOff = "StartUpOnOff"
        const val Property_ThermostatLocalTemperature = "ThermostatLocalTemperature"
        const val Property_ThermostatOutdoorTemperature = "ThermostatOutdoorTemperature"
        const val Property_ThermostatSystemMode = "ThermostatSystemMode"
        const val Property_ThermostatOccupiedHeatingSetpoint = "ThermostatOccupiedHeatingSetpoint"
        const val Property_ThermostatUnoccupiedHeatingSetpoint = "ThermostatUnoccupiedHeatingSetpoint"
        const val Property_ThermostatTemperatureDisplayMode = "ThermostatTemperatureDisplayMode"
        /**
         * ActivePower_User is an Int and sits in intProperties, while ActivePower further down is
         * a Float and sits in floatProperties. Do not merge the two keys when parsing values.
         */
        const val Property_ActivePower_User = "ActivePower_User"
        const val Property_OnOffTransitionTime = "OnOffTransitionTime"
        const val Property_CurrentLiftPercentage = "CurrentLiftPercentage"
        const val Property_CurrentTiltPercentage = "CurrentTiltPercentage"
        const val Property_WindowCoveringType = "WindowCoveringType"

        const val Property_ThermostatAwayMode = "ThermostatAwayMode"
        const val Property_ActivePower = "ActivePower"
        const val Property_CurrentSummationDelivered = "CurrentSummationDelivered"
        const val Property_BatteryVoltage = "BatteryVoltage"
        const val Property_ThermostatAntiFreezingTemperature = "ThermostatAntiFreezingTemperature"
        const val Property_ThermostatBoostModeTime = "ThermostatBoostModeTime"
        const val Property_ThermostatKeypadLockout = "ThermostatKeypadLockout"

        const val Property_ExternalSwitchType = "ExternalSwitchType"
        const val Property_FrequencyForPWM = "FrequencyForPWM"
        const val Property_DimmingCurve = "DimmingCurve"

        /**
         *  不包含属性："ActivePower";"CurrentSummationDelivered"; "BatteryVoltage"
         */
        val intProperties = arrayListOf<String>(
            "OnOff",
            "StartUpOnOff",
            "CurrentLevel",
            "CurrentHue",
            "CurrentSaturation",
            "ColorTemperature",
            "ContactSwitchStatus",
            "IllumMeasuredValue",
            "OccupancyState",
            "MotionSensorIntrusionIndication",
            "RelativeHumidity",
            "ThermostatSystemMode",
            "ThermostatTemperatureDisplayMode",
            "ActivePower_User", "OnOffTransitionTime", "CurrentLiftPercentage", "CurrentTiltPercentage", "WindowCoveringType",
            "ThermostatAwayMode", "ThermostatKeypadLockout", "ThermostatAntiFreezingTemperature", "ThermostatBoostModeTime",
            "ExternalSwitchType","FrequencyForPWM","DimmingCurve"
        )

        /**
         * The nine Float fields are listed here, and the 25 Int fields are listed in
         * intProperties. Every property field appears in exactly one of the two lists, matching
         * its declared Kotlin type. Both lists use string literals instead of the constants above,
         * so adding or renaming a field means updating its constant and the right list by hand.
         * Both are mutable ArrayLists shared through the companion object.
         */
        val floatProperties = arrayListOf<String>(
            "BatteryPercentageRemaining",
            "TempMeasuredValue",
            "ThermostatLocalTemperature",
            "ThermostatOutdoorTemperature",
            "ThermostatOccupiedHeatingSetpoint",
            "ThermostatUnoccupiedHeatingSetpoint",
            "CurrentSummationDelivered",
            "ActivePower",
            "BatteryVoltage"
        )
    }

}
