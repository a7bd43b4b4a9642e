/*
 * Lets the user create or edit one automation condition on a device: a property identifier, a
 * comparison mode and a target value, all kept in the companion-level `condition` object.
 * initCreate reads isAdd, serviceIdentifier and deviceId from the arguments. initView then, in add
 * mode, builds a new Condition seeded from the service identifier and cached device properties. In
 * both modes it picks a state label and a value editor (seek bar, numeric field or none) by
 * serviceIdentifier. Seek-bar releases and the compare radio group write into condition at once,
 * numeric fields only in doSave, which posts a ConditionEvent and pops back to sceneAdd.
 */
package com.lorralix.meribee.rootview.smartview

import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.navigation.fragment.findNavController
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.DeviceType
import com.lorralix.meribee.bean.SensorType
import com.lorralix.meribee.bean.TslManager
import com.lorralix.meribee.bean.mqttpub.Condition
import com.lorralix.meribee.databinding.FragmentActionBinding
import com.lorralix.meribee.event.ConditionEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DeviceTypeUtils
import com.lorralix.meribee.utils.ToastUtil
import com.lorralix.meribee.visible
import org.greenrobot.eventbus.EventBus
import kotlin.math.roundToInt

class DeviceConditionSetFragment : BaseFragment() {
    /**
     * Inflated in initRootView, which runs before initView, so every view access below can rely on
     * it being set.
     */
    lateinit var binding: FragmentActionBinding
    /**
     * Selects between seeding a fresh condition and editing the shared one; it also picks the
     * title, the remove button, the event name posted on save, and which default each value editor
     * starts from.
     */
    var isAdd = false
    /**
     * Drives both dispatches in initView and the validation in doSave. Add-mode keys are
     * action-style names such as "OnOffClusterOn"; the editor dispatch also accepts property names
     * such as "OnOff" or "CurrentLevel". A value no branch lists gets only the name, icon and
     * compare group.
     */
    var serviceIdentifier = ""
    var deviceId = ""
    /**
     * Inclusive bounds that doSave checks typed values against. Each numeric editor setup writes
     * them, so they hold whatever the last setup chose.
     */
    var min = 0
    var max = 0
    /**
     * Written only in edit mode, from the stored propValue, just before the editor is filled with
     * it.
     */
    var currentValue1 = 0
    var currentValue2 = 0

