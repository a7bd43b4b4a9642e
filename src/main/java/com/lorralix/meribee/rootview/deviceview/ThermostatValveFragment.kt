/*
 * Displays and controls a thermostat valve. Once the activity-scoped view model supplies a device,
 * the screen requests a fixed set of properties from the gateway and arms a timeout that switches
 * to a failure view. When an EventBus property-update event for the same device arrives, the
 * timeout is cancelled and the widgets are refilled from the cached properties in
 * DevicePropertyManager. Mode buttons, the target-temperature seek bar and the lock and unit
 * dialogs each send one set-property command and show progress for one second. They then rely on a
 * later update event to show the device's real state.
 */
package com.lorralix.meribee.rootview.deviceview

import android.content.Intent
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
import com.lorralix.meribee.databinding.FragmentThermostatValveBinding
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

open class ThermostatValveFragment : BaseDeviceFragment() {
    lateinit var binding: FragmentThermostatValveBinding
    lateinit var viewModel: DeviceViewModel
    /**
     * What code of the timeout message. Removing messages by this code cancels the pending failure
     * view and leaves the posted dismiss Runnables in place.
     */
    val msg_time = 0

    var isShowProgress = true;

    /**
     * Filled from the observed device. Requests and commands below are addressed with these ids,
     * and getEvent compares deviceId against each event.
     */
    var deviceId = ""
    var gatewayId = ""

    /**
     * Selects which setpoint the seek bar writes. It is true for the occupied setpoint and false
     * while away mode is 1. It is null before any property has been loaded, and then a drag sends
     * nothing.
     */
    var isOccupancy: Boolean? = null

    var itemDialog: ItemDialog? = null

    // Shows the failure view when no property update arrives in time
    val handler = Handler(Looper.getMainLooper()) {
        // This callback runs only for plain messages such as msg_time. A Runnable given to
        // postDelayed carries its own callback and bypasses it, so the one-second dismiss timers
        // never show the failure view.
        binding.llLoading.gone()
        binding.llFail.visible()
        true
    }

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentThermostatValveBinding.inflate(inflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        initProgressBar()
    }

    /**
     * Mode buttons that setModesViewSelect scans. initModes fills this list, so mode selection
     * only works after initData has run.
     */
    val modesView = arrayListOf<View>()

    override fun initData() {
        super.initData()
        // Registered here and unregistered in onDestroyView, so getEvent receives events only
        // while the view exists.
        EventBus.getDefault().register(this)
        initModes()
        // The view model is scoped to the host activity, which must be a DeviceActivity, or the
        // cast throws.
        viewModel = ViewModelProvider(activity as DeviceActivity).get(DeviceViewModel::class.java)
        // Each emission replaces the ids and calls initDeviceView. A new device therefore triggers
        // a fresh property request and a new ten-second timeout.
        viewModel.device.observe(viewLifecycleOwner) {
            deviceId = it.deviceID
            gatewayId = it.gwId
            initDeviceView()
        }
    }

    fun initModes() {
        // Cleared first so that a second call does not add each button twice.
        modesView.clear()
        modesView.add(binding.modeOff)
        modesView.add(binding.modeSleep)
        modesView.add(binding.modeAuto)
        modesView.add(binding.modeManual)
        modesView.add(binding.modeAway)
        modesView.add(binding.modeForce)
    }

    fun initDeviceView() {
        binding.headView.title.text = DeviceNameUtils.getDeviceName(deviceId, requireContext())
        // When showOffline returns true, neither a property request nor a timeout is started.
        if (showOffline(deviceId)) {
            isShowProgress = false
            return
        }
        getProperty()

        // Allows ten seconds for the first load; the retry button allows three. If no matching
        // update event removes this message first, the handler callback hides the loading view and
        // shows the failure view.
        handler.sendEmptyMessageDelayed(msg_time, 10000)

    }

