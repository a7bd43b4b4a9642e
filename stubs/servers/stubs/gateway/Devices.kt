// Part of the Zigbee gateway stand-in (see GatewayStandIn.kt): the sub-devices a gateway keeps in
// memory, their TSL (thing model) and the cluster services that change their properties.
package stubs.gateway

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** One TSL property: its identifier, kind ("int"/"float"), range and whether the app may write it. */
class PropSpec(val id: String, val name: String, val type: String, val min: Double, val max: Double, val writable: Boolean)

class SubDevice(
    val deviceID: String,
    val deviceType: String,
    val productId: String,
    var name: String,
    val specs: List<PropSpec>,
    val services: List<String>,
    val events: List<String> = emptyList(),
    initial: Map<String, Number>,
) {
    private val profile = "0104"
    var version = "1.0"
    var isFavorite = false
    var configType = ""
    val props = LinkedHashMap<String, Double>().apply { initial.forEach { (k, v) -> put(k, v.toDouble()) } }
    val bindings = LinkedHashSet<String>()
    var updating = false
    /** False once the device has dropped off the Zigbee network (the gateway answers binds to it with 6100). */
    var online = true

    fun spec(id: String) = specs.firstOrNull { it.id == id }

    /** Sets a property inside its range; returns true when the value changed. */
    fun set(id: String, value: Double): Boolean {
        val s = spec(id) ?: return false
        var v = value.coerceIn(s.min, s.max)
        if (s.type == "int") v = Math.round(v).toDouble()
        val old = props[id]
        props[id] = v
        return old != v
    }

    fun value(id: String): JsonElement {
        val v = props[id] ?: 0.0
        return if (spec(id)?.type == "float") com.google.gson.JsonPrimitive(v) else com.google.gson.JsonPrimitive(Math.round(v))
    }

    fun toJson(gwId: String): JsonObject = JsonObject().apply {
        addProperty("deviceID", deviceID)
        addProperty("deviceStatus", if (updating) "updating" else "online")
        addProperty("deviceType", deviceType)
        addProperty("productId", productId)
        addProperty("profile", profile)
        addProperty("version", version)
        addProperty("online", if (online) "1" else "0")
        addProperty("gwId", gwId)
        addProperty("manufacturer", "Meribee")
        addProperty("timestamp", System.currentTimeMillis().toString())
        addProperty("isAdded", true)
        addProperty("reason", "0")
        add("config", JsonObject().apply {
            addProperty("isFavorite", isFavorite)
            addProperty("name", name)
            addProperty("deviceType", configType)
        })
    }

    fun tsl(): JsonObject = JsonObject().apply {
        addProperty("deviceType", deviceType)
        addProperty("profile", profile)
        addProperty("productId", productId)
        add("properties", JsonArray().apply {
            specs.forEach { s ->
                add(JsonObject().apply {
                    addProperty("identifier", s.id)
                    addProperty("name", s.name)
                    addProperty("accessMode", if (s.writable) "rw" else "r")
                    addProperty("required", false)
                    add("dataType", JsonObject().apply {
                        addProperty("type", s.type)
                        add("specs", JsonObject().apply { addProperty("min", num(s.min, s.type)); addProperty("max", num(s.max, s.type)) })
                    })
                })
            }
        })
        add("services", JsonArray().apply {
            add(service("get", JsonArray().apply { specs.forEach { add(it.id) } }))
            if (specs.any { it.writable }) add(service("set", JsonArray().apply { specs.filter { it.writable }.forEach { add(it.id) } }))
            services.forEach { add(service(it, JsonArray().apply { paramsOf(it).forEach { p -> add(p) } })) }
        })
        add("events", JsonArray().apply {
            events.forEach { e ->
                add(JsonObject().apply {
                    addProperty("identifier", e); addProperty("name", e); addProperty("desc", e)
                    addProperty("method", "thing.event.$e.post"); addProperty("required", "false"); addProperty("type", "info")
                    add("outputData", JsonArray())
                })
            }
        })
    }

    private fun num(v: Double, type: String): Number = if (type == "float") v else Math.round(v)

    private fun service(id: String, input: JsonArray) = JsonObject().apply {
        addProperty("identifier", id); addProperty("name", id); addProperty("desc", id)
        addProperty("callType", "async"); addProperty("method", "thing.service.$id"); addProperty("required", false)
        add("inputData", input); add("outputData", JsonArray())
    }

    private fun paramsOf(service: String): List<String> = when {
        service.endsWith("ToLevelWithOnOff") -> listOf("Level", "TransitionTime")
        service.endsWith("ToColorTemperature") -> listOf("ColorTemperature", "TransitionTime")
        service.endsWith("ToHueAndSaturation") -> listOf("Hue", "Saturation", "TransitionTime")
        service.startsWith("WindowCoveringGoTo") -> listOf("Percentage")
        service == "BindRequest" || service == "UnbindRequest" -> listOf("DestDeviceIds")
        service.contains("Step") -> listOf("StepSize", "TransitionTime")
        else -> emptyList()
    }

    /**
     * Runs cluster service [name] with [params] on this device. Returns the code (200, or 400 when
     * the device has no such service / property) and the names of the properties it changed.
     */
    fun callService(name: String, params: JsonObject, knownIds: Set<String>): Pair<Int, List<String>> {
        val changed = ArrayList<String>()
        fun change(id: String, v: Double) { if (spec(id) != null && set(id, v)) changed.add(id) }
        fun p(key: String, def: Double) = params.get(key)?.takeIf { it.isJsonPrimitive }?.asDouble ?: def
        fun has(id: String) = spec(id) != null
        val level = props["CurrentLevel"] ?: 0.0
        val cct = props["ColorTemperature"] ?: 0.0
        val hue = props["CurrentHue"] ?: 0.0
        val ok = when (name) {
            "OnOffClusterOn" -> has("OnOff").also { change("OnOff", 1.0) }
            "OnOffClusterOff" -> has("OnOff").also { change("OnOff", 0.0) }
            "OnOffClusterToggle" -> has("OnOff").also { change("OnOff", if (props["OnOff"] == 1.0) 0.0 else 1.0) }
            "LevelControlClusterMoveToLevelWithOnOff" -> has("CurrentLevel").also {
                val l = p("Level", level)
                if (l <= 0) change("OnOff", 0.0) else { change("CurrentLevel", l); change("OnOff", 1.0) }
            }
            "LevelControlClusterStepUp", "LevelControlClusterMoveUpWithOnOff" ->
                has("CurrentLevel").also { change("CurrentLevel", level + p("StepSize", 10.0)); change("OnOff", 1.0) }
            "LevelControlClusterStepDown", "LevelControlClusterMoveDownWithOnOff" ->
                has("CurrentLevel").also { change("CurrentLevel", level - p("StepSize", 10.0)) }
            "ControlClusterMoveToColorTemperature" -> has("ColorTemperature").also { change("ColorTemperature", p("ColorTemperature", cct)); change("OnOff", 1.0) }
            "ColorControlClusterStepColorTemperatureUp", "ColorControlClusterMoveColorTemperatureUp" ->
                has("ColorTemperature").also { change("ColorTemperature", cct + p("StepSize", 500.0)) }
            "ColorControlClusterStepColorTemperatureDown", "ColorControlClusterMoveColorTemperatureDown" ->
                has("ColorTemperature").also { change("ColorTemperature", cct - p("StepSize", 500.0)) }
            "ControlClusterMoveToHueAndSaturation" -> has("CurrentHue").also {
                change("CurrentHue", p("Hue", hue)); change("CurrentSaturation", p("Saturation", props["CurrentSaturation"] ?: 0.0)); change("OnOff", 1.0)
            }
            "ColorControlClusterStepHueUp", "ColorControlClusterMoveHueUp" -> has("CurrentHue").also { change("CurrentHue", (hue + p("StepSize", 30.0)) % 360) }
            "ColorControlClusterStepHueDown", "ColorControlClusterMoveHueDown" -> has("CurrentHue").also { change("CurrentHue", (hue - p("StepSize", 30.0) + 360) % 360) }
            "LevelControlClusterMoveStop", "ColorControlClusterMoveColorTemperatureStop", "ColorControlClusterMoveHueStop" -> has("CurrentLevel")
            "WindowCoveringStop" -> has("CurrentLiftPercentage")
            "DeviceIdentify" -> true
            "BindRequest", "UnbindRequest" -> name in services && params.get("DestDeviceIds")?.isJsonArray == true && run {
                val ids = params.getAsJsonArray("DestDeviceIds").map { it.asString }
                if (ids.any { it !in knownIds }) false
                else { if (name == "BindRequest") bindings.addAll(ids) else bindings.removeAll(ids.toSet()); true }
            }
            "BindTableRequest" -> name in services
            else -> {
                val m = Regex("WindowCoveringGoTo(Lift|Tilt)Percentage(\\d*)").matchEntire(name)
                if (m == null) false else {
                    val prop = "Current${m.groupValues[1]}Percentage"
                    has(prop).also { change(prop, m.groupValues[2].toDoubleOrNull() ?: p("Percentage", props[prop] ?: 0.0)) }
                }
            }
        }
        // A metered light draws its rated power (ActivePower_User) scaled by its level while on.
        if (has("ActivePower_User") && ("OnOff" in changed || "CurrentLevel" in changed))
            change("ActivePower", (props["OnOff"] ?: 0.0) * (props["ActivePower_User"] ?: 0.0) * (props["CurrentLevel"] ?: 0.0) / 100)
        return (if (ok) 200 else 400) to changed
    }
}

