/*
 * Shows a humidity sensor's reading and battery level for the device held in the activity-wide
 * DeviceViewModel. When a device arrives, the code reads its TSL to see whether it reports
 * battery, asks the gateway for current values unless the device is offline, and arms a 3-second
 * timeout on a main-thread handler. Either that timeout or a matching DevicePropertyUpdate event
 * clears isShowProgress and redraws from the values cached in DevicePropertyManager. EventBus
 * registration in initData is paired with unregistering in onDestroyView, which also drops any
 * pending timeout.
 */
package com.lorralix.meribee.rootview.deviceview

import android.graphics.drawable.AnimationDrawable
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
import com.lorralix.meribee.databinding.FragmentDoorSensorBinding
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.invisible
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DeviceServiceUtils
import com.lorralix.meribee.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlin.math.roundToInt

class HumidityFragment : BaseDeviceFragment() {
    lateinit var viewModel: DeviceViewModel
    lateinit var binding: FragmentDoorSensorBinding
    var deviceId = ""
    var gatewayId = ""
    var isShowProgress = true
    var containsBattery = false
    var fromSensorList = false
    /**
     * Serves as the what code of the timeout message; the setter is private and nothing here
     * assigns it, so it stays 0.
     */
    var msg_time = 0
        private set

    // Fires when no property update arrived in time; stops waiting and shows what is known
    val handler = Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so the redraw happens on the thread that owns the views;
        // returning true marks the message handled.
        isShowProgress = false
        initPropertyView()
        true
    }

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentDoorSensorBinding.inflate(inflater)
        return binding.root
    }

    override fun initData() {
        super.initData()
        fromSensorList = arguments?.getBoolean("SensorListFragment") ?: false
        EventBus.getDefault().register(this)
        // Scoping to DeviceActivity shares the selected device with that activity's other
        // fragments; the cast requires the fragment to be hosted there.
        viewModel = ViewModelProvider(this.activity as DeviceActivity)[DeviceViewModel::class.java]
        // Each emission reruns initDeviceView, so the battery check, the property request and the
        // timeout repeat per device.
        viewModel.device.observe(viewLifecycleOwner) {
            deviceId = it.deviceID
            gatewayId = it.gwId
            initDeviceView()
        }
    }

    private fun initDeviceView() {
        binding.headView.title.text = DeviceNameUtils.getDeviceName(deviceId, requireContext())
        // A missing TSL yields an empty list, so such a device is treated as having no battery.
        val properties = TslManager.getTsl(deviceId)?.properties ?: ArrayList()
        for (property in properties){
            if (property.identifier == "BatteryPercentageRemaining"){
                containsBattery = true
            }
        }
        // Offline devices skip the request and draw cached values at once; otherwise the call
        // below returns early until the timeout or the update event clears isShowProgress.
        if (showOffline(deviceId)) {
            isShowProgress = false
        } else {
            getProperty()
            handler.sendEmptyMessageDelayed(msg_time, 3000)
        }
        initPropertyView()
    }

    private fun initPropertyView() {
        if (context == null) return
        // Holds the drawing back while a request is still awaited, so the spinner stays until a
        // result or the timeout.
        if (isShowProgress) return
        dismissProgress()
        invisible(binding.reload)
        invisible(binding.reloadTip)
        val property = DevicePropertyManager.getDeviceProperty(deviceId)
        if (property == null) {
            visible(binding.reload)
            visible(binding.reloadTip)
        }
        if (!fromSensorList) visible(binding.headView.rightIv)
        visible(binding.sensorStatus)
        visible(binding.sensorStatusIv)
        visible(binding.battery)
        visible(binding.batteryText)
        if (!containsBattery) {
            gone(binding.battery)
            gone(binding.batteryText)
        }
        if (property != null) {
            // Reload is offered when humidity is missing, or when a battery is expected but its
            // value is missing.
            if (property.RelativeHumidity == null || (containsBattery && property.BatteryPercentageRemaining == null)) {
                visible(binding.reload)
                visible(binding.reloadTip)
            } else {
                invisible(binding.reload)
                invisible(binding.reloadTip)
            }
            if (property.RelativeHumidity == null) {
                binding.sensorStatusIv.setImageResource(R.mipmap.humidity_sensor_null)
                binding.sensorStatus.setText(R.string.empty_value)
            } else {
                val humidity = property.RelativeHumidity!!
                // Picks the image by range, e.g. 45 falls in 31..50 and shows the animated
                // humidity_40; a value outside 0..100 leaves the previous image in place.
                if (humidity in 0..10) {
                    binding.sensorStatusIv.setImageResource(R.mipmap.humidity_0)
                } else if (humidity in 11..30) {
                    binding.sensorStatusIv.setImageResource(R.drawable.humidity_20)
                    (binding.sensorStatusIv.drawable as AnimationDrawable).start()
                } else if (humidity in 31..50) {
                    binding.sensorStatusIv.setImageResource(R.drawable.humidity_40)
                    (binding.sensorStatusIv.drawable as AnimationDrawable).start()
                } else if (humidity in 51..70) {
                    binding.sensorStatusIv.setImageResource(R.drawable.humidity_60)
                    (binding.sensorStatusIv.drawable as AnimationDrawable).start()
                } else if (humidity in 71..90) {
                    binding.sensorStatusIv.setImageResource(R.drawable.humidity_80)
                    (binding.sensorStatusIv.drawable as AnimationDrawable).start()
                } else if (humidity in 91..100) {
                    binding.sensorStatusIv.setImageResource(R.mipmap.humidity_100)
                }
                binding.sensorStatus.text = getString(R.string.value_percent, humidity)
            }
            if (property.BatteryPercentageRemaining == null) {
                binding.battery.setPower(0f)
                binding.batteryText.setText(R.string.empty_value)
            } else {
                // The percentage becomes a fraction for the battery view, e.g. 84.6 gives 0.846,
                // while the text rounds it to 85.
                binding.battery.setPower((property.BatteryPercentageRemaining ?: 0f) / 100f)
                binding.batteryText.text = getString(
                    R.string.value_percent,
                    property.BatteryPercentageRemaining?.roundToInt() ?: 0
                )
            }
        }
    }

    override fun initView() {
        super.initView()
        gone(binding.headView.done)
        initToolbar(binding.headView.toolBar)
        binding.headView.rightIv.setImageResource(R.mipmap.edit)
        binding.headView.rightIv.setOnClickListener {
            toDeviceEdit(it)
        }
        binding.sensorStatusIv.setImageResource(R.mipmap.humidity_sensor_null)
        binding.sensorStatus.setText(R.string.empty_value)
        // Status and battery views stay hidden until initPropertyView first draws with real
        // values.
        showProgress()
        gone(binding.sensorStatus)
        gone(binding.sensorStatusIv)
        gone(binding.battery)
        gone(binding.batteryText)
        // Only resends the request; it sets no timeout, so the redraw comes from the update event.
        binding.reload.setOnClickListener {
            getProperty()
        }
    }

    private fun getProperty() {
        val array = JsonArray()
        // Battery is asked for only when the TSL declares it; humidity is always requested.
        if (containsBattery)array.add("BatteryPercentageRemaining")
        array.add("RelativeHumidity")
        MyConfig.messageSend.setGetPropertyService(
            DeviceServiceUtils.devicePropertyGetService(
                deviceId,
                array
            ), gatewayId
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a pending timeout from redrawing views that no longer exist.
        handler.removeMessages(msg_time)
        EventBus.getDefault().unregister(this)
    }

    private fun toDeviceEdit(view: View) {
        view.findNavController().navigate(R.id.deviceSetDest)
    }

    @Subscribe
    fun getEvent(event: DeviceEvent) {
        // Only DevicePropertyUpdate is handled; other messages are ignored.
        when (event.msg) {
            "DevicePropertyUpdate" -> {
                if (deviceId == event.deviceId) {
                    // The reply arrived, so the timeout is cancelled to avoid a second redraw.
                    handler.removeMessages(msg_time)
                    // The event may be posted from a background thread, so the view work is moved
                    // to the UI thread; with no activity attached nothing is drawn.
                    activity?.runOnUiThread {
                        isShowProgress = false
                        initPropertyView()
                    }
                }
            }
        }
    }
}