    companion object {
        /**
         * Held on the companion, so one condition is shared by every instance and survives this
         * fragment being recreated. In edit mode it must already be set before initView runs,
         * since several branches dereference it with !!.
         */
        var condition: Condition? = null
    }

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentActionBinding.inflate(inflater)
        return binding.root
    }

    override fun onNavigationOnClick(view: View) {
        activity?.onBackPressed()
    }

    override fun initCreate() {
        super.initCreate()
        // Missing arguments fall back to false and empty strings. An empty serviceIdentifier
        // matches no branch in either dispatch, so the condition keeps only what its constructor
        // set.
        isAdd = this.arguments?.getBoolean("isAdd", false) ?: false
        serviceIdentifier = this.arguments?.getString("serviceIdentifier", "") ?: ""
        deviceId = this.arguments?.getString("deviceId", "") ?: ""
    }

    override fun initView() {
        super.initView()
        val toolbar = binding.headView.toolBar
        initToolbar(toolbar)
        binding.name.text = DeviceNameUtils.getDeviceName(deviceId, requireContext())
        // Four-in-one sensors get their icon from the "sensorType" argument instead of the device
        // picture. A value outside 0 to 3 leaves the icon as laid out.
        val sensorType = DeviceTypeUtils.getSensorType(DeviceManager.getDevice(deviceId))
        if (sensorType == SensorType.Sensor4In1) {
            when (this.arguments?.getInt("sensorType") ?: 0) {
                0 -> binding.icon.setImageResource(R.mipmap.sensor_motion)
                1 -> binding.icon.setImageResource(R.mipmap.sensor_temperature)
                2 -> binding.icon.setImageResource(R.mipmap.sensor_humidity)
                3 -> binding.icon.setImageResource(R.mipmap.sensor_illumination)
            }
        } else {
            binding.icon.setImageResource(
                DeviceTypeUtils.getDevicePic(
                    DeviceManager.getDevice(deviceId),
                    true
                )
            )
        }
        if (isAdd) {
            binding.headView.title.setText(R.string.add_condition)
            // Add mode always replaces any condition already held in the companion, starting from
            // deviceId, the literal arguments shown and the "==" mode. The branches below then
            // overwrite propIdentifier and propValue for each service.
            condition = Condition(
                "status",
                deviceId,
                "OnOff",
                "=="
            )
            // The two on/off branches set only propValue, so propIdentifier stays whatever the
            // constructor gave it.
            when (serviceIdentifier) {
                "OnOffClusterOn" -> {
                    condition?.propValue = "1"//开关为ON状态时propValue为1，当开关为OFF状态时propValue为0
                }
                "OnOffClusterOff" -> {
                    condition?.propValue = "0"
                }
                "LevelControlClusterMoveToLevelWithOnOff" -> {//关联:CurrentLevel
                    condition?.propIdentifier = "CurrentLevel"//propIdentifier需填写关联属性
                    if (condition != null) {
                        // The cached property decides the start value. For example, a cached
                        // CurrentLevel of 40 seeds "40", while no cached property or a null level
                        // seeds "100".
                        val devicePropertyRemove =
                            DevicePropertyManager.getDeviceProperty(deviceId)
                        //需要填写propValue
                        condition?.propValue =
                            (devicePropertyRemove?.CurrentLevel ?: 100).toString()
                    }
                }
                "WindowCoveringGoToLiftPercentage" -> {//关联:CurrentLiftPercentage
                    condition?.propIdentifier = "CurrentLiftPercentage"
                    if (condition != null) {
                        val devicePropertyRemove =
                            DevicePropertyManager.getDeviceProperty(deviceId)
                        condition?.propValue =
                            (devicePropertyRemove?.CurrentLiftPercentage ?: 100).toString()
                    }
                }
                "WindowCoveringGoToTiltPercentage" -> {//关联:CurrentTiltPercentage
                    condition?.propIdentifier = "CurrentTiltPercentage"
                    if (condition != null) {
                        val devicePropertyRemove =
                            DevicePropertyManager.getDeviceProperty(deviceId)
                        condition?.propValue =
                            (devicePropertyRemove?.CurrentTiltPercentage ?: 100).toString()
                    }
                }
                "ContactSwitchStatus" -> {//propValue为0代表Closed关闭状态；propValue为1代表Open开启状态
                    condition?.propIdentifier = "ContactSwitchStatus"
                    // The start value comes from the "intValue" argument, defaulting to 0, and is
                    // stored as text.
                    val initPrivacyStatus = this.arguments?.getInt("intValue", 0)
                    condition?.propValue = initPrivacyStatus.toString()
                }
                "OccupancyState" -> {//propValue为0代表None属性值消失,当propValue为其他值代表有属性值
                    condition?.propIdentifier = "OccupancyState"
                    val initMotionSensorAndPIR = this.arguments?.getInt("intValue", 0)
                    condition?.propValue = initMotionSensorAndPIR.toString()
                }
                "MotionSensorIntrusionIndication" -> {//propValue为0代表None属性值消失,当propValue为其他值代表有属性值
                    condition?.propIdentifier = "MotionSensorIntrusionIndication"
                    val initMotionSensorAndPIR = this.arguments?.getInt("intValue", 0)
                    condition?.propValue = initMotionSensorAndPIR.toString()
                }
                "ThermostatOutdoorTemperature" -> {//关联:ThermostatOutdoorTemperature
                    condition?.propIdentifier = "ThermostatOutdoorTemperature"//propIdentifier需填写关联属性
                    // These fixed seeds are placeholders: doSave replaces them with the typed
                    // value for every numeric-field identifier, including this one.
                    condition?.propValue = "0"
                }
                "TempMeasuredValue" -> {//关联:TempMeasuredValue
                    condition?.propIdentifier = "TempMeasuredValue"
                    condition?.propValue = "0"
                }
                "IllumMeasuredValue" -> {//关联:IllumMeasuredValue
                    condition?.propIdentifier = "IllumMeasuredValue"
                    // Seeded as "1", matching the start value setIllum puts in the field in add
                    // mode.
                    condition?.propValue = "1"
                }
                "RelativeHumidity" -> {//关联:RelativeHumidity
                    condition?.propIdentifier = "RelativeHumidity"
                    condition?.propValue = "0"
                }
                "ThermostatLocalTemperature" -> {//关联:ThermostatLocalTemperature
                    condition?.propIdentifier = "ThermostatLocalTemperature"
                    condition?.propValue = "0"
                }
                "ThermostatSystemMode" -> {//空调 climate "off", "manual", "auto", "sleep", "dry"
                    condition?.propIdentifier = "ThermostatSystemMode"
                    val initPrivacyStatus = this.arguments?.getInt("intValue", 0)
                    condition?.propValue = initPrivacyStatus.toString()
                }
                "ThermostatAwayMode" -> {//空调 climate
                    condition?.propIdentifier = "ThermostatAwayMode"
                    val initPrivacyStatus = this.arguments?.getInt("intValue", 0)
                    condition?.propValue = initPrivacyStatus.toString()
                }
            }
        } else {
            // Edit mode keeps the shared condition untouched and only shows the remove button. An
            // unknown device falls back to the generic icon.
            binding.headView.title.setText(R.string.edit_condition)
            binding.remove.visible()
            val device = DeviceManager.getDevice(deviceId)
            if (device == null) {
                binding.icon.setImageResource(R.mipmap.unknown)
            }
        }
        // Runs for both modes. Branches that only show a state have no editor, so in edit mode
        // done is hidden; in add mode done still posts the seeded condition.
        when (serviceIdentifier) {
            "CurrentLevel" -> {
                binding.state.setText(R.string.brightness_is)
                if (DeviceTypeUtils.getDeviceType(DeviceManager.getDevice(deviceId)) == DeviceType.CURTAIN) {
                    binding.state.setText(R.string.level_is)
                }
                setBrView()//点击进入"当前亮度"，下面显示的是点击进入当前亮度的subUI
            }
            "OnOffClusterOn" -> {
                binding.state.setText(R.string.is_turned_on)
                if (!isAdd)
                    binding.headView.done.gone()//当操作为编辑时，需隐藏done按钮
            }
            "OnOffClusterOff" -> {
                binding.state.setText(R.string.is_turned_off)
                if (!isAdd)
                    binding.headView.done.gone()
            }
            "CurrentLiftPercentage" -> {
                binding.state.setText(R.string.lift_percentage_is)
                setLiftView()
            }
            "CurrentTiltPercentage" -> {
                binding.state.setText(R.string.tilt_percentage_is)
                setLiftView()
            }
            "OnOff" -> {
                // The label follows the stored value. For example, propValue "1" shows
                // is_turned_on, while a null propValue counts as 0 and shows is_turned_off.
                if ((condition!!.propValue?.toInt() ?: 0) == 0)
                    binding.state.setText(R.string.is_turned_off)//开关为OFF状态
                else
                    binding.state.setText(R.string.is_turned_on)//开关为ON状态
                if (!isAdd)
                    binding.headView.done.gone()
            }
            "LevelControlClusterMoveToLevelWithOnOff" -> {
                binding.state.setText(R.string.brightness_is)
                if (DeviceTypeUtils.getDeviceType(DeviceManager.getDevice(deviceId)) == DeviceType.CURTAIN) {
                    binding.state.setText(R.string.level_is)
                }
                setBrView()
            }
            "WindowCoveringGoToLiftPercentage" -> {
                binding.state.setText(R.string.lift_percentage_is)
                setLiftView()
            }
            "WindowCoveringGoToTiltPercentage" -> {
                binding.state.setText(R.string.tilt_percentage_is)
                setLiftView()
            }
            "OccupancyState" -> {
                if ((condition!!.propValue?.toInt() ?: 0) == 0)
                    binding.state.setText(R.string.is_unoccupied)
                else
                    binding.state.setText(R.string.is_occupied)
                if (!isAdd)
                    binding.headView.done.gone()//当操作为编辑时，需隐藏done按钮
            }
            "ContactSwitchStatus" -> {
                if ((condition!!.propValue?.toInt() ?: 0) == 0)
                    binding.state.setText(R.string.is_closed)
                else
                    binding.state.setText(R.string.is_open)
                if (!isAdd)
                    binding.headView.done.gone()
            }
            "MotionSensorIntrusionIndication" -> {
                if ((condition!!.propValue?.toInt() ?: 0) == 0)
                    binding.state.setText(R.string.is_not_alarmed)
                else
                    binding.state.setText(R.string.is_alarmed)
                if (!isAdd)
                    binding.headView.done.gone()
            }
            "ThermostatOutdoorTemperature" -> {
                binding.state.setText(R.string.floor_temperature_is)
                setThermostatTemperature()
            }
            "RelativeHumidity" -> {
                binding.state.setText(R.string.humidity_is)
                setHumidity()
            }
            "IllumMeasuredValue" -> {
                binding.state.setText(R.string.illuminance_is)
                setIllum()
            }
            "TempMeasuredValue" -> {
                binding.state.setText(R.string.temperature_is)
                setTemperature()
            }
            "ThermostatLocalTemperature" -> {
                binding.state.setText(R.string.room_temperature_is)
                setThermostatTemperature()
            }
            "ThermostatSystemMode" -> {
                // Only the listed codes set a label. Any other stored value leaves the state text
                // as laid out.
                when (condition!!.propValue?.toInt() ?: 0) {
                    0 -> {//off模式
                        binding.state.setText(R.string.is_off_mode)
                    }
                    1 -> {//auto模式
                        binding.state.setText(R.string.is_auto_mode)
                    }
                    9 -> {//睡眠模式
                        binding.state.setText(R.string.is_sleep_mode)
                    }
                    4 -> {//manual模式
                        binding.state.setText(R.string.is_manual_mode)
                    }
                    8 -> {//干燥模式
                        binding.state.setText(R.string.is_dry_mode)
                    }
                }
                if (!isAdd)
                    binding.headView.done.gone()
            }
            "ThermostatAwayMode" -> {
                // Only codes 1 and 2 set a label here. A value of 0, the add-mode default when no
                // "intValue" is passed, leaves the state text as laid out.
                when (condition!!.propValue?.toInt() ?: 0) {
                    1 -> {//离家模式
                        binding.state.setText(R.string.is_away_mode)
                    }
                    2 -> {//强制模式
                        binding.state.setText(R.string.is_forced_mode)
                    }
                }
                if (!isAdd)
                    binding.headView.done.gone()
            }
        }
        binding.headView.done.setOnClickListener {
            doSave()
        }
        // Deletion posts the shared condition with the "ConditionDelete" tag. popBackStack with
        // false returns to sceneAdd and keeps that destination on the stack.
        binding.remove.setOnClickListener {
            EventBus.getDefault()
                .post(ConditionEvent(condition, "ConditionDelete"))
            findNavController().popBackStack(R.id.sceneAdd, false)
        }
        // Each radio choice maps to one operator string stored straight into condition, so no save
        // step is needed for the comparison mode.
        binding.llCompare.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.more -> {
                    condition?.compareMode = ">"
                }
                R.id.less -> {
                    condition?.compareMode = "<"
                }
                R.id.equal -> {
                    condition?.compareMode = "=="
                }
                R.id.moreEqual -> {
                    condition?.compareMode = ">="
                }
                R.id.lessEqual -> {
                    condition?.compareMode = "<="
                }
            }
        }
        // Called after the listener is attached, so checking a button here also fires the
        // listener, which writes the same mode back to condition.
        setCompareView()
    }

    private fun setCompareView() {
        // A null or unlisted compareMode checks no button, leaving the group as laid out.
        when (condition?.compareMode) {
            ">" -> binding.more.isChecked = true
            "<" -> binding.less.isChecked = true
            "==" -> binding.equal.isChecked = true
            ">=" -> binding.moreEqual.isChecked = true
            "<=" -> binding.lessEqual.isChecked = true
        }
    }

    /**
     * Uses a fixed signed range of -273 to 328 with no TSL lookup. The field accepts a minus sign
     * so negative values can be typed. Add mode starts at 0; edit mode shows the stored value, or
     * 5 when propValue is null.
     */
    private fun setThermostatTemperature() {
        binding.llCompare.visible()
        binding.rlValueSet.visible()
        binding.unitText.setText(R.string.unit_temperature)
        min = -273
        max = 328
        binding.rangeTv.text = "${getString(R.string.range_value)} $min~$max"
        binding.editValue.inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
        if (isAdd) {
            initIllum(0)
        } else {
            currentValue1 = condition!!.propValue?.toInt() ?: 5
            initIllum(currentValue1)
        }
    }

    /**
     * The fixed default range applies unless the device's TSL has an IllumMeasuredValue property.
     * In that case its spec bounds replace both min and max, and each match overwrites the last.
     */
    private fun setIllum() {
        binding.llCompare.visible()
        binding.rlValueSet.visible()
        binding.unitText.setText(R.string.unit_lux)
        min = 1
        max = 3576000
        binding.rangeTv.text = "${getString(R.string.range_value)} $min~$max"
        val deviceTsl = TslManager.getTsl(deviceId)
        if (deviceTsl != null) {
            val properties = deviceTsl.properties
            for (property in properties) {
                if (property.identifier == "IllumMeasuredValue") {
                    val specs = property.dataType.specs
                    max = specs["max"].asInt
                    // If reading min as an integer throws, it is read as a double and truncated
                    // toward zero instead. For example, 0.5 becomes 0 and the range text shows 0
                    // to max.
                    try {
                        min = specs["min"].asInt
                    } catch (e: Exception) {
                        min = specs["min"].asDouble.toInt()
                    }
                    binding.rangeTv.text = "${getString(R.string.range_value)} $min~$max"
                }
            }
        }
        if (isAdd) {
            initIllum(1)
        } else {
            currentValue1 = condition!!.propValue?.toInt() ?: 100
            initIllum(currentValue1)
        }
    }

    /**
     * Only writes the number into the shared input field. Every numeric editor uses it, not just
     * illuminance, and nothing is stored until doSave parses the field.
     */
    private fun initIllum(value: Int) {
        binding.editValue.setText(value.toString())
    }

    /**
     * The TSL spec bounds are floats rounded to the nearest integer. For example, min 0.4 and max
     * 99.6 become 0 and 100. Add mode starts the field at the resolved min.
     */
    private fun setHumidity() {
        binding.llCompare.visible()
        binding.rlValueSet.visible()
        binding.unitText.text = "%"
        min = 1
        max = 100
        binding.rangeTv.text = "${getString(R.string.range_value)} $min~$max"
        val deviceTsl = TslManager.getTsl(deviceId)
        if (deviceTsl != null) {
            val properties = deviceTsl.properties
            for (property in properties) {
                if (property.identifier == "RelativeHumidity") {
                    val specs = property.dataType.specs
                    max = specs["max"].asFloat.roundToInt()
                    min = specs["min"].asFloat.roundToInt()
                    binding.rangeTv.text = "${getString(R.string.range_value)} $min~$max"
                }
            }
        }
        if (isAdd) {
            initIllum(min)
        } else {
            currentValue1 = condition!!.propValue?.toInt() ?: 100
            initIllum(currentValue1)
        }
    }

    private fun setTemperature() {
        binding.llCompare.visible()
        binding.rlValueSet.visible()
        // The range text first shows the fixed defaults and is replaced only if the TSL has a
        // TempMeasuredValue property.
        binding.rangeTv.text = "${getString(R.string.range_value)} -273~328"
        binding.unitText.text = "${getString(R.string.unit_temperature)}"
        min = -273
        max = 328
        binding.editValue.inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
        val deviceTsl = TslManager.getTsl(deviceId)
        if (deviceTsl != null) {
            val properties = deviceTsl.properties
            for (property in properties) {
                if (property.identifier == "TempMeasuredValue") {
                    val specs = property.dataType.specs
                    max = specs["max"].asFloat.roundToInt()
                    min = specs["min"].asFloat.roundToInt()
                    binding.rangeTv.text = "${getString(R.string.range_value)} $min~$max"
                }
            }
        }
        if (isAdd) {
            initIllum(0)
        } else {
            currentValue1 = condition!!.propValue?.toInt() ?: 100
            initIllum(currentValue1)
        }
    }

    /**
     * Used by both level identifiers. In add mode the bar starts from the same cached CurrentLevel
     * that seeded propValue, so the bar and condition agree until the user drags. No cache or a
     * null level gives 100.
     */
    private fun setBrView() {//点击进入"当前亮度"
        binding.rlbr.visible()
        binding.llCompare.visible()
        if (isAdd) {
            //点击"当前亮度"还需要初始化UI上的属性值，才能使得UI界面上的值随滚动改变
            val devicePropertyRemove = DevicePropertyManager.getDeviceProperty(deviceId)
            if (devicePropertyRemove == null)
                initSbBr(100)
            if (devicePropertyRemove != null) {
                initSbBr(
                    if (devicePropertyRemove?.CurrentLevel == null) 100 else devicePropertyRemove?.CurrentLevel
                        ?: 100
                )
            }
        } else {
            currentValue1 = condition!!.propValue?.toInt() ?: 100
            initSbBr(currentValue1)
        }
    }

    /**
     * Shared by lift and tilt. In add mode it picks the cached field by the propIdentifier set
     * during seeding, so it must run after that branch has set propIdentifier.
     */
    private fun setLiftView() {
        binding.rlbr.visible()
        binding.llCompare.visible()
        if (isAdd) {
            //点击CurrentLiftPercentage还需要初始化UI上的属性值，才能使得UI界面上的值随滚动改变
            val devicePropertyRemove = DevicePropertyManager.getDeviceProperty(deviceId)
            if (devicePropertyRemove == null)
                initSbBr(100)
            // In edit mode the identifier is a property name such as CurrentTiltPercentage, and
            // the bar starts from the stored propValue, or 100 when propValue is null.
            if (devicePropertyRemove != null) {
                // Reads the tilt or lift percentage, falling back to 100.
                initSbBr(
                    (if (condition?.propIdentifier == "CurrentTiltPercentage") devicePropertyRemove.CurrentTiltPercentage else devicePropertyRemove.CurrentLiftPercentage) ?: 100
                )
            }
        } else {
            currentValue1 = condition!!.propValue?.toInt() ?: 100
            initSbBr(currentValue1)
        }
    }

    /**
     * Progress and label are set before the listener is attached, so this initial setProgress does
     * not reach the new listener. Each call replaces any earlier listener.
     */
    private fun initSbBr(value: Int) {//点击"当前亮度"还需要初始化SeekBar，才能使得UI界面上的值随滚动改变
        binding.sbBr.setProgress(value)
        binding.brValue.text = getString(R.string.value_percent, value)
        binding.sbBr.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The label follows every change, including drags in progress, but the condition
                // changes only when tracking stops.
                binding.brValue.text = getString(R.string.value_percent, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Reads the bar's own progress at release. For example, dragging to 73 and letting
                // go stores "73". Tap-free programmatic changes never update propValue.
                condition?.propValue = binding.sbBr.progress.toString()
            }
        })
    }

    private fun doSave() {
        // Only identifiers edited through the text field are parsed and range-checked here.
        // Seek-bar and state-only identifiers already hold their value in condition.
        when (serviceIdentifier) {
            "ThermostatOutdoorTemperature", "IllumMeasuredValue",
            "TempMeasuredValue", "ThermostatLocalTemperature", "RelativeHumidity" -> {
                try {
                    // Empty input, a lone minus sign or a number too large for Int throws here,
                    // and the catch shows the same out-of-range toast.
                    val value = binding.editValue.text.toString().toInt()
                    // The bounds are inclusive. For example, with illuminance limits 1 to 3576000,
                    // entering 0 shows the toast and nothing is posted.
                    if (value < min || value > max) {
                        ToastUtil.showToast(R.string.out_range)
                        return
                    } else {
                        condition?.propValue = value.toString()
                    }
                } catch (e: Exception) {
                    ToastUtil.showToast(R.string.out_range)
                    return
                }
            }
        }
        // The event tag tells the listener whether to append the condition or replace an existing
        // one. Both carry the same shared object.
        if (isAdd) {
            EventBus.getDefault().post(ConditionEvent(condition, "ConditionAdd"))
        } else {
            EventBus.getDefault()
                .post(ConditionEvent(condition, "ConditionEdit"))
        }
        // Returns to sceneAdd and keeps it on the back stack, discarding the screens opened from
        // it to reach this one.
        findNavController().popBackStack(R.id.sceneAdd, false)
    }
}
