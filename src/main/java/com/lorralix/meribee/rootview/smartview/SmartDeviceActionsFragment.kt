/*
 * Lets the user pick one trigger, condition or action for a single device while building a smart
 * rule, then passes the choice on to an editing screen. initCreate reads the mode and device id
 * from the arguments, and initActions fills the label list from the device's type and subtype.
 * initView shows that list; on a tap it works out the device type again and turns the tapped
 * position into a service identifier plus an integer value. The click handler decodes positions
 * rather than labels, so the order in which initActions adds labels must match the position cases
 * in initView.
 */
package com.lorralix.meribee.rootview.smartview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.ActionsAdapter
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.DeviceType
import com.lorralix.meribee.bean.GenericType
import com.lorralix.meribee.bean.HVACType
import com.lorralix.meribee.bean.LightType
import com.lorralix.meribee.bean.SensorType
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.databinding.FragmentSceneDeviceBinding
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DeviceTypeUtils

/**
 * initView hands `actions` to the adapter, so initActions must have filled the list before
 * initView runs, or the screen shows only its header.
 */
class SmartDeviceActionsFragment : BaseFragment() {
    // 0 = triggers, 1 = conditions, 2 = actions
    var smart: Int = 0
    /**
     * Key for every DeviceManager lookup, passed on unchanged in the navigation bundle; it is an
     * empty string when the argument is absent.
     */
    var deviceId = ""
    /**
     * Created in initView; reading it earlier throws UninitializedPropertyAccessException, as for
     * any lateinit property.
     */
    lateinit var adapter: ActionsAdapter
    /**
     * Set in initRootView and used by initView to reach the header views and the RecyclerView.
     */
    lateinit var binding: FragmentSceneDeviceBinding
    /**
     * Visible labels, one per row. The row position is the only link between a label and what the
     * click handler sends, so each device type appends its entries in a fixed order.
     */
    val actions = ArrayList<String>()
    /**
     * Filled only in the LIGHT branches, with one entry added right after each label, so index i
     * names the service for actions[i]. The click handler reads it only for lights.
     */
    private val actionIdentifies = ArrayList<String>()