/** The sub-devices of a new gateway: one or more of each kind the app's screens handle. */
object DeviceCatalog {
    private fun int(id: String, min: Number, max: Number, w: Boolean = false) = PropSpec(id, id, "int", min.toDouble(), max.toDouble(), w)
    private fun flt(id: String, min: Number, max: Number, w: Boolean = false) = PropSpec(id, id, "float", min.toDouble(), max.toDouble(), w)
    private val onOff = listOf("OnOffClusterOn", "OnOffClusterOff", "OnOffClusterToggle", "DeviceIdentify")
    private val level = listOf("LevelControlClusterMoveToLevelWithOnOff", "LevelControlClusterStepUp", "LevelControlClusterStepDown",
        "LevelControlClusterMoveUpWithOnOff", "LevelControlClusterMoveDownWithOnOff", "LevelControlClusterMoveStop")
    private val cct = listOf("ControlClusterMoveToColorTemperature", "ColorControlClusterStepColorTemperatureUp",
        "ColorControlClusterStepColorTemperatureDown", "ColorControlClusterMoveColorTemperatureUp",
        "ColorControlClusterMoveColorTemperatureDown", "ColorControlClusterMoveColorTemperatureStop")
    private val hue = listOf("ControlClusterMoveToHueAndSaturation", "ColorControlClusterStepHueUp", "ColorControlClusterStepHueDown",
        "ColorControlClusterMoveHueUp", "ColorControlClusterMoveHueDown", "ColorControlClusterMoveHueStop")
    private val battery = listOf(flt("BatteryPercentageRemaining", 0, 100))
    private val energy = listOf(flt("ActivePower", 0, 3600), flt("CurrentSummationDelivered", 0, 1000000))
    private val lightBase = listOf(int("OnOff", 0, 1, true), int("StartUpOnOff", 0, 255, true), int("OnOffTransitionTime", 0, 100, true))

