/*
 * Shows and controls one thermostat. When the activity-scoped DeviceViewModel emits a device, the
 * screen sets the title and then either shows the offline layout or asks the gateway for seven
 * thermostat properties and starts a 3-second timeout on handler. A matching DevicePropertyUpdate
 * event cancels that timeout and redraws the screen from DevicePropertyManager. If no such event
 * arrives, the handler shows the failure layout, and its retry button repeats the request. The
 * mode buttons, the target seek bar and the unit dialog each send a set-property message and show
 * a progress indicator, which is dismissed after one second whether or not the device answers.
 */
package com.lorralix.meribee.rootview.deviceview

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.google.gson.JsonArray
import com.lorralix.commonpart.dialogs.ItemDialog
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.databinding.FragmentThermostatBinding
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DevicePropertyUtils
import com.lorralix.meribee.utils.DeviceServiceUtils
import com.lorralix.meribee.utils.ToastUtil
import com.lorralix.meribee.visible
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

open class ThermostatFragment : BaseDeviceFragment() {
    /**
     * The message code of the pending timeout. The same value is used to send the timeout and to
     * remove it in getEvent and onDestroyView.
     */
    val msg_time = 0
    lateinit var binding: FragmentThermostatBinding
    lateinit var viewModel: DeviceViewModel
    /**
     * Empty until the view model's observer fills it. Every outgoing message and the event filter
     * in getEvent use this value.
     */
    var deviceId: String = ""
    var gatewayId: String = ""

    //off ,dry ,auto ,manual,away 五种模式
    val modesView = ArrayList<View>()
    //true occ/false unocc
    var isOccupancy: Boolean? = null

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentThermostatBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Cleared in initDeviceView when the device is offline.
     */
    var isShowProgress: Boolean = true

    override fun initCreate() {
        super.initCreate()
        initProgressBar()
    }

    override fun initData() {
        super.initData()
        // Paired with the unregister in onDestroyView, so events stop once the view is gone.
        EventBus.getDefault().register(this)
        initModes()
        // Scoped to the hosting activity so the selected device is shared with it. The cast fails
        // if the fragment is hosted by another activity.
        viewModel = ViewModelProvider(activity as DeviceActivity)[DeviceViewModel::class.java]
        // Runs on every emission, so each new device value sends a new property request and arms a
        // new timeout.
        viewModel.device.observe(viewLifecycleOwner) {
            deviceId = it.deviceID
            gatewayId = it.gwId
            initDeviceView()
        }
    }

    fun initModes() {
        // Clearing first keeps the list free of duplicates and of views from an earlier binding
        // when initData runs again.
        modesView.clear()
        modesView.add(binding.modeOff)
        modesView.add(binding.modeDry)
        modesView.add(binding.modeAuto)
        modesView.add(binding.modeManual)
        modesView.add(binding.modeAway)
    }

    /**
     * 设置界面上方的设备名字，如果设备不是在线，就显示离线布局。如果是在线，就去获取设备属性
     */
    fun initDeviceView() {
        binding.headView.title.text = DeviceNameUtils.getDeviceName(
            deviceId,
            requireContext()
        )
        if (showOffline(deviceId)) {
            isShowProgress = false
        } else {
            getProperty()
            // If no update event for this device cancels this message within 3000 ms, the handler
            // shows the failure layout.
            handler.sendEmptyMessageDelayed(msg_time, 3000)
        }
    }

    /**
     * 获取设备属性
     */
    fun getProperty() {
        // These names must match the fields that initPropertyView reads back from
        // DevicePropertyManager.
        val array = JsonArray()
        array.add("ThermostatLocalTemperature")
        array.add("ThermostatAwayMode")
        array.add("ThermostatOutdoorTemperature")
        array.add("ThermostatSystemMode")
        array.add("ThermostatOccupiedHeatingSetpoint")
        array.add("ThermostatUnoccupiedHeatingSetpoint")
        array.add("ThermostatTemperatureDisplayMode")
        MyConfig.messageSend.setGetPropertyService(
            DeviceServiceUtils.devicePropertyGetService(
                deviceId,
                array
            ), gatewayId
        )
    }