    private fun getProperty() {
        // Property names requested in one get-property call. No answer is returned here:
        // initPropertyView later reads the values from DevicePropertyManager when an update event
        // arrives.
        val array = JsonArray().apply {
            add("BatteryPercentageRemaining")
            add("BatteryVoltage")
            add("ThermostatAntiFreezingTemperature")
            add("ThermostatLocalTemperature")
            add("ThermostatOccupiedHeatingSetpoint")
            add("ThermostatSystemMode")
            add("ThermostatTemperatureDisplayMode")
            add("ThermostatKeypadLockout")
            add("ThermostatUnoccupiedHeatingSetpoint")
            add("ThermostatAwayMode")
            add("ThermostatBoostModeTime")
            add("ThermostatAntiFreezingTemperature")
        }
        MyConfig.messageSend.setGetPropertyService(
            DeviceServiceUtils.devicePropertyGetService(
                deviceId,
                array
            ), gatewayId
        )
    }

    private fun initPropertyView() {
        // Loading and failure views are hidden and the content is shown before the context check,
        // so even a detached fragment leaves the loading state.
        dismissProgress()
        binding.llLoading.gone()
        binding.llFail.gone()
        binding.scrollView.visible()
        if (context == null) {
            return
        }
        val property = DevicePropertyManager.getDeviceProperty(deviceId)
        // Without cached properties the seek bar is locked and isOccupancy is cleared, so no
        // setpoint can be sent.
        if (property == null) {
            isOccupancy = null
            binding.sbTarget.isEnabled = false
        }
        if (property != null) {
            binding.sbTarget.isEnabled = true
            val thermostatAwayMode = property.ThermostatAwayMode
            // Away mode 1 shows the unoccupied setpoint. Any other value, including null and 2,
            // shows the occupied setpoint and then maps the system mode.
            when (thermostatAwayMode) {
                1 -> {
                    setModesViewSelect(binding.modeAway.id)
                    isOccupancy = false
                    val value = property.ThermostatUnoccupiedHeatingSetpoint
                    if (value == null) {
                        binding.targetTemperatureValue.setText(R.string.empty_value)
                        binding.autoTarget.setText(R.string.empty_value)
                    } else {
                        binding.targetTemperatureValue.setText(value.toString() + getString(R.string.unit_temperature))
                        binding.autoTarget.setText(value.toString() + getString(R.string.unit_temperature))
                        // The seek bar works in half-degree steps: progress is twice the setpoint,
                        // rounded. For example, 21.5 becomes 43, and 21.3 also becomes 43 because
                        // 42.6 rounds up.
                        binding.sbTarget.setProgress((value * 2L).roundToInt())
                    }
                    binding.rlTarget.visible()
                    binding.rlAutoTarget.gone()
                }
                else -> {
                    isOccupancy = true
                    val value = property.ThermostatOccupiedHeatingSetpoint
                    if (value == null) {
                        binding.targetTemperatureValue.setText(R.string.empty_value)
                        binding.autoTarget.setText(R.string.empty_value)
                    } else {
                        binding.targetTemperatureValue.setText(value.toString() + getString(R.string.unit_temperature))
                        binding.sbTarget.setProgress((value * 2).roundToInt())
                        binding.autoTarget.setText(value.toString() + getString(R.string.unit_temperature))
                    }

                    // System mode 0 selects off, 1 auto, 4 manual and 9 sleep. Null only locks the
                    // seek bar, and any other value leaves the mode selection and target rows
                    // unchanged.
                    when (property.ThermostatSystemMode) {
                        null -> {
                            binding.sbTarget.isEnabled = false
                        }
                        0 -> {
                            setModesViewSelect(binding.modeOff.id)
                            binding.rlTarget.gone()
                            binding.rlAutoTarget.gone()
                        }
                        1 -> {
                            setModesViewSelect(binding.modeAuto.id)
                            binding.rlTarget.gone()
                            binding.rlAutoTarget.visible()
                        }
                        4 -> {
                            setModesViewSelect(binding.modeManual.id)
                            binding.rlTarget.visible()
                            binding.rlAutoTarget.gone()
                        }
                        9 -> {
                            setModesViewSelect(binding.modeSleep.id)
                            binding.rlTarget.visible()
                            binding.rlAutoTarget.gone()
                        }
                    }

                    // Checked after the system mode so that force mode replaces the mode button
                    // just selected and hides both target rows.
                    if (thermostatAwayMode == 2) {
                        setModesViewSelect(binding.modeForce.id)
                        binding.rlTarget.gone()
                        binding.rlAutoTarget.gone()
                    }
                }
            }

            val room = property.ThermostatLocalTemperature
            if (room == null) {
                binding.roomTemperatureValue.setText(R.string.empty_value)
            } else {
                binding.roomTemperatureValue.setText(room.toString() + getString(R.string.unit_temperature))
            }

            val value = property.ThermostatBoostModeTime
            if (value == null) {
                binding.forcedHeatingTime.setText(R.string.empty_value)
            } else {
                binding.forcedHeatingTime.setText(value.toString() + getString(R.string.second_abb))
            }

            val thermostatAnti = property.ThermostatAntiFreezingTemperature
            if (thermostatAnti == null) {
                binding.antiFreezingTemperature.setText(R.string.empty_value)
            } else {
                // An anti-freezing temperature of 0 is shown as disabled rather than as zero
                // degrees.
                if (thermostatAnti == 0) {
                    binding.antiFreezingTemperature.setText(R.string.disabled)
                } else {
                    binding.antiFreezingTemperature.setText(property.ThermostatAntiFreezingTemperature.toString() + getString(R.string.unit_temperature))
                }
            }

            val thermostatKeypadLockout = property.ThermostatKeypadLockout;
            // A null lockout leaves the icon unchanged. A value of 0 shows the unlocked icon, and
            // any other value shows the locked one.
            if (thermostatKeypadLockout != null) {
                binding.childLock.setImageResource(
                    if (thermostatKeypadLockout == 0)
                        R.mipmap.lock_un
                    else R.mipmap.lock
                )
            }

            val value2 = property.BatteryPercentageRemaining
            if (value2 == null) {
                binding.batteryPercentage.setText(R.string.empty_value)
            } else {
                binding.batteryPercentage.setText(value2.toString() + "%")
            }

            val value3 = property.ThermostatTemperatureDisplayMode
            if (value3 == null) {
                binding.temperatureUnit.setText(R.string.empty_value)
            } else {
                // Display mode 0 shows Celsius and any other value shows Fahrenheit. doUnit sends
                // these same codes.
                binding.temperatureUnit.setText(if (value3 == 0) R.string.unit_temperature else R.string.unit_temperature_F)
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


        // Retrying shows the loading view again and resends the same request, this time with a
        // three-second timeout.
        binding.retryBtn.setOnClickListener {
            binding.llLoading.visible()
            binding.llFail.gone()
            getProperty()
            handler.sendEmptyMessageDelayed(msg_time, 3000)
        }

        binding.modeOff.setOnClickListener {
            // The button is selected before the device answers, and the next update event
            // re-renders the mode from the reported values. These buttons send the same codes
            // initPropertyView reads: 0 off, 9 sleep, 1 auto, 4 manual.
            setModesViewSelect(it.id)
            MyConfig.messageSend.setProperty(
                DevicePropertyUtils.setThermostatMode(
                    deviceId,
                    0
                ), gatewayId
            )
            showProgress()
            // Progress is dismissed after one second whether or not the device answered. As a
            // Runnable, this never reaches the handler's failure callback.
            handler.postDelayed({
                dismissProgress()
            }, 1000)
            ToastUtil.dismissToast()
        }

        binding.modeSleep.setOnClickListener {
            setModesViewSelect(it.id)
            MyConfig.messageSend.setProperty(
                DevicePropertyUtils.setThermostatMode(
                    deviceId,
                    9
                ), gatewayId
            )
            showProgress()
            handler.postDelayed({
                dismissProgress()
            }, 1000)
            ToastUtil.dismissToast()
        }

        binding.modeAuto.setOnClickListener {
            setModesViewSelect(it.id)
            MyConfig.messageSend.setProperty(
                DevicePropertyUtils.setThermostatMode(
                    deviceId,
                    1
                ), gatewayId
            )
            showProgress()
            handler.postDelayed({
                dismissProgress()
            }, 1000)
            ToastUtil.dismissToast()
        }

        binding.modeManual.setOnClickListener {
            setModesViewSelect(it.id)
            MyConfig.messageSend.setProperty(
                DevicePropertyUtils.setThermostatMode(
                    deviceId,
                    4
                ), gatewayId
            )
            showProgress()
            handler.postDelayed({
                dismissProgress()
            }, 1000)
            ToastUtil.dismissToast()
        }

        // Force and away are sent as away-mode values 2 and 1, not as system modes, matching how
        // initPropertyView reads them.
        binding.modeForce.setOnClickListener {
            setModesViewSelect(it.id)
            MyConfig.messageSend.setProperty(
                DevicePropertyUtils.setThermostatAwayMode(
                    deviceId,
                    2
                ), gatewayId
            )
            showProgress()
            handler.postDelayed({
                dismissProgress()
            }, 1000)
            ToastUtil.dismissToast()
        }

        binding.modeAway.setOnClickListener {
            setModesViewSelect(it.id)
            MyConfig.messageSend.setProperty(
                DevicePropertyUtils.setThermostatAwayMode(
                    deviceId,
                    1
                ), gatewayId
            )
            showProgress()
            handler.postDelayed({
                dismissProgress()
            }, 1000)
            ToastUtil.dismissToast()
        }

        binding.llUnit.setOnClickListener {
            doUnit()
        }

        // True only between touch start and stop. onProgressChanged therefore updates the label
        // for user drags but not for the setProgress calls made by initPropertyView.
        var sbTargetStart = false
        binding.sbTarget.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar, progress: Int,
                    fromUser: Boolean
                ) {
                    if (sbTargetStart) {
                        // Progress is halved back to degrees, so progress 43 shows 21.5.
                        binding.targetTemperatureValue.setText((progress / 2.0).toString() + getString(
                            R.string.unit_temperature
                        ))
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    sbTargetStart = true
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    sbTargetStart = false
                    // No property has been loaded yet, so there is no known setpoint to write.
                    if (isOccupancy == null) {
                        return
                    }
                    // Halving gives the setpoint in half-degree steps; for example, progress 45
                    // sends 22.5. Negative results are clamped to 0.
                    var value = seekBar.progress / 2.0f
                    if (value < 0) {
                        value = 0f
                    }
                    // Sends to the occupied or unoccupied setpoint, so the drag edits the value
                    // that initPropertyView displayed.
                    if (isOccupancy!!) {
                        MyConfig.messageSend.setProperty(
                            DevicePropertyUtils.setThermostatTargetTemperatureOccupied(
                                deviceId,
                                value
                            ), gatewayId
                        )
                    } else {
                        MyConfig.messageSend.setProperty(
                            DevicePropertyUtils.setThermostatTargetTemperatureUnoccupied(
                                deviceId,
                                value
                            ), gatewayId
                        )
                    }
                    showProgress()
                    // Dismissal is posted on the seek bar rather than the handler; it still runs
                    // after one second.
                    seekBar.postDelayed({ dismissProgress() }, 1000)
                }
            })

        binding.rlForce.setOnClickListener {
            val intent = Intent(context, ThermostatValveHeatTimeActivity::class.java)
            intent.putExtra("deviceId", deviceId)
            intent.putExtra("gwId", gatewayId)
            val property = DevicePropertyManager.getDeviceProperty(deviceId)
            // Without a cached boost time, the editor starts from 100.
            val value = property?.ThermostatBoostModeTime ?: 100
            intent.putExtra("time", value)
            startActivity(intent)
        }

        binding.rlAnti.setOnClickListener {
            val intent = Intent(context, ThermostatValveAntiActivity::class.java)
            intent.putExtra("deviceId", deviceId)
            intent.putExtra("gwId", gatewayId)
            val property = DevicePropertyManager.getDeviceProperty(deviceId)
            // Without a cached value, the editor starts from 0, which this screen shows as
            // disabled.
            val value = property?.ThermostatAntiFreezingTemperature ?: 0
            intent.putExtra("anti", value)
            startActivity(intent)
        }

        binding.rlLock.setOnClickListener {
            doLock()
        }

    }