    fun colourLight(id: String) = SubDevice(id, "010d", "HK-ZD-RGBCCT-A", "Colour light",
        lightBase + listOf(int("CurrentLevel", 1, 100, true), int("CurrentHue", 0, 360, true), int("CurrentSaturation", 0, 100, true),
            int("ColorTemperature", 2200, 6500, true)), onOff + level + cct + hue,
        initial = mapOf("OnOff" to 1, "StartUpOnOff" to 1, "OnOffTransitionTime" to 5, "CurrentLevel" to 80, "CurrentHue" to 30,
            "CurrentSaturation" to 60, "ColorTemperature" to 4000))

    fun dimmableLight(id: String, name: String = "Dimmable light") = SubDevice(id, "0101", "HK-ZD-DIM-A", name,
        lightBase + energy + listOf(int("CurrentLevel", 1, 100, true), int("ActivePower_User", 0, 400, true), int("DimmingCurve", 0, 18, true),
            int("ExternalSwitchType", 0, 2, true), int("FrequencyForPWM", 1, 65535, true)), onOff + level,
        initial = mapOf("OnOff" to 0, "StartUpOnOff" to 0, "OnOffTransitionTime" to 10, "CurrentLevel" to 50, "ActivePower" to 0.0,
            "CurrentSummationDelivered" to 0.0, "ActivePower_User" to 60, "DimmingCurve" to 0, "ExternalSwitchType" to 0, "FrequencyForPWM" to 1000))