    /**
     * 将设备属性显示在界面
     */
    @SuppressLint("SetTextI18n")
    private fun initPropertyView() {
        // The loading and failure layouts are hidden before any data check, so the content view is
        // shown even when no property is cached.
        dismissProgress()
        binding.llLoading.gone()
        binding.llFail.gone()
        binding.scrollView.visible()

        // A detached fragment has no context, and getString would throw, so drawing stops here.
        context ?: return
        val devicePro = DevicePropertyManager.getDeviceProperty(deviceId)
        if (devicePro == null) {
            isOccupancy = null
            binding.sbTarget.isEnabled = false
        }

        if (devicePro != null) {
            binding.sbTarget.isEnabled = true
            // Away mode takes priority over the system mode: when ThermostatAwayMode is 1, the
            // away button is selected and the unoccupied setpoint is shown, and
            // ThermostatSystemMode is not read.
            if (devicePro.ThermostatAwayMode != null && devicePro.ThermostatAwayMode == 1) {
                setModesViewSelect(binding.modeAway.id)
                isOccupancy = false
                if (devicePro.ThermostatUnoccupiedHeatingSetpoint == null) {
                    binding.targetTemperatureValue.setText(R.string.empty_value)
                } else {
                    binding.targetTemperatureValue.text =
                        "${devicePro.ThermostatUnoccupiedHeatingSetpoint}${getString(R.string.unit_temperature)}"
                    // The seek bar counts in half degrees: a setpoint of 21.5 gives progress 43,
                    // and onProgressChanged divides by 2 to get 21.5 back.
                    binding.sbTarget.progress =
                        (devicePro.ThermostatUnoccupiedHeatingSetpoint!! * 2).roundToInt()
                }
                binding.rlTarget.visible()
                binding.rlAutoTarget.gone()
            } else {
                isOccupancy = true
                if (devicePro.ThermostatOccupiedHeatingSetpoint == null) {
                    binding.targetTemperatureValue.setText(R.string.empty_value)
                } else {
                    binding.targetTemperatureValue.text =
                        "${devicePro.ThermostatOccupiedHeatingSetpoint}${getString(R.string.unit_temperature)}"
                    binding.sbTarget.progress =
                        (devicePro.ThermostatOccupiedHeatingSetpoint!! * 2).roundToInt()
                }
                // System mode codes 0, 8, 1 and 4 map to off, dry, auto and manual, the same
                // values the mode buttons send. Any other value leaves the selection and both
                // target rows unchanged.
                if (devicePro.ThermostatSystemMode == null) {
                    binding.sbTarget.isEnabled = false
                } else
                    when (devicePro.ThermostatSystemMode) {
                        0 -> {
                            setModesViewSelect(binding.modeOff.id)
                            binding.rlTarget.gone()
                            binding.rlAutoTarget.gone()
                        }
                        8 -> {
                            setModesViewSelect(binding.modeDry.id)
                            binding.rlTarget.visible()
                            binding.rlAutoTarget.gone()
                        }
                        1 -> {
                            setModesViewSelect(binding.modeAuto.id)
                            binding.rlTarget.gone()
                            binding.rlAutoTarget.visible()
                            // In auto the occupied setpoint is shown read-only in rlAutoTarget,
                            // and the seek bar row is hidden.
                            if (devicePro.ThermostatOccupiedHeatingSetpoint == null) {
                                binding.autoTarget.setText(R.string.empty_value)
                            } else {
                                binding.autoTarget.text =
                                    "${devicePro.ThermostatOccupiedHeatingSetpoint}${getString(R.string.unit_temperature)}"
                            }
                        }
                        4 -> {
                            setModesViewSelect(binding.modeManual.id)
                            binding.rlTarget.visible()
                            binding.rlAutoTarget.gone()
                        }
                    }
            }

            if (devicePro.ThermostatLocalTemperature == null) {
                binding.roomTemperatureValue.setText(R.string.empty_value)
            } else {
                binding.roomTemperatureValue.text =
                    "${devicePro.ThermostatLocalTemperature}${getString(R.string.unit_temperature)}"
            }
            if (devicePro.ThermostatOutdoorTemperature == null) {
                binding.floorTemperatureValue.setText(R.string.empty_value)
            } else {
                // Readings below -300 are shown as the no-sensor text instead of a temperature.
                if (devicePro.ThermostatOutdoorTemperature!! < -300F) {
                    binding.floorTemperatureValue.text = getString(R.string.no_sensor)
                } else {
                    binding.floorTemperatureValue.text =
                        "${devicePro.ThermostatOutdoorTemperature}${getString(R.string.unit_temperature)}"
                }
            }
            // Display mode 0 shows the Celsius unit string; any other non-null value shows the
            // Fahrenheit one.
            if (devicePro.ThermostatTemperatureDisplayMode == null) {
                binding.temperatureUnit.setText(R.string.empty_value)
            } else {
                binding.temperatureUnit.setText(
                    if (devicePro.ThermostatTemperatureDisplayMode == 0) R.string.unit_temperature else R.string.unit_temperature_F
                )
            }
        }
    }