    override fun initRootView(inflater: LayoutInflater): View {
        // Kept in a field so initView can reach the header and the list after the root view is
        // returned.
        binding = FragmentSceneDeviceBinding.inflate(inflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        // A missing "smart" argument gives 0, so the screen opens in trigger mode. Any value other
        // than 0, 1 or 2 gives an empty list, a header with its layout text and no navigation on
        // click.
        smart = arguments?.getInt("smart", 0) ?: 0
        deviceId = arguments?.getString("deviceId") ?: ""
        // Cleared before rebuilding, so a repeated initCreate on the same instance does not append
        // a second copy of the labels.
        actions.clear()
        initActions()
    }

    /**
     * Appends labels to `actions` for the current mode. It chooses the set by the device type from
     * DeviceTypeUtils, then by the light, sensor, generic or HVAC subtype. A device type with no
     * branch for the mode leaves the list empty. Each branch looks the device up again through
     * DeviceManager.getDevice instead of keeping one reference.
     */
    fun initActions() {
        when (smart) {
            // Trigger mode: labels describe events, such as a change or a button press.
            0 -> {
                when (DeviceTypeUtils.getDeviceType(DeviceManager.getDevice(deviceId))) {
                    DeviceType.LIGHT -> {
                        actions.add(getString(R.string.turned_on))
                        actionIdentifies.add("OnOffClusterOn")
                        actions.add(getString(R.string.turned_off))
                        actionIdentifies.add("OnOffClusterOff")
                        // Only DIM, CCT and RGBCCT lights get the brightness row at position 2;
                        // any other light subtype ends with on and off at positions 0 and 1.
                        when (DeviceTypeUtils.getLightType(DeviceManager.getDevice(deviceId))) {
                            LightType.DIM, LightType.CCT, LightType.RGBCCT -> {
                                actions.add(getString(R.string.brightness_changed))
                                actionIdentifies.add("LevelControlClusterMoveToLevelWithOnOff")
                            }

                            else -> {}
                        }
                    }

                    DeviceType.SENSOR -> {
                        var sensorType =
                            DeviceTypeUtils.getSensorType(DeviceManager.getDevice(deviceId))
                        // A 4-in-1 sensor is shown as one of its parts, chosen by the "sensorType"
                        // argument: 0 motion, 1 temperature, 2 humidity, 3 illumination. A missing
                        // argument gives 0, so motion. Any other value keeps Sensor4In1, which
                        // falls to the Sensor4In1 case below.
                        if (sensorType == SensorType.Sensor4In1) {
                            val sensorType1 = arguments?.getInt("sensorType", 0) ?: 0
                            sensorType = when (sensorType1) {
                                0 -> SensorType.MotionSensor
                                1 -> SensorType.TemperatureSensor
                                2 -> SensorType.HumiditySensor
                                3 -> SensorType.IlluminationSensor
                                else -> sensorType
                            }
                        }
                        when (sensorType) {
                            // Two-state sensors list the active state first. The click handler
                            // relies on this order and sends intValue 1 for position 0 and 0 for
                            // position 1.
                            SensorType.DoorSensor -> {
                                actions.add(getString(R.string.turned_open))
                                actions.add(getString(R.string.turned_closed))
                            }

                            SensorType.OccupancySensor -> {
                                actions.add(getString(R.string.turned_occupied))
                                actions.add(getString(R.string.turned_unoccupied))
                            }

                            SensorType.MotionSensor -> {
                                actions.add(getString(R.string.turned_alarmed))
                                actions.add(getString(R.string.turned_not_alarmed))
                            }

                            // Measured-value sensors get one row, so position 0 is the only one
                            // the click handler sees for them.
                            SensorType.TemperatureSensor -> {
                                actions.add(getString(R.string.temperature_changed))
                            }

                            SensorType.HumiditySensor -> {
                                actions.add(getString(R.string.humidity_changed))
                            }

                            SensorType.IlluminationSensor -> {
                                actions.add(getString(R.string.illuminance_changed))
                            }

                            // Reached only when the "sensorType" argument is outside 0..3; the
                            // device is then offered as an illuminance trigger.
                            SensorType.Sensor4In1 -> {
                                actions.add(getString(R.string.illuminance_changed))
                            }

                            else -> {}
                        }
                    }

                    // In trigger mode only sockets and GreenPower devices get labels; other
                    // generic subtypes leave the list empty.
                    DeviceType.GENERIC -> {
                        when (DeviceTypeUtils.getGenericType(DeviceManager.getDevice(deviceId))) {
                            GenericType.SOCKET -> {
                                actions.add(getString(R.string.turned_on))
                                actions.add(getString(R.string.turned_off))
                            }

                            GenericType.GreenPower -> {
                                // SWITCH_KEY_1 configs get one button with press and hold. Any
                                // other GreenPower config, including a device or config that is
                                // null, gets four buttons in the order top-left, top-right,
                                // bottom-left, bottom-right. Each button adds press then hold,
                                // giving 8 rows.
                                if (DeviceManager.getDevice(deviceId)?.config?.deviceType == Device.Config.SWITCH_KEY_1) {
                                    actions.add(getString(R.string.button_pressed))
                                    actions.add(getString(R.string.button_hold))
                                } else {
                                    actions.add(getString(R.string.top_left_pressed))
                                    actions.add(getString(R.string.top_left_hold))
                                    actions.add(getString(R.string.top_right_pressed))
                                    actions.add(getString(R.string.top_right_hold))
                                    actions.add(getString(R.string.bottom_left_pressed))
                                    actions.add(getString(R.string.bottom_left_hold))
                                    actions.add(getString(R.string.bottom_right_pressed))
                                    actions.add(getString(R.string.bottom_right_hold))
                                }
                            }

                            else -> {}
                        }
                    }

                    DeviceType.HVAC -> {
                        // HVACType.NORMAL units get floor temperature and dry mode; every other
                        // HVAC subtype gets sleep and forced instead. The two sets also differ in
                        // order (manual before auto versus auto before manual), and the click
                        // handler's position cases follow each order.
                        if (DeviceTypeUtils.getHVACType(DeviceManager.getDevice(deviceId)) == HVACType.NORMAL) {
                            actions.add(getString(R.string.room_temperature_changed))
                            actions.add(getString(R.string.floor_temperature_changed))
                            actions.add(getString(R.string.changed_to_off))
                            actions.add(getString(R.string.changed_to_manual))
                            actions.add(getString(R.string.changed_to_auto))
                            actions.add(getString(R.string.changed_to_dry))
                            actions.add(getString(R.string.changed_to_away))
                        } else {
                            actions.add(getString(R.string.room_temperature_changed))
                            actions.add(getString(R.string.changed_to_off))
                            actions.add(getString(R.string.changed_to_sleep))
                            actions.add(getString(R.string.changed_to_auto))
                            actions.add(getString(R.string.changed_to_manual))
                            actions.add(getString(R.string.changed_to_away))
                            actions.add(getString(R.string.changed_to_forced))
                        }
                    }

                    else -> {}
                }
            }

            // Condition mode uses state wording ("is ...") in the same order as trigger mode, so
            // the click handler decodes modes 0 and 1 with the same position cases. It differs in
            // three ways: every generic device gets on and off, curtains get a lift row, and a
            // 4-in-1 sensor with an argument outside 0..3 gets nothing.
            1 -> {
                when (DeviceTypeUtils.getDeviceType(DeviceManager.getDevice(deviceId))) {
                    DeviceType.LIGHT -> {
                        actions.add(getString(R.string.is_turned_on))
                        actionIdentifies.add("OnOffClusterOn")
                        actions.add(getString(R.string.is_turned_off))
                        actionIdentifies.add("OnOffClusterOff")
                        when (DeviceTypeUtils.getLightType(DeviceManager.getDevice(deviceId))) {
                            LightType.DIM, LightType.CCT, LightType.RGBCCT -> {
                                actions.add(getString(R.string.brightness_is))
                                actionIdentifies.add("LevelControlClusterMoveToLevelWithOnOff")
                            }

                            else -> {}
                        }
                    }

                    DeviceType.SENSOR -> {
                        var sensorType =
                            DeviceTypeUtils.getSensorType(DeviceManager.getDevice(deviceId))
                        // Same 4-in-1 remapping as in trigger mode. There is no Sensor4In1 case
                        // below, so an unmapped 4-in-1 device leaves the list empty.
                        if (sensorType == SensorType.Sensor4In1) {
                            val sensorType1 = arguments?.getInt("sensorType", 0) ?: 0
                            sensorType = when (sensorType1) {
                                0 -> SensorType.MotionSensor
                                1 -> SensorType.TemperatureSensor
                                2 -> SensorType.HumiditySensor
                                3 -> SensorType.IlluminationSensor
                                else -> sensorType
                            }
                        }
                        when (sensorType) {
                            SensorType.DoorSensor -> {
                                actions.add(getString(R.string.is_open))
                                actions.add(getString(R.string.is_closed))
                            }

                            SensorType.OccupancySensor -> {
                                actions.add(getString(R.string.is_occupied))
                                actions.add(getString(R.string.is_unoccupied))
                            }

                            SensorType.MotionSensor -> {
                                actions.add(getString(R.string.is_alarmed))
                                actions.add(getString(R.string.is_not_alarmed))
                            }

                            SensorType.TemperatureSensor -> {
                                actions.add(getString(R.string.temperature_is))
                            }

                            SensorType.HumiditySensor -> {
                                actions.add(getString(R.string.humidity_is))
                            }

                            SensorType.IlluminationSensor -> {
                                actions.add(getString(R.string.illuminance_is))
                            }

                            else -> {}
                        }
                    }

                    // Every generic subtype, GreenPower included, is offered on and off here.
                    // Outside trigger mode the click handler treats GreenPower as a socket, so
                    // positions 0 and 1 map to the OnOff identifiers.
                    DeviceType.GENERIC -> {
                        actions.add(getString(R.string.is_turned_on))
                        actions.add(getString(R.string.is_turned_off))
                    }

                    DeviceType.HVAC -> {
                        // Same row order as trigger mode for each HVAC subtype, so positions
                        // decode the same way for modes 0 and 1.
                        if (DeviceTypeUtils.getHVACType(DeviceManager.getDevice(deviceId)) == HVACType.NORMAL) {
                            actions.add(getString(R.string.room_temperature_is))
                            actions.add(getString(R.string.floor_temperature_is))
                            actions.add(getString(R.string.is_off_mode))
                            actions.add(getString(R.string.is_manual_mode))
                            actions.add(getString(R.string.is_auto_mode))
                            actions.add(getString(R.string.is_dry_mode))
                            actions.add(getString(R.string.is_away_mode))
                        } else {
                            actions.add(getString(R.string.room_temperature_is))
                            actions.add(getString(R.string.is_off_mode))
                            actions.add(getString(R.string.is_sleep_mode))
                            actions.add(getString(R.string.is_auto_mode))
                            actions.add(getString(R.string.is_manual_mode))
                            actions.add(getString(R.string.is_away_mode))
                            actions.add(getString(R.string.is_forced_mode))
                        }
                    }

                    // A single row at position 0, which the click handler maps to
                    // WindowCoveringGoToLiftPercentage.
                    DeviceType.CURTAIN -> {
                        actions.add(getString(R.string.lift_percentage_is))
                    }

                    else -> {}
                }
            }

            // Action mode: labels are commands. Lights get on, off and toggle first, then controls
            // for their subtype. Sensors other than door sensors get no rows, 4-in-1 ones
            // included, because this mode has no 4-in-1 remapping.
            2 -> {
                when (DeviceTypeUtils.getDeviceType(DeviceManager.getDevice(deviceId))) {
                    DeviceType.LIGHT -> {
                        actions.add(getString(R.string.turn_on))
                        actionIdentifies.add("OnOffClusterOn")
                        actions.add(getString(R.string.turn_off))
                        actionIdentifies.add("OnOffClusterOff")
                        actions.add(getString(R.string.toggle_on_off))
                        actionIdentifies.add("OnOffClusterToggle")
                        // Each light row adds its identifier right after its label, so both lists
                        // stay the same length. DIM ends with 9 rows, CCT with 15 and RGBCCT with
                        // 21; other subtypes keep the 3 on, off and toggle rows.
                        when (DeviceTypeUtils.getLightType(DeviceManager.getDevice(deviceId))) {
                            LightType.DIM -> {
                                actions.add(getString(R.string.set_a_brightness))
                                actionIdentifies.add("LevelControlClusterMoveToLevelWithOnOff")
                                actions.add(getString(R.string.step_brightness_up))
                                actionIdentifies.add("LevelControlClusterStepUp")
                                actions.add(getString(R.string.step_brightness_down))
                                actionIdentifies.add("LevelControlClusterStepDown")
                                actions.add(getString(R.string.move_brightness_up))
                                actionIdentifies.add("LevelControlClusterMoveUpWithOnOff")
                                actions.add(getString(R.string.move_brightness_down))
                                actionIdentifies.add("LevelControlClusterMoveDownWithOnOff")
                                actions.add(getString(R.string.stop_moving_brightness))
                                actionIdentifies.add("LevelControlClusterMoveStop")
                            }

                            LightType.CCT -> {
                                actions.add(getString(R.string.set_a_brightness))
                                actionIdentifies.add("LevelControlClusterMoveToLevelWithOnOff")
                                actions.add(getString(R.string.set_a_temperature))
                                actionIdentifies.add("ControlClusterMoveToColorTemperature")
                                actions.add(getString(R.string.step_brightness_up))
                                actionIdentifies.add("LevelControlClusterStepUp")
                                actions.add(getString(R.string.step_brightness_down))
                                actionIdentifies.add("LevelControlClusterStepDown")
                                actions.add(getString(R.string.step_color_temperature_up))
                                actionIdentifies.add("ColorControlClusterStepColorTemperatureUp")
                                actions.add(getString(R.string.step_color_temperature_down))
                                actionIdentifies.add("ColorControlClusterStepColorTemperatureDown")
                                actions.add(getString(R.string.move_brightness_up))
                                actionIdentifies.add("LevelControlClusterMoveUpWithOnOff")
                                actions.add(getString(R.string.move_brightness_down))
                                actionIdentifies.add("LevelControlClusterMoveDownWithOnOff")
                                actions.add(getString(R.string.stop_moving_brightness))
                                actionIdentifies.add("LevelControlClusterMoveStop")
                                actions.add(getString(R.string.move_color_temperature_up))
                                actionIdentifies.add("ColorControlClusterMoveColorTemperatureUp")
                                actions.add(getString(R.string.move_color_temperature_down))
                                actionIdentifies.add("ColorControlClusterMoveColorTemperatureDown")
                                actions.add(getString(R.string.stop_moving_color_temperature))
                                actionIdentifies.add("ColorControlClusterMoveColorTemperatureStop")
                            }

                            LightType.RGBCCT -> {
                                actions.add(getString(R.string.set_a_brightness))
                                actionIdentifies.add("LevelControlClusterMoveToLevelWithOnOff")
                                actions.add(getString(R.string.set_a_temperature))
                                actionIdentifies.add("ControlClusterMoveToColorTemperature")
                                actions.add(getString(R.string.set_a_color))
                                actionIdentifies.add("ControlClusterMoveToHueAndSaturation")
                                actions.add(getString(R.string.step_brightness_up))
                                actionIdentifies.add("LevelControlClusterStepUp")
                                actions.add(getString(R.string.step_brightness_down))
                                actionIdentifies.add("LevelControlClusterStepDown")
                                actions.add(getString(R.string.step_color_temperature_up))
                                actionIdentifies.add("ColorControlClusterStepColorTemperatureUp")
                                actions.add(getString(R.string.step_color_temperature_down))
                                actionIdentifies.add("ColorControlClusterStepColorTemperatureDown")
                                actions.add(getString(R.string.step_hue_up))
                                actionIdentifies.add("ColorControlClusterStepHueUp")
                                actions.add(getString(R.string.step_hue_down))
                                actionIdentifies.add("ColorControlClusterStepHueDown")
                                actions.add(getString(R.string.move_brightness_up))
                                actionIdentifies.add("LevelControlClusterMoveUpWithOnOff")
                                actions.add(getString(R.string.move_brightness_down))
                                actionIdentifies.add("LevelControlClusterMoveDownWithOnOff")
                                actions.add(getString(R.string.stop_moving_brightness))
                                actionIdentifies.add("LevelControlClusterMoveStop")
                                actions.add(getString(R.string.move_color_temperature_up))
                                actionIdentifies.add("ColorControlClusterMoveColorTemperatureUp")
                                actions.add(getString(R.string.move_color_temperature_down))
                                actionIdentifies.add("ColorControlClusterMoveColorTemperatureDown")
                                actions.add(getString(R.string.stop_moving_color_temperature))
                                actionIdentifies.add("ColorControlClusterMoveColorTemperatureStop")
                                actions.add(getString(R.string.move_hue_up))
                                actionIdentifies.add("ColorControlClusterMoveHueUp")
                                actions.add(getString(R.string.move_hue_down))
                                actionIdentifies.add("ColorControlClusterMoveHueDown")
                                actions.add(getString(R.string.stop_moving_hue))
                                actionIdentifies.add("ColorControlClusterMoveHueStop")
                            }

                            else -> {}
                        }
                    }

                    DeviceType.SENSOR -> {
                        // Only door sensors get rows in action mode, with open at position 0 and
                        // closed at position 1.
                        when (DeviceTypeUtils.getSensorType(DeviceManager.getDevice(deviceId))) {
                            SensorType.DoorSensor -> {
                                actions.add(getString(R.string.turned_open))
                                actions.add(getString(R.string.turned_closed))
                            }

                            else -> {}
                        }
                    }

                    // Rows 0, 1 and 2 decode to OnOffClusterOn, OnOffClusterOff and
                    // OnOffClusterToggle in the click handler.
                    DeviceType.GENERIC -> {
                        actions.add(getString(R.string.turned_on))
                        actions.add(getString(R.string.turned_off))
                        actions.add(getString(R.string.toggle_on_off))
                    }

                    DeviceType.HVAC -> {
                        // There are no temperature rows in action mode, so the list starts at the
                        // mode changes. The click handler decodes these rows through the smart ==
                        // 2 side of each position case. NORMAL off, manual, auto and dry send
                        // ThermostatSystemMode with 0, 4, 1 and 8. The other subtype's off, sleep,
                        // auto and manual send 0, 9, 1 and 4, and forced sends ThermostatAwayMode
                        // with 2.
                        if (DeviceTypeUtils.getHVACType(DeviceManager.getDevice(deviceId)) == HVACType.NORMAL) {
                            actions.add(getString(R.string.changed_to_off))
                            actions.add(getString(R.string.changed_to_manual))
                            actions.add(getString(R.string.changed_to_auto))
                            actions.add(getString(R.string.changed_to_dry))
                        } else {
                            actions.add(getString(R.string.changed_to_off))
                            actions.add(getString(R.string.changed_to_sleep))
                            actions.add(getString(R.string.changed_to_auto))
                            actions.add(getString(R.string.changed_to_manual))
                            actions.add(getString(R.string.changed_to_forced))
                        }
                    }

                    // The single curtain row is position 0, decoded to
                    // WindowCoveringGoToLiftPercentage.
                    DeviceType.CURTAIN -> {
                        actions.add(getString(R.string.set_a_lift))
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Sets up the toolbar, the header and the list, then installs the click handler. The handler
     * ignores the tapped label. It finds the device type again, and the 4-in-1 part for sensors,
     * then decodes the tapped position into serviceIdentifier and intValue. These start as an
     * empty string and 0, and any case without a match keeps those defaults.
     */
    override fun initView() {
        super.initView()
        // Rows navigate as soon as they are tapped, so the header's done button is hidden.
        binding.headView.done.gone()
        binding.headView.title.text =
            DeviceNameUtils.getDeviceName(deviceId, requireContext())
        initToolbar(binding.headView.toolBar)
        // The adapter is given `actions`, which initActions must already have filled in
        // initCreate.
        adapter =
            ActionsAdapter(R.layout.item_add_device, actions)
        // Inflated with no parent; its text is set only for modes 0, 1 and 2.
        val head =
            View.inflate(context, R.layout.item_head2, null) as TextView
        when (smart) {
            0 -> {
                head.setText(R.string.triggers)
            }

            1 -> {
                head.setText(R.string.conditions)
            }

            2 -> {
                head.setText(R.string.actions)
            }
        }
        // The header is a separate view from the data rows; the click handler uses `position`
        // directly as an index into `actions` and `actionIdentifies`.
        adapter.addHeaderView(head)
        binding.rcv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val any = actions[position]
            var serviceIdentifier = ""
            var intValue = 0
            // The device is looked up again at click time, not taken from what initActions saw.
            when (DeviceTypeUtils.getDeviceType(DeviceManager.getDevice(deviceId))) {
                DeviceType.LIGHT -> {
                    // Lights take their identifier from the parallel list; intValue stays 0 for
                    // every light row.
                    serviceIdentifier = actionIdentifies[position]
                }

                DeviceType.SENSOR -> {
                    var sensorType =
                        DeviceTypeUtils.getSensorType(DeviceManager.getDevice(deviceId))
                    // Repeats the 4-in-1 remapping from initActions, so the decoded sensor matches
                    // the rows that were listed.
                    if (sensorType == SensorType.Sensor4In1) {
                        val sensorType1 = arguments?.getInt("sensorType", 0) ?: 0
                        sensorType = when (sensorType1) {
                            0 -> SensorType.MotionSensor
                            1 -> SensorType.TemperatureSensor
                            2 -> SensorType.HumiditySensor
                            3 -> SensorType.IlluminationSensor
                            else -> sensorType
                        }
                    }
                    when (sensorType) {
                        SensorType.DoorSensor -> {
                            // Position 0 is the first two-state label (open, occupied or alarmed)
                            // and is sent as 1; position 1 is sent as 0.
                            intValue = if (position == 0) 1 else 0
                            serviceIdentifier = "ContactSwitchStatus"
                        }

                        SensorType.OccupancySensor -> {
                            intValue =
                                if (position == 0) 1 else 0
                            serviceIdentifier = "OccupancyState"
                        }

                        SensorType.MotionSensor -> {
                            intValue =
                                if (position == 0) 1 else 0
                            serviceIdentifier = "MotionSensorIntrusionIndication"
                        }

                        // Measured-value sensors send only the identifier; intValue stays 0.
                        SensorType.TemperatureSensor -> {
                            serviceIdentifier = "TempMeasuredValue"
                        }

                        SensorType.HumiditySensor -> {
                            serviceIdentifier = "RelativeHumidity"
                        }

                        SensorType.IlluminationSensor -> {
                            serviceIdentifier = "IllumMeasuredValue"
                        }

                        else -> {}
                    }
                }

                DeviceType.GENERIC -> {
                    // Outside trigger mode, GreenPower devices are decoded as sockets, which
                    // matches the on and off rows listed for them in modes 1 and 2. In trigger
                    // mode they keep their button cases.
                    when (DeviceTypeUtils.getGenericType(DeviceManager.getDevice(deviceId))
                        .let { if (smart != 0 && it == GenericType.GreenPower) GenericType.SOCKET else it }) {
                        GenericType.SOCKET -> {
                            // Position 2 exists only in action mode, where toggle is listed.
                            when (position) {
                                0 -> {
                                    serviceIdentifier = "OnOffClusterOn"
                                }

                                1 -> {
                                    serviceIdentifier = "OnOffClusterOff"
                                }

                                2 -> {
                                    serviceIdentifier = "OnOffClusterToggle"
                                }
                            }
                        }

                        GenericType.GreenPower -> {
                            // Single-button switches send intValue 4 for both press and hold, so
                            // only the event identifier tells the two rows apart.
                            if (DeviceManager.getDevice(deviceId)?.config?.deviceType == Device.Config.SWITCH_KEY_1) {
                                when (position) {
                                    0 -> {
                                        serviceIdentifier = "ShortPressEvent"
                                        intValue = 4
                                    }

                                    1 -> {
                                        serviceIdentifier = "LongPressStartEvent"
                                        intValue = 4
                                    }
                                }
                            } else {
                                // The four-button cases follow the label order in initActions:
                                // top-left 1, top-right 4, bottom-left 2, bottom-right 3. Each
                                // button has ShortPressEvent at an even position and
                                // LongPressStartEvent at the odd position after it. Example:
                                // position 5 is bottom-left hold, giving LongPressStartEvent with
                                // intValue 2.
                                when (position) {
                                    0 -> {
                                        serviceIdentifier = "ShortPressEvent"
                                        intValue = 1
                                    }

                                    1 -> {
                                        serviceIdentifier = "LongPressStartEvent"
                                        intValue = 1
                                    }

                                    2 -> {
                                        serviceIdentifier = "ShortPressEvent"
                                        intValue = 4
                                    }

                                    3 -> {
                                        serviceIdentifier = "LongPressStartEvent"
                                        intValue = 4
                                    }

                                    4 -> {
                                        serviceIdentifier = "ShortPressEvent"
                                        intValue = 2
                                    }

                                    5 -> {
                                        serviceIdentifier = "LongPressStartEvent"
                                        intValue = 2
                                    }

                                    6 -> {
                                        serviceIdentifier = "ShortPressEvent"
                                        intValue = 3
                                    }

                                    7 -> {
                                        serviceIdentifier = "LongPressStartEvent"
                                        intValue = 3
                                    }
                                }
                            }
                        }

                        else -> {}
                    }
                }

                DeviceType.HVAC -> {
                    if (DeviceTypeUtils.getHVACType(DeviceManager.getDevice(deviceId)) == HVACType.NORMAL) {
                        // Each position serves two row lists: the 7-row list of modes 0 and 1 and
                        // the 4-row list of mode 2, so most cases choose their values by smart.
                        // Example: position 3 is manual in modes 0 and 1 and sends
                        // ThermostatSystemMode 4, but it is dry in mode 2 and sends 8.
                        when (position) {
                            0 -> {
                                serviceIdentifier =
                                    if (smart == 0 || smart == 1) "ThermostatLocalTemperature" else "ThermostatSystemMode"
                            }

                            // In modes 0 and 1 this row is floor temperature, sent as
                            // ThermostatOutdoorTemperature with intValue 0; in mode 2 it is manual
                            // mode, value 4.
                            1 -> {
                                serviceIdentifier =
                                    if (smart == 0 || smart == 1) "ThermostatOutdoorTemperature" else "ThermostatSystemMode"
                                intValue =
                                    if (smart == 0 || smart == 1) 0 else 4
                            }

                            2 -> {
                                serviceIdentifier =
                                    "ThermostatSystemMode"
                                intValue =
                                    if (smart == 0 || smart == 1) 0 else 1
                            }

                            3 -> {
                                serviceIdentifier =
                                    "ThermostatSystemMode"
                                intValue =
                                    if (smart == 0 || smart == 1) 4 else 8
                            }

                            4 -> {
                                // Only modes 0 and 1 list a fifth row (auto, value 1); mode 2 has
                                // four rows, so this case is not reached there.
                                if (smart == 0 || smart == 1) {
                                    serviceIdentifier =
                                        "ThermostatSystemMode"
                                    intValue = 1
                                }
                            }

                            // Positions 5 and 6 exist only in the 7-row lists of modes 0 and 1:
                            // dry mode and away mode.
                            5 -> {
                                serviceIdentifier = "ThermostatSystemMode"
                                intValue = 8
                            }

                            6 -> {
                                serviceIdentifier = "ThermostatAwayMode"
                                intValue = 1
                            }
                        }
                    } else {
                        // Modes 0 and 1 list room temperature, off, sleep, auto, manual, away and
                        // forced. Mode 2 drops room temperature and away, so every mode-2 row sits
                        // one or two places earlier. Example: auto is position 3 in modes 0 and 1
                        // and position 2 in mode 2, and both decode to ThermostatSystemMode 1.
                        when (position) {
                            0 -> {
                                serviceIdentifier =
                                    if (smart == 0 || smart == 1) "ThermostatLocalTemperature" else "ThermostatSystemMode"
                            }

                            1 -> {
                                serviceIdentifier = "ThermostatSystemMode"
                                intValue =
                                    if (smart == 0 || smart == 1) 0 else 9
                            }

                            2 -> {
                                serviceIdentifier = "ThermostatSystemMode"
                                intValue =
                                    if (smart == 0 || smart == 1) 9 else 1
                            }

                            3 -> {
                                serviceIdentifier = "ThermostatSystemMode"
                                intValue =
                                    if (smart == 0 || smart == 1) 1 else 4
                            }

                            // Position 4 is manual (ThermostatSystemMode 4) in modes 0 and 1 but
                            // forced in mode 2, which is sent as ThermostatAwayMode 2.
                            4 -> {
                                serviceIdentifier =
                                    if (smart == 0 || smart == 1) "ThermostatSystemMode" else "ThermostatAwayMode"
                                intValue =
                                    if (smart == 0 || smart == 1) 4 else 2
                            }

                            // Away and forced are both sent as ThermostatAwayMode and are told
                            // apart by the values 1 and 2.
                            5 -> {
                                serviceIdentifier = "ThermostatAwayMode"
                                intValue = 1
                            }

                            6 -> {
                                serviceIdentifier = "ThermostatAwayMode"
                                intValue = 2
                            }
                        }
                    }
                }

                // Curtains list one row in modes 1 and 2, which is position 0 here; trigger mode
                // lists no curtain rows, so this case is not reached then.
                DeviceType.CURTAIN -> {
                    when (position) {
                        0 -> {
                            serviceIdentifier = "WindowCoveringGoToLiftPercentage"
                        }

                        1 -> {
                            serviceIdentifier = "WindowCoveringGoToTiltPercentage"
                        }
                    }
                }

                else -> {}
            }

            // The bundle always carries all five keys. isAdd is always true here, and sensorType
            // is copied from this fragment's own arguments, with 0 when it is missing.
            val bundle = Bundle()
            bundle.putString("serviceIdentifier", serviceIdentifier)
            bundle.putBoolean("isAdd", true)
            bundle.putString("deviceId", deviceId)
            bundle.putInt("intValue", intValue)
            bundle.putInt("sensorType", arguments?.getInt("sensorType", 0) ?: 0)
            // The destination follows the mode; with a smart value outside 0..2 the bundle is
            // built but nothing navigates.
            when (smart) {
                0 -> {
                    findNavController().navigate(R.id.triggerDest, bundle)
                }

                1 -> {
                    findNavController().navigate(R.id.conditionDest, bundle)
                }

                2 -> {
                    findNavController().navigate(R.id.actionDest, bundle)
                }
            }
        }
    }

    /**
     * The toolbar's navigation icon hands off to the activity's back handling, so leaving this way
     * sends no selection.
     */
    override fun onNavigationOnClick(view: View) {
        activity?.onBackPressed()
    }

    /**
     * Loads nothing itself; the list comes entirely from the device model read in initCreate.
     */
    override fun initData() {
        super.initData()
    }
}
