/*
 * Shows a temperature sensor's reading and, when the device model declares one, its battery level,
 * behind a progress indicator that initView starts with. When the activity-scoped view model
 * delivers the device, the model's properties set the gauge range and decide whether battery is
 * requested, then a property request is sent unless the device is shown offline. The screen is
 * drawn from cached properties when a matching DevicePropertyUpdate event arrives or a
 * three-second handler message fires, whichever comes first; both paths clear isShowProgress
 * before redrawing. Registration with EventBus happens in initData and is undone, along with
 * pending messages, in onDestroyView.
 */
package com.lorralix.meribee.rootview.deviceview

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.google.gson.JsonArray
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.TslManager
import com.lorralix.meribee.databinding.FragmentTemperatureBinding
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.invisible
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DeviceServiceUtils
import com.lorralix.meribee.visible
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TemperatureFragment : BaseDeviceFragment() {
    lateinit var viewModel: DeviceViewModel
    var deviceId = ""
    var gatewayId = ""
    lateinit var binding: FragmentTemperatureBinding
    var containsBattery = false
    var fromSensorList = false

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentTemperatureBinding.inflate(inflater)
        return binding.root
    }

    override fun initData() {
        super.initData()
        // A missing argument counts as false; when true the edit icon is never shown.
        fromSensorList = arguments?.getBoolean("SensorListFragment") ?: false
        EventBus.getDefault().register(this)
        // Scoping to the activity shares one device object with the other fragments of
        // DeviceActivity.
        viewModel = ViewModelProvider(activity as DeviceActivity).get(DeviceViewModel::class.java)
        // Each emission rewrites the ids and reruns initDeviceView, so another request and another
        // timeout are issued.
        viewModel.device.observe(viewLifecycleOwner) {
            deviceId = it.deviceID
            gatewayId = it.gwId
            initDeviceView()
        }
    }

    private fun initDeviceView() {
        binding.headView.title.text = DeviceNameUtils.getDeviceName(deviceId, requireContext())
        // With no model found the list is empty, leaving containsBattery false and the default
        // range in place.
        val list = TslManager.getTsl(deviceId)?.properties ?: arrayListOf()
        list.forEach {
            if (it.identifier == "BatteryPercentageRemaining") {
                // containsBattery is only ever set to true, never reset.
                containsBattery = true
            }
            if ("TempMeasuredValue" == it.identifier) {
                val specs = it.dataType.specs
                max = specs["max"].asFloat
                min = specs["min"].asFloat
            }
        }
        // When showOffline is true no request goes out and the flag is cleared, so
        // initPropertyView draws at once.
        if (showOffline(deviceId)) {
            isShowProgress = false
        } else {
            getProperty()
            // Stop waiting for the property reply after 3 seconds
            handler.sendEmptyMessageDelayed(msg_time, 3000)
        }
        initPropertyView()
    }

    /**
     * What identifies the timeout message, both when it is posted and when it is removed.
     */
    val msg_time = 0

    private fun initPropertyView() {
        if(context==null){
            return
        }
        // Nothing is drawn until a reply or the timeout clears this flag.
        if (isShowProgress) {
            return
        }
        dismissProgress()
        binding.reload.invisible()
        binding.reloadTip.invisible()
        // Null means nothing is cached for this device yet, so only the reload controls appear.
        val deviceProperty = DevicePropertyManager.getDeviceProperty(deviceId)
        if (deviceProperty == null) {
            binding.reload.visible()
            binding.reloadTip.visible()
        }
        if (!fromSensorList){
            binding.headView.rightIv.visible()
        }
        binding.sensorStatus.visible()
        binding.tempBg.visible()
        binding.tempView.visible()
        binding.battery.visible()
        binding.batteryText.visible()
        // Battery views are made visible above and hidden again here when the model has no battery
        // property.
        if (!containsBattery) {
            binding.battery.gone()
            binding.batteryText.gone()
        }

        deviceProperty?.let {
            // Reload is offered when any value that was requested is missing.
            if (it.TempMeasuredValue == null || (containsBattery && it.BatteryPercentageRemaining == null)) {
                binding.reload.visible()
                binding.reloadTip.visible()
            } else {
                binding.reload.invisible()
                binding.reloadTip.invisible()
            }
            if (it.TempMeasuredValue == null) {
                binding.sensorStatus.setText(R.string.empty_value)
                binding.tempView.setNullPercent()
            } else {
                val temp = it.TempMeasuredValue ?: 0.0f
                binding.sensorStatus.text = getString(R.string.value_temperature, temp)
                val pMax = max
                val pMin = min
                // Example with min -20 and max 60: middle is 20, so 40 maps to (40-20)*50/40+50 =
                // 75 and 0 maps to 50-20*50/40 = 25.
                val pMiddle = (pMax + pMin) / 2
                var pValue = temp
                // Clamping keeps the percent within 0 to 100.
                if (pValue < pMin) {
                    pValue = pMin
                }
                if (pValue > pMax) {
                    pValue = pMax
                }
                // Map the range linearly so that the middle of min..max sits at 50 percent
                val percent = if (pValue == pMiddle) {
                    50f
                } else if (pValue in pMiddle..pMax) {
                    (pValue - pMiddle) * 50 / (pMax - pMiddle) + 50
                } else if (pValue in pMin..pMiddle) {
                    50 - (pMiddle - pValue) * 50 / (pMiddle - pMin)
                } else {
                    // Reached only when no comparison holds, as with a NaN value.
                    50f
                }
                binding.tempView.setPercent(percent)
            }
            if (it.BatteryPercentageRemaining == null) {
                binding.battery.setPower(0f)
                binding.batteryText.setText(R.string.empty_value)
            } else {
                // setPower takes a fraction, so 87.6 becomes 0.876 while the text rounds it to 88.
                binding.battery.setPower((it.BatteryPercentageRemaining ?: 0f) / 100)
                binding.batteryText.text = getString(
                    R.string.value_percent,
                    it.BatteryPercentageRemaining?.roundToInt() ?: 0
                )
            }
        }
    }

    var isShowProgress = true
    /**
     * Runs on the main thread; returning true marks the message as handled.
     */
    val handler = Handler(Looper.getMainLooper()) {
        isShowProgress = false
        initPropertyView()
        true
    }
    /**
     * Used unless the model's TempMeasuredValue specs replace them.
     */
    var min = -273f
    var max = 328f
    override fun initView() {
        super.initView()
        binding.headView.done.gone()
        initToolbar(binding.headView.toolBar)
        binding.headView.rightIv.gone()
        binding.headView.rightIv.setImageResource(R.mipmap.edit)
        binding.headView.rightIv.setOnClickListener {
            toDeviceEdit(it)
        }
        showProgress()
        binding.sensorStatus.gone()
        binding.tempBg.gone()
        binding.tempView.gone()
        binding.battery.gone()
        binding.batteryText.gone()

        // This resends the request but does not re-arm the timeout; a redraw then waits for an
        // update event.
        binding.reload.setOnClickListener {
            getProperty()
        }
    }

    private fun getProperty() {
        val jsonArray = JsonArray()
        if (containsBattery) {
            jsonArray.add("BatteryPercentageRemaining")
        }
        // Temperature is always requested, battery only when containsBattery was set earlier.
        jsonArray.add("TempMeasuredValue")
        MyConfig.messageSend.setGetPropertyService(
            DeviceServiceUtils.devicePropertyGetService(deviceId, jsonArray),
            gatewayId
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the pending timeout keeps it from redrawing after the view is gone.
        handler.removeMessages(msg_time)
        EventBus.getDefault().unregister(this)
    }

    private fun toDeviceEdit(it: View) {
        val controller = it.findNavController()
        controller.navigate(R.id.deviceSetDest)
    }

    /**
     * Without a thread mode the event arrives on the posting thread, hence the hop to the UI
     * thread below.
     */
    @Subscribe
    fun getEvent(event: DeviceEvent) {
        if (event.msg == "DevicePropertyUpdate") {
            if (deviceId == event.deviceId) {
                handler.removeMessages(msg_time)
                // With no activity attached the event is dropped and the flag stays set.
                activity?.runOnUiThread {
                    isShowProgress = false
                    initPropertyView()
                }
            }
        }
    }

}