    override fun initView() {
        super.initView()
        binding.headView.done.gone()
        initToolbar(binding.headView.toolBar)
        binding.headView.rightIv.visible()
        binding.headView.rightIv.setImageResource(R.mipmap.edit)
        binding.headView.rightIv.setOnClickListener {
            toDeviceEdit(it)
        }

        // Repeats the same request and timeout as initDeviceView.
        binding.retryBtn.setOnClickListener {
            binding.llLoading.visible()
            binding.llFail.gone()
            getProperty()
            handler.sendEmptyMessageDelayed(msg_time, 3000)
        }

        // The button is selected before the device confirms. The next initPropertyView call
        // redraws the selection from the reported ThermostatSystemMode.
        binding.modeOff.setOnClickListener {
            setModesViewSelect(it.id)
            MyConfig.messageSend.setProperty(
                DevicePropertyUtils.setThermostatMode(
                    deviceId, 0
                ), gatewayId
            )
            showProgress()
            handler.postDelayed({ dismissProgress() }, 1000)
            // Clears any away-mode tip still on screen.
            ToastUtil.dismissToast()
        }

        binding.modeDry.setOnClickListener {
            setModesViewSelect(it.id)
            MyConfig.messageSend.setProperty(
                DevicePropertyUtils.setThermostatMode(deviceId, 8), gatewayId
            )
            showProgress()
            handler.postDelayed({ dismissProgress() }, 1000)
            ToastUtil.dismissToast()
        }

        binding.modeAuto.setOnClickListener {
            setModesViewSelect(it.id)
            MyConfig.messageSend.setProperty(
                DevicePropertyUtils.setThermostatMode(deviceId, 1), gatewayId
            )
            showProgress()
            handler.postDelayed({ dismissProgress() }, 1000)
            ToastUtil.dismissToast()
        }

        binding.modeManual.setOnClickListener {
            setModesViewSelect(it.id)
            MyConfig.messageSend.setProperty(
                DevicePropertyUtils.setThermostatMode(deviceId, 4), gatewayId
            )
            showProgress()
            handler.postDelayed({ dismissProgress() }, 1000)
            ToastUtil.dismissToast()
        }

        binding.modeAway.setOnClickListener {
            // Away mode cannot be set from this screen; tapping the button only shows a tip and
            // sends nothing.
            ToastUtil.showToast(R.string.away_mode_tip)
        }

        binding.llUnit.setOnClickListener {
            doUnit()
        }

        // True only while the user drags the bar, so the label follows the finger. Progress set
        // from code in initPropertyView does not rewrite the label here.
        var sbTargetStart = false
        binding.sbTarget.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (sbTargetStart) {
                    // Progress 43 shows as 21.5.
                    val targetValue = progress / 2.0
                    binding.targetTemperatureValue.text =
                        "$targetValue${getString(R.string.unit_temperature)}"
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                sbTargetStart = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                sbTargetStart = false
                // Without property data it is not known which setpoint to write, so the drag is
                // dropped.
                if (isOccupancy == null) return
                var targetValue = (seekBar!!.progress / 2.0).toFloat()
                if (targetValue < 0) targetValue = 0F
                // Writes the same setpoint that initPropertyView showed: occupied when not in away
                // mode, unoccupied when in away mode.
                if (isOccupancy!!) {
                    MyConfig.messageSend.setProperty(
                        DevicePropertyUtils.setThermostatTargetTemperatureOccupied(
                            deviceId,
                            targetValue
                        ), gatewayId
                    )
                } else {
                    MyConfig.messageSend.setProperty(
                        DevicePropertyUtils.setThermostatTargetTemperatureUnoccupied(
                            deviceId,
                            targetValue
                        ), gatewayId
                    )
                }
                showProgress()
                handler.postDelayed({ dismissProgress() }, 1000)
            }
        })
    }

    var itemDialog: ItemDialog? = null
    /**
     * A new ItemDialog is built on each click. Positions 0 and 1 send display modes 0 and 1, the
     * same codes initPropertyView maps to Celsius and Fahrenheit.
     */
    private fun doUnit() {
        val itemNames = ArrayList<String>()
        itemNames.add(getString(R.string.unit_temperature))
        itemNames.add(getString(R.string.unit_temperature_F))
        itemDialog = ItemDialog(context, itemNames, "")
        itemDialog!!.setListener(object : ItemDialog.ItemDialogListener {
            override fun onItemClick(position: Int, item: String) {
                showProgress()
                when (position) {
                    0 -> MyConfig.messageSend.setProperty(
                        DevicePropertyUtils.setThermostatTemperatureDisplayMode(
                            deviceId,
                            0
                        ), gatewayId
                    )
                    1 -> MyConfig.messageSend.setProperty(
                        DevicePropertyUtils.setThermostatTemperatureDisplayMode(
                            deviceId,
                            1
                        ), gatewayId
                    )
                }
                handler.postDelayed({ dismissProgress() }, 1000)
            }
        })
        itemDialog?.show()
    }

    fun setModesViewSelect(id: Int) {
        for (modeView in modesView) {
            // Only the view whose id matches is selected. An id not in the list clears every mode
            // button.
            modeView.isSelected = modeView.id == id
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the pending timeout so the handler does not touch the layouts after the view is
        // destroyed.
        handler.removeMessages(msg_time)
        EventBus.getDefault().unregister(this)
    }

    private fun toDeviceEdit(view: View) {
        val navController = view.findNavController()
        // Opens the device settings destination from the edit icon in the header.
        navController.navigate(R.id.deviceSetDest)
    }

    @Subscribe
    fun getEvent(deviceEvent: DeviceEvent) {
        // Updates for other devices, and messages with other text, are ignored.
        if (deviceEvent.msg == "DevicePropertyUpdate" && deviceId == deviceEvent.deviceId) {
            // The event can arrive on the thread that posted it, so the view work is moved to the
            // UI thread. If the activity is gone, nothing happens.
            activity?.runOnUiThread {
                // The data arrived, so the pending timeout must not show the failure layout
                // afterwards.
                handler.removeMessages(msg_time)
                initPropertyView()
            }
        }
    }

    // Property request timed out: show the failure layout
    val handler = Handler(Looper.getMainLooper()) {
        // Runs for messages sent with sendEmptyMessageDelayed. Runnables posted with postDelayed
        // run their own code instead of this callback.
        binding.llLoading.gone()
        binding.llFail.visible()
        true
    }

}
