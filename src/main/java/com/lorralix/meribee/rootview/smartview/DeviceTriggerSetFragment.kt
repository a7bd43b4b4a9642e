/*
 * Lets the user add or edit one device trigger for a scene. It reads the device id, service
 * identifier and add flag from the arguments, then either builds a new trigger or takes the one
 * already held in the companion object, and shapes the screen around that identifier. Property
 * triggers get a compare-mode radio group and either a brightness seek bar or a numeric field
 * bounded by min and max. Button-press triggers are switched to the event method. Controls write
 * straight into the shared trigger; doSave checks numeric input, posts the trigger on EventBus as
 * an add or edit, and pops back to sceneAdd, while remove posts a delete the same way.
 */
package com.lorralix.meribee.rootview.smartview

import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar

import androidx.navigation.fragment.findNavController

import com.google.gson.JsonObject
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.DeviceType
import com.lorralix.meribee.bean.GenericType
import com.lorralix.meribee.bean.SensorType
import com.lorralix.meribee.bean.Tsl
import com.lorralix.meribee.bean.TslManager
import com.lorralix.meribee.bean.mqttpub.Trigger
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.databinding.FragmentActionBinding
import com.lorralix.meribee.event.TriggerEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DeviceTypeUtils
import com.lorralix.meribee.utils.ToastUtil
import com.lorralix.meribee.visible

import kotlin.math.roundToInt

import org.greenrobot.eventbus.EventBus

class DeviceTriggerSetFragment : BaseFragment() {

    lateinit var binding: FragmentActionBinding


    /**
     * Filled from the arguments in initCreate; a missing key yields false or an empty string, so
     * an empty deviceId reaches every DeviceManager lookup unchanged.
     */
    var isAdd: Boolean = false
    var serviceIdentifier: String = ""
    var deviceId: String = ""

    /**
     * Holds the parsed value only in edit mode, where the set methods copy the stored propValue
     * into it.
     */
    var currentValue1: Int = 0
    var currentValue2: Int = 0
    /**
     * Bounds for the numeric field, set by the set methods and checked inclusively in doSave; they
     * stay 0 until one of those methods runs.
     */
    var max: Int = 0
    var min: Int = 0


    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentActionBinding.inflate(inflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        // Comparing with true turns a null arguments bundle into false, so a fragment opened
        // without arguments behaves as edit mode.
        isAdd = arguments?.getBoolean("isAdd", false) == true
        serviceIdentifier = arguments?.getString("serviceIdentifier", "") ?: ""
        deviceId = arguments?.getString("deviceId", "") ?: ""
    }