    fun socket(id: String, name: String = "Socket") = SubDevice(id, "0051", "HK-LN-SOCKET-A", name,
        listOf(int("OnOff", 0, 1, true), int("StartUpOnOff", 0, 255, true)) + energy, onOff,
        initial = mapOf("OnOff" to 1, "StartUpOnOff" to 1, "ActivePower" to 12.5, "CurrentSummationDelivered" to 0.0))

    fun curtain(id: String) = SubDevice(id, "0202", "HK-CURTAIN-A", "Curtain",
        listOf(int("CurrentLiftPercentage", 0, 100, true), int("CurrentTiltPercentage", 0, 100, true), int("WindowCoveringType", 0, 9)),
        listOf("WindowCoveringGoToLiftPercentage", "WindowCoveringGoToTiltPercentage", "WindowCoveringGoToLiftPercentage0",
            "WindowCoveringGoToLiftPercentage100", "WindowCoveringGoToTiltPercentage0", "WindowCoveringGoToTiltPercentage100", "WindowCoveringStop"),
        initial = mapOf("CurrentLiftPercentage" to 40, "CurrentTiltPercentage" to 0, "WindowCoveringType" to 0))

    /** A 4-gang wall switch: four endpoints <ieee>-1 .. <ieee>-4 of one device. */
    fun wallSwitch4(ieee: String) = (1..4).map { ep ->
        SubDevice("$ieee-$ep", "0103", "HK-SWITCH-4-A", "Wall switch", listOf(int("OnOff", 0, 1, true)),
            onOff + listOf("BindRequest", "UnbindRequest", "BindTableRequest"), listOf("ShortPressEvent", "LongPressStartEvent"),
            initial = mapOf("OnOff" to 0))
    }

    fun thermostat(id: String) = SubDevice(id, "0301", "HK-THERMOSTAT-A", "Thermostat",
        listOf(flt("ThermostatLocalTemperature", -10, 50), flt("ThermostatOutdoorTemperature", -30, 50), int("ThermostatSystemMode", 0, 9, true),
            flt("ThermostatOccupiedHeatingSetpoint", 5, 35, true), flt("ThermostatUnoccupiedHeatingSetpoint", 5, 35, true),
            int("ThermostatTemperatureDisplayMode", 0, 1, true), int("ThermostatAwayMode", 1, 2, true), int("ThermostatKeypadLockout", 0, 1, true)),
        emptyList(),
        initial = mapOf("ThermostatLocalTemperature" to 20.5, "ThermostatOutdoorTemperature" to 8.0, "ThermostatSystemMode" to 4,
            "ThermostatOccupiedHeatingSetpoint" to 21.0, "ThermostatUnoccupiedHeatingSetpoint" to 16.0, "ThermostatTemperatureDisplayMode" to 0,
            "ThermostatAwayMode" to 2, "ThermostatKeypadLockout" to 0))

    fun valve(id: String) = SubDevice(id, "0301", "HK-TRV-A", "Radiator valve",
        battery + listOf(flt("BatteryVoltage", 0, 5), flt("ThermostatLocalTemperature", -10, 50), int("ThermostatSystemMode", 0, 9, true),
            flt("ThermostatOccupiedHeatingSetpoint", 5, 35, true), int("ThermostatAntiFreezingTemperature", 0, 15, true),
            int("ThermostatBoostModeTime", 0, 900, true), int("ThermostatKeypadLockout", 0, 1, true),
            flt("ThermostatUnoccupiedHeatingSetpoint", 5, 35, true), int("ThermostatAwayMode", 0, 2, true), int("ThermostatTemperatureDisplayMode", 0, 1, true)),
        emptyList(),
        initial = mapOf("BatteryPercentageRemaining" to 86.0, "BatteryVoltage" to 2.9, "ThermostatLocalTemperature" to 19.0, "ThermostatSystemMode" to 4,
            "ThermostatOccupiedHeatingSetpoint" to 20.0, "ThermostatAntiFreezingTemperature" to 7, "ThermostatBoostModeTime" to 300, "ThermostatKeypadLockout" to 0,
            "ThermostatUnoccupiedHeatingSetpoint" to 16.0, "ThermostatAwayMode" to 0, "ThermostatTemperatureDisplayMode" to 0))