    private fun doLock() {
        val list = arrayListOf<String>().apply {
            add(getString(R.string.lock))
            add(getString(R.string.unlock))
        }
        // Each call builds a new dialog and replaces itemDialog. The list order fixes the
        // positions handled below: lock at 0, unlock at 1.
        itemDialog = ItemDialog(
            context,
            list, ""
        )
        itemDialog?.setListener(object : ItemDialog.ItemDialogListener {
            override fun onItemClick(position: Int, item: String) {
                showProgress()
                when (position) {
                    0 -> {
                        // Lock sends lockout 1 and unlock sends 0, the same values
                        // initPropertyView maps to the lock icons.
                        MyConfig.messageSend.setProperty(
                            DevicePropertyUtils.setThermostatKeypadLockout(
                                deviceId, 1
                            ), gatewayId
                        )
                        showProgress()
                        handler.postDelayed({
                            dismissProgress()
                        }, 1000)
                    }
                    1 -> {
                        MyConfig.messageSend.setProperty(
                            DevicePropertyUtils.setThermostatKeypadLockout(
                                deviceId, 0
                            ), gatewayId
                        )
                        showProgress()
                        handler.postDelayed({
                            dismissProgress()
                        }, 1000)
                    }
                }
            }
        })
        itemDialog?.show()
    }

