/*
 * Shows a multi-sensor device's motion, temperature, humidity, illumination and battery readings,
 * taken from the cached device properties. initData registers with EventBus and observes the
 * DeviceViewModel shared with the host activity. Each device emission stores the ids and runs
 * initDeviceView, which either skips waiting (offline) or sends a property request and schedules a
 * 3-second fallback message. initPropertyView keeps everything behind a progress indicator until
 * isShowProgress is cleared, either by that fallback or by a matching DevicePropertyUpdate event,
 * which also cancels the pending fallback. onDestroyView cancels the fallback and undoes the
 * EventBus registration.
 */
package com.lorralix.meribee.rootview.deviceview

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.google.gson.JsonArray
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.databinding.FragmentSensorListBinding
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DeviceServiceUtils
import com.lorralix.meribee.visible
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SensorListFragment : BaseDeviceFragment() {
    lateinit var binding: FragmentSensorListBinding
    /**
     * Message code of the fallback; the same value schedules it in initDeviceView and cancels it
     * on an update event or view destruction.
     */
    val msg_time = 0
    lateinit var viewModel: DeviceViewModel
    var deviceId = ""
    var gatewayId = ""
    val data = ArrayList<Device>()
    /**
     * Gate for initPropertyView: while true the readings stay hidden. It is cleared by offline
     * status, the fallback or an update event, and this class never sets it back to true.
     */
    var isShowProgress = true

    // Stops waiting for a property reply and shows the cached values
    val handler = Handler(Looper.getMainLooper()) {
        isShowProgress = false
        initPropertyView()
        // Returning true marks the message as handled.
        true
    }

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentSensorListBinding.inflate(inflater)
        return binding.root
    }

    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
        // The host must be a DeviceActivity, because the cast throws otherwise; scoping to the
        // activity lets sibling fragments share one device.
        viewModel = ViewModelProvider(activity as DeviceActivity)[DeviceViewModel::class.java]
        // Each new device emission resends the request and restarts the 3-second wait for that
        // device.
        viewModel.device.observe(viewLifecycleOwner) {
            deviceId = it.deviceID
            gatewayId = it.gwId
            initDeviceView()
        }
    }

    fun initDeviceView() {
        binding.headView.title.text = DeviceNameUtils.getDeviceName(deviceId, requireContext())
        val offline = showOffline(deviceId)
        // An offline device will not answer, so cached values are shown at once without sending a
        // request.
        if (offline) {
            isShowProgress = false
        } else {
            getProperty()
            // If no DevicePropertyUpdate arrives within 3000 ms, the handler shows whatever is
            // cached.
            handler.sendEmptyMessageDelayed(msg_time, 3000)
        }
        // Online and still waiting, this returns early at the gate; offline, it renders
        // immediately.
        initPropertyView()
    }

    private fun initPropertyView() {
        // The delayed handler and bus events can arrive after the fragment detaches, when
        // getString and views are unusable.
        if (context == null) {
            return
        }
        if (isShowProgress) {
            return
        }
        dismissProgress()
        binding.headView.rightIv.visible()
        binding.groupSensor.visible()

        // A null result leaves every field null, so all rows show the empty-value text.
        val property =
            DevicePropertyManager.getDeviceProperty(deviceId)

        val motion = property?.MotionSensorIntrusionIndication
        val temperature = property?.TempMeasuredValue
        val humidity = property?.RelativeHumidity
        val illumination = property?.IllumMeasuredValue

        if (motion == null) {
            binding.motionValue.setText(R.string.empty_value)
        } else {
            // A value of 0 means not alarmed; any other value counts as alarmed.
            if (motion == 0) {
                binding.motionValue.setText(R.string.not_alarmed)
            } else {
                binding.motionValue.setText(R.string.alarmed)
            }
        }

        if (temperature == null) {
            binding.temperatureValue.setText(R.string.empty_value)
        } else {
            binding.temperatureValue.text = getString(R.string.value_temperature, temperature)
        }

        if (humidity == null) {
            binding.humidityValue.setText(R.string.empty_value)
        } else {
            binding.humidityValue.text = getString(R.string.value_percent, humidity)
        }

        if (illumination == null) {
            binding.illuminationValue.setText(R.string.empty_value)
        } else {
            binding.illuminationValue.text = getString(R.string.value_lux, illumination)
        }
        // The percentage is scaled for the gauge: for example, 87.4 gives setPower(0.874) and the
        // text "87" via roundToInt.
        val battery = property?.BatteryPercentageRemaining
        if (battery == null) {
            binding.battery.setPower(0.0F)
            binding.batteryText.setText(R.string.empty_value)
        } else {
            binding.battery.setPower(battery.div(100F))
            binding.batteryText.text = getString(R.string.value_percent, battery.roundToInt())
        }

    }

    override fun onEnterAnimationEnd() {
        super.onEnterAnimationEnd()

    }

    override fun initView() {
        super.initView()
        binding.headView.done.gone()
        initToolbar(binding.headView.toolBar)
        binding.headView.rightIv.setImageResource(R.mipmap.edit)
        binding.headView.rightIv.setOnClickListener { toDeviceEdit(it) }
        // Readings stay hidden until initPropertyView passes its progress gate.
        showProgress()
        binding.groupSensor.gone()
        // Row indices correspond to the branches in toFragment.
        binding.rlMotion.setOnClickListener { toFragment(0) }
        binding.rlTemperature.setOnClickListener { toFragment(1) }
        binding.rlHumidity.setOnClickListener { toFragment(2) }
        binding.rlIllumination.setOnClickListener { toFragment(3) }
    }

    /**
     * Requests the same five properties that initPropertyView reads, routed through the device's
     * gateway.
     */
    private fun getProperty() {
        val jsonArray = JsonArray()
        jsonArray.add("BatteryPercentageRemaining")
        jsonArray.add("RelativeHumidity")
        jsonArray.add("IllumMeasuredValue")
        jsonArray.add("MotionSensorIntrusionIndication")
        jsonArray.add("TempMeasuredValue")
        MyConfig.messageSend.setGetPropertyService(
            DeviceServiceUtils.devicePropertyGetService(
                deviceId,
                jsonArray
            ), gatewayId
        )
    }

    private fun toFragment(i: Int) {
        val bundle = Bundle()
        // Every destination receives the same boolean flag, keyed by this class's name.
        bundle.putBoolean("SensorListFragment", true)
        // Any index outside 0..3 navigates nowhere.
        when (i) {
            0 -> {
                findNavController().navigate(
                    R.id.sensorListFragmentToMotionFragment,
                    bundle
                )
            }

            1 -> {
                findNavController().navigate(
                    R.id.sensorListFragmentToTemperatureFragment,
                    bundle
                )
            }

            2 -> {
                findNavController().navigate(
                    R.id.sensorListFragmentToHumidityFragment,
                    bundle
                )
            }

            3 -> {
                findNavController().navigate(
                    R.id.sensorListFragmentToIlluminationFragment,
                    bundle
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, a pending fallback could fire after the view is gone.
        handler.removeMessages(msg_time)
        EventBus.getDefault().unregister(this)
    }


    private fun toDeviceEdit(view: View) {
        view.findNavController().navigate(R.id.deviceSetDest)
    }


    /**
     * With EventBus's default thread mode this runs on the posting thread, so UI work is moved to
     * the main thread below.
     */
    @Subscribe
    fun getEvent(event: DeviceEvent) {
        if (event.msg == "DevicePropertyUpdate") {
            if (deviceId == event.deviceId) {
                // Real values arrived, so the fallback is no longer needed.
                handler.removeMessages(msg_time)
                activity?.runOnUiThread {
                    isShowProgress = false
                    initPropertyView()
                }
            }
        }
    }
}