    fun door(id: String) = SubDevice(id, "04e2", "HK-SENSOR-DOOR-A", "Door sensor", battery + int("ContactSwitchStatus", 0, 1), emptyList(),
        initial = mapOf("ContactSwitchStatus" to 0, "BatteryPercentageRemaining" to 92.0))

    fun motion(id: String) = SubDevice(id, "04e1", "HK-SENSOR-PIR-A", "Motion sensor", battery + int("MotionSensorIntrusionIndication", 0, 1), emptyList(),
        initial = mapOf("MotionSensorIntrusionIndication" to 0, "BatteryPercentageRemaining" to 77.0))

    fun occupancy(id: String) = SubDevice(id, "0107", "HK-SENSOR-OC-A", "Occupancy sensor", listOf(int("OccupancyState", 0, 1)), emptyList(),
        initial = mapOf("OccupancyState" to 1))

    fun illumination(id: String) = SubDevice(id, "0106", "HK-SENSOR-LUX-A", "Illumination sensor", battery + int("IllumMeasuredValue", 0, 100000), emptyList(),
        initial = mapOf("IllumMeasuredValue" to 320, "BatteryPercentageRemaining" to 64.0))

    fun humidity(id: String) = SubDevice(id, "9901", "HK-SENSOR-HUM-A", "Humidity sensor", battery + int("RelativeHumidity", 0, 100), emptyList(),
        initial = mapOf("RelativeHumidity" to 48, "BatteryPercentageRemaining" to 81.0))

    fun temperature(id: String) = SubDevice(id, "0302", "HK-SENSOR-TEMP-A", "Temperature sensor", battery + flt("TempMeasuredValue", -40, 80), emptyList(),
        initial = mapOf("TempMeasuredValue" to 21.4, "BatteryPercentageRemaining" to 88.0))

    fun fourInOne(id: String) = SubDevice(id, "0107", "HK-SENSOR-4IN1-A", "4-in-1 sensor",
        battery + listOf(int("OccupancyState", 0, 1), int("IllumMeasuredValue", 0, 100000), flt("TempMeasuredValue", -40, 80), int("RelativeHumidity", 0, 100),
            int("MotionSensorIntrusionIndication", 0, 1)),
        emptyList(), initial = mapOf("OccupancyState" to 0, "MotionSensorIntrusionIndication" to 0, "IllumMeasuredValue" to 150, "TempMeasuredValue" to 22.1, "RelativeHumidity" to 45,
            "BatteryPercentageRemaining" to 95.0))

    fun meter(id: String) = SubDevice(id, "0007", "HK-METER-A", "Energy meter", energy, emptyList(),
        initial = mapOf("ActivePower" to 230.0, "CurrentSummationDelivered" to 0.0))

    fun greenPowerSwitch(id: String) = SubDevice(id, "0006", "HK-GP-SWITCH-A", "Green power switch", emptyList(), emptyList(),
        listOf("ShortPressEvent", "ShortPress2of2Event"), initial = emptyMap())

    /** The main gateway's devices. */
    fun mainSet(): List<SubDevice> = listOf(
        colourLight("00158D0001A2B301-1"), dimmableLight("00158D0001A2B302-1"), socket("00158D0001A2B303-1"), curtain("00158D0001A2B304-1"),
    ) + wallSwitch4("00158D0001A2B305") + listOf(
        thermostat("00158D0001A2B306-1"), valve("00158D0001A2B307-1"), door("00158D0001A2B308-1"), motion("00158D0001A2B309-1"),
        occupancy("00158D0001A2B30A-1"), illumination("00158D0001A2B30B-1"), humidity("00158D0001A2B30C-1"),
        temperature("00158D0001A2B30D-1"), fourInOne("00158D0001A2B30E-1"), meter("00158D0001A2B30F-1"),
    )

    /** Devices in range but not yet joined, handed out one per join window (type 1: Zigbee, 3: green power). */
    fun joinPool(): MutableList<Pair<String, SubDevice>> = mutableListOf(
        "1" to dimmableLight("00158D0001A2B3A1-1", "New light"),
        "1" to socket("00158D0001A2B3A2-1", "New socket"),
        "3" to greenPowerSwitch("01ABCDEF-1"),
    )
}

fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