    private fun doUnit() {
        val list = arrayListOf<String>().apply {
            add(getString(R.string.unit_temperature))
            add(getString(R.string.unit_temperature_F))
        }
        itemDialog = ItemDialog(
            context,
            list, ""
        )
        itemDialog?.setListener(object : ItemDialog.ItemDialogListener {
            override fun onItemClick(position: Int, item: String) {
                // Progress appears before the command. Position 0 sends Celsius (0) and position 1
                // sends Fahrenheit (1), and one shared delayed dismissal follows either choice.
                showProgress()
                when (position) {
                    0 -> {
                        MyConfig.messageSend.setProperty(
                            DevicePropertyUtils.setThermostatTemperatureDisplayMode(
                                deviceId,
                                0
                            ), gatewayId
                        )
                    }
                    1 -> {
                        MyConfig.messageSend.setProperty(
                            DevicePropertyUtils.setThermostatTemperatureDisplayMode(
                                deviceId,
                                1
                            ), gatewayId
                        )
                    }
                }
                handler.postDelayed({
                    dismissProgress()
                }, 1000)
            }
        })
        itemDialog?.show()
    }

    fun setModesViewSelect(id: Int) {
        // Only the view whose id matches is selected. An id not in modesView deselects every mode
        // button.
        modesView.forEach {
            println("view.id=${it.id}    id=$id")
            it.isSelected = it.id == id
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels only the pending timeout; dismiss Runnables already posted may still run.
        handler.removeMessages(msg_time)
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this)
    }

    private fun toDeviceEdit(it: View) {
        // Opens the device settings destination through the navigation controller that owns the
        // clicked view.
        it.findNavController().navigate(R.id.deviceSetDest)
    }

    @Subscribe
    fun getEvent(event: DeviceEvent) {
        // Only property updates for this screen's device are handled; events for other devices are
        // ignored.
        if (event.msg == "DevicePropertyUpdate" && deviceId == event.deviceId) {
            activity?.runOnUiThread {
                // The timeout is cancelled before rendering, so a late failure message cannot hide
                // the refreshed values. When activity is null nothing runs, and the timeout stays
                // armed.
                handler.removeMessages(msg_time)
                initPropertyView()
            }
        }
    }
}