    override fun initView() {
        super.initView()
        initToolbar(binding.headView.toolBar)

        // Four-in-one sensors take their icon from the sensorType argument rather than from the
        // device picture.
        if (DeviceTypeUtils.getSensorType(DeviceManager.getDevice(deviceId)) == SensorType.Sensor4In1) {
            // A missing key reads as 0 and so shows the motion icon; values other than 0 to 3
            // leave the icon unset.
            when (arguments?.getInt("sensorType") ?: 0) {
                0 -> binding.icon.setImageResource(R.mipmap.sensor_motion)
                1 -> binding.icon.setImageResource(R.mipmap.sensor_temperature)
                2 -> binding.icon.setImageResource(R.mipmap.sensor_humidity)
                3 -> binding.icon.setImageResource(R.mipmap.sensor_illumination)
            }
        } else {
            binding.icon.setImageResource(DeviceTypeUtils.getDevicePic(DeviceManager.getDevice(deviceId),true))
        }

        binding.name.text = DeviceNameUtils.getDeviceName(deviceId, requireContext())
        if (isAdd) {
            binding.headView.title.setText(R.string.add_trigger)
            val deviceProperty = DevicePropertyManager.getDeviceProperty(deviceId)
            // Starts from an OnOff property trigger with "==" whose value is the device's
            // CurrentLevel, for example "60", or "100" when no property is cached; each branch
            // below overrides identifier and value, and an identifier not listed keeps these
            // defaults.
            trigger = Trigger("device", deviceId, Trigger.Method.property, "OnOff", "==", "${deviceProperty?.CurrentLevel ?: 100}")
            when (serviceIdentifier) {
                "OccupancyState" -> {
                    // intValue comes from the caller and is stored as text, so a state such as
                    // occupied or open arrives here already chosen.
                    val intValue = arguments?.getInt("intValue", 0)
                    trigger?.propIdentifier = "OccupancyState"
                    trigger?.propValue = "$intValue"
                }

                "MotionSensorIntrusionIndication" -> {
                    val intValue = arguments?.getInt("intValue", 0)
                    trigger?.propIdentifier = "MotionSensorIntrusionIndication"
                    trigger?.propValue = "$intValue"
                }

                "TempMeasuredValue" -> {
                    trigger?.propIdentifier = "TempMeasuredValue"
                    trigger?.propValue = "0"
                }

                "RelativeHumidity" -> {
                    trigger?.propIdentifier = "RelativeHumidity"
                    trigger?.propValue = "0"
                }

                "IllumMeasuredValue" -> {
                    trigger?.propIdentifier = "IllumMeasuredValue"
                    trigger?.propValue = "1"
                }

                "ThermostatSystemMode" -> {
                    val intValue = arguments?.getInt("intValue", 0)
                    trigger?.propIdentifier = "ThermostatSystemMode"
                    trigger?.propValue = "$intValue"
                }

                "ThermostatLocalTemperature" -> {
                    trigger?.propIdentifier = "ThermostatLocalTemperature"
                    trigger?.propValue = "0"
                }

                "ThermostatOutdoorTemperature" -> {
                    trigger?.propIdentifier = "ThermostatOutdoorTemperature"
                    trigger?.propValue = "0"
                }

                "ThermostatAwayMode" -> {
                    trigger?.propIdentifier = "ThermostatAwayMode"
                    val intValue = arguments?.getInt("intValue", 0)
                    trigger?.propValue = "$intValue"
                }

                "OnOffClusterOn" -> {
                    trigger?.propIdentifier = "OnOff"
                    trigger?.propValue = "1"
                }

                "OnOffClusterOff" -> {
                    trigger?.propIdentifier = "OnOff"
                    trigger?.propValue = "0"
                }

                "LevelControlClusterMoveToLevelWithOnOff" -> {
                    // Brightness starts at the device's cached level, so the seek bar set up later
                    // in setBrView opens at the same number.
                    trigger?.propIdentifier = "CurrentLevel"
                    val deviceProperty = DevicePropertyManager.getDeviceProperty(deviceId)
                    trigger?.propValue = "${deviceProperty?.CurrentLevel ?: 100}"
                }

                "LongPressStartEvent" -> {
                    val intValue = arguments?.getInt("intValue", 0)
                    // Press events switch the method to event and carry intValue as the button id
                    // that later picks the label, such as 1 for top left.
                    trigger?.method = Trigger.Method.event
                    trigger?.event = "LongPressStartEvent"
                    trigger?.eventParams = Trigger.EventParams(intValue)
                }

                "ShortPressEvent" -> {
                    val intValue = arguments?.getInt("intValue", 0)
                    trigger?.method = Trigger.Method.event
                    trigger?.event = "ShortPressEvent"
                    trigger?.eventParams = Trigger.EventParams(intValue)
                }

                "ContactSwitchStatus" -> {
                    val intValue = arguments?.getInt("intValue", 0)
                    trigger?.propIdentifier = "ContactSwitchStatus"
                    trigger?.propValue = "$intValue"
                }
            }
            //支持手动触发  value_changed_by_user
            val deviceType = DeviceTypeUtils.getDeviceType(DeviceManager.getDevice(deviceId))
            // Only property triggers on lights, or on generic devices typed as sockets, start with
            // "false", which stands for the automatic mode in initTriggerMethod.
            if (trigger?.method==Trigger.Method.property){
                if (deviceType == DeviceType.LIGHT) {
                    trigger?.propValueChangedByUser="false"
                }else if (deviceType == DeviceType.GENERIC&& DeviceTypeUtils.getGenericType(DeviceManager.getDevice(deviceId))== GenericType.SOCKET){
                    trigger?.propValueChangedByUser="false"
                }
            }
        } else {
            binding.headView.title.setText(R.string.edit_trigger)
            binding.remove.visible()
        }

        println("trigger?.method ==${trigger?.method}")
        // Shows the manual or automatic row in both add and edit mode, but only for the same light
        // and socket devices as above.
        if (trigger?.method == Trigger.Method.property){
            val deviceType = DeviceTypeUtils.getDeviceType(DeviceManager.getDevice(deviceId))
            if (deviceType == DeviceType.LIGHT) {
                initTriggerMethod()
            }else if (deviceType == DeviceType.GENERIC&& DeviceTypeUtils.getGenericType(DeviceManager.getDevice(deviceId))== GenericType.SOCKET){
                initTriggerMethod()
            }
        }

        // Sets the label and controls from serviceIdentifier; "OnOff" and "CurrentLevel" are
        // handled only here and not when a new trigger is built, so in practice they matter only
        // in edit mode.
        when (serviceIdentifier) {
            "ThermostatSystemMode" -> {
                // Needs trigger to be set; a null propValue counts as 0, and codes other than 0,
                // 1, 4, 8 and 9 leave the label as it is.
                when (trigger!!.propValue?.toInt() ?: 0) {
                    0 -> binding.state.setText(R.string.changed_to_off)
                    1 -> binding.state.setText(R.string.changed_to_auto)
                    4 -> binding.state.setText(R.string.changed_to_manual)
                    8 -> binding.state.setText(R.string.changed_to_dry)
                    9 -> binding.state.setText(R.string.changed_to_sleep)
                }
                // These discrete-state branches show no value control, so in edit mode the done
                // button is hidden and only remove is left.
                if (!isAdd) binding.headView.done.gone()
            }

            "ThermostatOutdoorTemperature" -> {
                binding.state.setText(R.string.floor_temperature_changed)
                setThermostatTemperature()
            }

            "ThermostatLocalTemperature" -> {
                binding.state.setText(R.string.room_temperature_changed)
                setThermostatTemperature()
            }

            "MotionSensorIntrusionIndication" -> {
                // The elvis operator binds tighter than ==, so this reads as (propValue?.toInt()
                // ?: 0) == 0 and a null value counts as the not-alarmed state.
                if (trigger!!.propValue?.toInt() ?: 0 == 0) {
                    binding.state.setText(R.string.turned_not_alarmed)
                } else {
                    binding.state.setText(R.string.turned_alarmed)
                }
                if (!isAdd) binding.headView.done.gone()
            }

            "OccupancyState" -> {
                if (trigger!!.propValue?.toInt() ?: 0 == 0) {
                    binding.state.setText(R.string.turned_unoccupied)
                } else {
                    binding.state.setText(R.string.turned_occupied)
                }
                if (!isAdd) binding.headView.done.gone()
            }

            "ContactSwitchStatus" -> {
                if (trigger!!.propValue?.toInt() ?: 0 == 0) {
                    binding.state.setText(R.string.turned_closed)
                } else {
                    binding.state.setText(R.string.turned_open)
                }
                if (!isAdd) binding.headView.done.gone()
            }

            "ThermostatAwayMode" -> {
                when (trigger!!.propValue?.toInt() ?: 0) {
                    1 -> binding.state.setText(R.string.changed_to_away)
                    2 -> binding.state.setText(R.string.changed_to_forced)
                }
                if (!isAdd) binding.headView.done.gone()
            }

            "TempMeasuredValue" -> {
                binding.state.setText(R.string.temperature_changed)
                setTemperature()
            }

            "RelativeHumidity" -> {
                binding.state.setText(R.string.humidity_changed)
                setHumidity()
            }

            "IllumMeasuredValue" -> {
                binding.state.setText(R.string.illuminance_changed)
                setIllum()
            }

            "OnOff" -> {
                if (trigger!!.propValue?.toInt() ?: 0 == 0) {
                    binding.state.setText(R.string.turned_off)
                } else {
                    binding.state.setText(R.string.turned_on)
                }
            }

            "OnOffClusterOn" -> binding.state.setText(R.string.turned_on)
            "OnOffClusterOff" -> binding.state.setText(R.string.turned_off)
            "CurrentLevel" -> {
                binding.state.setText(R.string.brightness_changed)
                setBrView()
            }

            "LevelControlClusterMoveToLevelWithOnOff" -> {
                binding.state.setText(R.string.brightness_changed)
                setBrView()
            }

            "LongPressStartEvent" -> {
                // Clears the property fields so that an event trigger carries only the event name
                // and its params; this runs in both add and edit mode.
                trigger?.propIdentifier = null
                trigger?.propValue = null
                trigger?.compareMode = null

                // Button ids 1 to 4 pick the label; for id 4 a single-key switch uses the plain
                // button text instead of the top right position, and other ids leave the label
                // unset.
                trigger!!.eventParams?.id?.let {
                    when (it) {
                        1 -> binding.state.setText(R.string.top_left_hold)
                        2 -> binding.state.setText(R.string.bottom_left_hold)
                        3 -> binding.state.setText(R.string.bottom_right_hold)
                        4 -> {
                            val config: Device.Config? = DeviceManager.getDevice(deviceId)?.config
                            if (config?.deviceType == Device.Config.CREATOR.SWITCH_KEY_1)
                                binding.state.setText(R.string.button_hold)
                            else
                                binding.state.setText(R.string.top_right_hold)
                        }
                    }
                }
                if (!isAdd) binding.headView.done.gone()
            }

            "ShortPressEvent" -> {
                trigger?.propIdentifier = null
                trigger?.propValue = null
                trigger?.compareMode = null

                trigger!!.eventParams?.id?.let {
                    when (it) {
                        1 -> binding.state.setText(R.string.top_left_pressed)
                        2 -> binding.state.setText(R.string.bottom_left_pressed)
                        3 -> binding.state.setText(R.string.bottom_right_pressed)
                        4 -> {
                            val config: Device.Config? = DeviceManager.getDevice(deviceId)?.config
                            if (config?.deviceType == Device.Config.CREATOR.SWITCH_KEY_1)
                                binding.state.setText(R.string.button_pressed)
                            else
                                binding.state.setText(R.string.top_right_pressed)
                        }
                    }
                }
                if (!isAdd) binding.headView.done.gone()
            }
        }
        // Done validates and posts through doSave; it is hidden for the discrete states in edit
        // mode.
        binding.headView.done.setOnClickListener {
            doSave()
        }
        binding.remove.setOnClickListener {
            // Posts the current shared trigger for deletion and returns to sceneAdd without saving
            // any unsaved changes.
            EventBus.getDefault().post(TriggerEvent(trigger, "TriggerDelete"))
            findNavController().popBackStack(R.id.sceneAdd, false)
        }
        // Each radio writes its operator straight into the shared trigger; a checkedId not listed
        // leaves compareMode unchanged.
        binding.llCompare.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.more -> {
                    trigger?.compareMode = ">"
                }

                R.id.moreEqual -> {
                    trigger?.compareMode = ">="
                }

                R.id.less -> {
                    trigger?.compareMode = "<"
                }

                R.id.lessEqual -> {
                    trigger?.compareMode = "<="
                }

                R.id.equal -> {
                    trigger?.compareMode = "=="
                }
            }

        }
        // Runs after the listener is attached, so checking the stored radio also writes the same
        // operator back; with a null mode, as for press events, no radio is checked.
        setCompareView()
    }

    /**
     * 触发方式选择手动或者自动
     */
    private fun initTriggerMethod() {
        // Shows the row that chooses whether the trigger fires only on manual changes or on all
        // changes; the mode is kept as the text "true" or "false" in propValueChangedByUser.
        binding.rlTriggerMethod.visible()
        binding.triggerMethodTip.visible()
        // Null or empty values are normalized to "false" first, so the toggle below always flips
        // between the two known strings.
        if (trigger?.propValueChangedByUser == null||trigger?.propValueChangedByUser == ""){
            trigger?.propValueChangedByUser = "false"
        }
        if (trigger?.propValueChangedByUser == "true") {
            binding.triggerMethodTip.setText(R.string.trigger_manually_tip)
            binding.triggerMethod.setText(R.string.manually)
        }else{
            binding.triggerMethodTip.setText(R.string.trigger_auto_tip)
            binding.triggerMethod.setText(R.string.all)
        }
        // Each tap flips the flag and refreshes both texts; the change is written to the shared
        // trigger at once and is posted only through doSave.
        binding.rlTriggerMethod.setOnClickListener {
            if (trigger?.propValueChangedByUser == "true") {
                trigger?.propValueChangedByUser="false"
            }else {
                trigger?.propValueChangedByUser="true"
            }
            if (trigger?.propValueChangedByUser == "true") {
                binding.triggerMethodTip.setText(R.string.trigger_manually_tip)
                binding.triggerMethod.setText(R.string.manually)
            }else{
                binding.triggerMethodTip.setText(R.string.trigger_auto_tip)
                binding.triggerMethod.setText(R.string.all)
            }
        }
    }

    /**
     * Thermostat temperatures use a fixed range of -273 to 328 with no TSL lookup, and a signed
     * number keyboard so that negative values can be typed.
     */
    private fun setThermostatTemperature() {

        binding.llCompare.visible()
        binding.rlValueSet.visible()
        binding.unitText.setText(R.string.unit_temperature)
        min = -273
        max = 328
        binding.rangeTv.setText(getString(R.string.range_value) + " " + min + "~" + max)
        binding.editValue.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
        if (isAdd) {
            initIllum(0)
        } else {
            // In edit mode a null stored value falls back to 5; a value that is not an integer
            // would make toInt throw here.
            val value1 = trigger!!.propValue?.toInt() ?: 5
            currentValue1 = value1
            initIllum(value1)
        }
    }

    /**
     * Illuminance starts with a default range of 1 to 3576000, which the device's TSL spec can
     * replace; a new trigger starts at 1.
     */
    private fun setIllum() {
        binding.llCompare.visible()
        binding.rlValueSet.visible()
        binding.unitText.setText(R.string.unit_lux)

        min = 1
        max = 3576000
        binding.rangeTv.setText(getString(R.string.range_value) + " " + "1~3576000")
        val tsl: Tsl? = TslManager.getTsl(deviceId)
        if (tsl != null) {
            for (p: com.lorralix.meribee.bean.Property in tsl.properties) {
                if (p.identifier == "IllumMeasuredValue") {
                    val asJsonObject: JsonObject = p.dataType.specs
                    // The TSL property spec supplies max as an int and min as an int, and the
                    // range label is rewritten to match.
                    max = asJsonObject.get("max").asInt
                    try {
                        min = asJsonObject.get("min").asInt
                    } catch (e: Exception) {
                        // If reading min as an int throws, it is read as a double and truncated by
                        // toInt, so 1.9 becomes 1.
                        min = asJsonObject.get("min").asDouble.toInt()
                    }
                    binding.rangeTv.setText(getString(R.string.range_value) + " " + min + "~" + max)
                }
            }
        }
        if (isAdd) {
            initIllum(1)
        } else {
            val value1 = trigger!!.propValue?.toInt() ?: 100
            currentValue1 = value1
            initIllum(value1)
        }
    }

    /**
     * Only fills the text field, and is used for every numeric identifier; the typed text reaches
     * the trigger only when doSave parses it.
     */
    private fun initIllum(value1: Int) {
        binding.editValue.setText("$value1")
    }

    /**
     * Humidity defaults to 1 to 100; a new trigger starts the field at 0, and edit mode falls back
     * to 100 when no value is stored.
     */
    private fun setHumidity() {
        binding.llCompare.visible()
        binding.rlValueSet.visible()
        binding.unitText.setText("%")

        min = 1
        max = 100
        binding.rangeTv.setText(getString(R.string.range_value) + " " + min + "~" + max)
        val tsl: Tsl? = TslManager.getTsl(deviceId)
        if (tsl != null) {
            for (p: com.lorralix.meribee.bean.Property in tsl.properties) {
                if (p.identifier == "RelativeHumidity") {
                    val asJsonObject: JsonObject = p.dataType.specs
                    // roundToInt rounds ties upward, so spec bounds of 0.5 and 99.6 become 1 and
                    // 100.
                    max = asJsonObject.get("max").asFloat.roundToInt()
                    min = asJsonObject.get("min").asFloat.roundToInt()
                    binding.rangeTv.setText(getString(R.string.range_value) + " " + min + "~" + max)
                }
            }
        }
        if (isAdd) {
            initIllum(0)
        } else {
            val value1 = trigger!!.propValue?.toInt() ?: 100
            currentValue1 = value1
            initIllum(value1)
        }
    }

    /**
     * Air temperature starts with -273 to 328, which the device's TempMeasuredValue spec may
     * replace; for example, specs of -40.0 and 125.0 give a range of -40 to 125.
     */
    private fun setTemperature() {
        binding.llCompare.visible()
        binding.rlValueSet.visible()
        binding.unitText.setText(getString(R.string.unit_temperature))

        binding.rangeTv.setText(getString(R.string.range_value) + " -273~328")
        min = -273
        max = 328
        binding.editValue.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED

        val tsl: Tsl? = TslManager.getTsl(deviceId)
        if (tsl != null) {
            for (p: com.lorralix.meribee.bean.Property in tsl.properties) {
                if (p.identifier == "TempMeasuredValue") {
                    val asJsonObject: JsonObject = p.dataType.specs
                    max = asJsonObject.get("max").asFloat.roundToInt()
                    min = asJsonObject.get("min").asFloat.roundToInt()
                    binding.rangeTv.setText(getString(R.string.range_value) + " " + min + "~" + max)
                }
            }
        }
        if (isAdd) {
            initIllum(0)
        } else {
            val value1 = trigger!!.propValue?.toInt() ?: 100
            currentValue1 = value1
            initIllum(value1)
        }
    }

    /**
     * 保存触发器
     */
    private fun doSave() {
        // Only the five numeric identifiers are checked: empty or non-integer text, or a value
        // outside min to max inclusive, shows the out-of-range toast and returns without posting.
        // For example, with -273 to 328, 328 is saved as "328" and 329 is refused.
        if (serviceIdentifier == "TempMeasuredValue") {
            var value1: Int = 0
            try {
                value1 = binding.editValue.text.toString().toInt()
            } catch (e: Exception) {
                ToastUtil.showToast(R.string.out_range)
                return
            }
            if (value1 < min || value1 > max) {
                ToastUtil.showToast(R.string.out_range)
                return
            } else {
                trigger?.propValue = "$value1"
            }
        } else if (serviceIdentifier == "RelativeHumidity") {
            var value1: Int = 0
            try {
                value1 = binding.editValue.text.toString().toInt()
            } catch (e: Exception) {
                ToastUtil.showToast(R.string.out_range)
                return
            }
            if (value1 < min || value1 > max) {
                ToastUtil.showToast(R.string.out_range)
                return
            } else {
                trigger?.propValue = "$value1"
            }
        } else if (serviceIdentifier == "IllumMeasuredValue") {
            var value1: Int = 0
            try {
                value1 = binding.editValue.text.toString().toInt()
            } catch (e: Exception) {
                ToastUtil.showToast(R.string.out_range)
                return
            }
            if (value1 < min || value1 > max) {
                ToastUtil.showToast(R.string.out_range)
                return
            } else {
                trigger?.propValue = "$value1"
            }
        } else if (serviceIdentifier == "ThermostatLocalTemperature") {
            var value1: Int = 0
            try {
                value1 = binding.editValue.text.toString().toInt()
            } catch (e: Exception) {
                ToastUtil.showToast(R.string.out_range)
                return
            }
            if (value1 < min || value1 > max) {
                ToastUtil.showToast(R.string.out_range)
                return
            } else {
                trigger?.propValue = "$value1"
            }
        } else if (serviceIdentifier == "ThermostatOutdoorTemperature") {
            var value1: Int = 0
            try {
                value1 = binding.editValue.text.toString().toInt()
            } catch (e: Exception) {
                ToastUtil.showToast(R.string.out_range)
                return
            }
            if (value1 < min || value1 > max) {
                ToastUtil.showToast(R.string.out_range)
                return
            } else {
                trigger?.propValue = "$value1"
            }
        }
        println("trigger doSave ${trigger?.propIdentifier}   ${trigger?.compareMode}      ${trigger?.propValue}   ")
        // The add flag picks the event type, and the receiver tells a new trigger from an edited
        // one by that string; all other identifiers are posted as they already stand.
        if (isAdd) {
            EventBus.getDefault().post(TriggerEvent(trigger, "TriggerAdd"))
        } else {
            EventBus.getDefault().post(TriggerEvent(trigger, "TriggerEdit"))
        }
        // Pops back to the sceneAdd destination and keeps it on the stack, whatever screens were
        // opened between it and this one.
        findNavController().popBackStack(R.id.sceneAdd, false)
    }

    /**
     * Shows the brightness slider and compare group; a new trigger opens at the cached
     * CurrentLevel or 100, and an edited one at its stored value or 100 when none is stored.
     */
    private fun setBrView() {
        binding.rlbr.visible()
        binding.llCompare.visible()
        val value1: Int
        if (isAdd) {
            val deviceProperty = DevicePropertyManager.getDeviceProperty(deviceId)
            if (deviceProperty == null)
                initSbBr(100)

            if (deviceProperty != null)
                initSbBr(deviceProperty!!.CurrentLevel)
        } else {
            value1 = trigger!!.propValue?.toInt() ?: 100
            currentValue1 = value1
            initSbBr(value1)
        }
    }

    /**
     * Checks the radio that matches the stored operator; a null or unknown operator leaves every
     * radio unchecked.
     */
    private fun setCompareView() {
        when (trigger?.compareMode) {
            ">" -> {
                binding.more.setChecked(true)
            }

            ">=" -> {
                binding.moreEqual.setChecked(true)
            }

            "<" -> {
                binding.less.setChecked(true)
            }

            "<=" -> {
                binding.lessEqual.setChecked(true)
            }

            "==" -> {
                binding.equal.setChecked(true)
            }
        }
    }


    /**
     * The progress is set before the listener is attached, so this first value does not write
     * propValue; the label follows each move, and the trigger takes the value only on release. For
     * example, dragging to 45 and letting go stores "45".
     */
    private fun initSbBr(value1: Int) {

        binding.sbBr.setProgress(value1)
        binding.brValue.setText(getString(R.string.value_percent, value1))
        binding.sbBr.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.brValue.setText(getString(R.string.value_percent, progress))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                trigger?.propValue = binding.sbBr.progress.toString()
            }

        })
    }

    companion object {
        /**
         * Shared by every instance and kept across navigation: edit mode works on whatever trigger
         * the caller put here, and add mode replaces it with a new object.
         */
        var trigger: Trigger? = null
    }

    override fun onNavigationOnClick(view: View) {
        // Leaves without posting any event; changes already made to the shared trigger, such as a
        // new compare operator, are not undone here.
        activity?.onBackPressed()
    }
}
