/*
 * Shows a door sensor's open or closed state and its battery level, with a progress indicator
 * until data is ready. When the activity-scoped view model supplies a device, the fragment stores
 * its ids and asks the gateway for two properties. Rendering waits on isShowProgress. That flag is
 * cleared in three cases: the device is reported offline, a matching DevicePropertyUpdate event
 * arrives, or the 3-second timeout message fires. The view is then drawn from the cached property
 * values.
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
import com.lorralix.meribee.databinding.FragmentDoorSensorBinding
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DeviceServiceUtils
import com.lorralix.meribee.gone
import com.lorralix.meribee.invisible
import com.lorralix.meribee.visible

import kotlin.math.roundToInt

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DoorSensorFragment : BaseDeviceFragment() {
    lateinit var binding: FragmentDoorSensorBinding
    lateinit var viewModel: DeviceViewModel

    var deviceId = ""
    var gatewayId = ""
    /**
     * While true, initPropertyView returns without drawing, so the progress indicator stays up.
     */
    var isShowProgress = true

    /**
     * Message code of the reply timeout; the event handler removes messages with this code once a
     * reply arrives.
     */
    val msg_time = 0

    // Stops waiting for the property reply once the timeout message arrives
    val handler = Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so the binding can be touched directly; returning true marks
        // the message as handled.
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

        EventBus.getDefault().register(this)

        // Scoped to the activity so the device it posts reaches this fragment; the cast requires
        // the host to be a DeviceActivity.
        viewModel = ViewModelProvider(activity as DeviceActivity).get(DeviceViewModel::class.java)
        // Fires again for each newly posted device, which re-reads the title and re-requests
        // properties.
        viewModel.device.observe(viewLifecycleOwner) { device ->
            deviceId = device.deviceID
            gatewayId = device.gwId
            initDeviceView()
        }


    }

    private fun initDeviceView() {
        binding.headView.title.text = DeviceNameUtils.getDeviceName(deviceId, requireContext())
        if (showOffline(deviceId)) {
            isShowProgress = false
        } else {
            getProperty()
            // After 3000 ms without a matching update, the handler stops waiting and draws
            // whatever values are cached.
            handler.sendEmptyMessageDelayed(msg_time, 3000L)
        }

        // While a request is pending this returns at once, because isShowProgress is still true.
        initPropertyView()

    }

    private fun initPropertyView() {
        // The timeout or the event can arrive after the fragment has detached, so drawing is
        // skipped then.
        if (context == null) return
        if (isShowProgress) return
        dismissProgress()

        binding.reload.invisible()
        binding.reloadTip.invisible()

        // A null result means no properties are cached for this device, so only the reload
        // controls are shown.
        val value = DevicePropertyManager.getDeviceProperty(deviceId)
        if (value == null) {
            binding.reload.visible()
            binding.reloadTip.visible()
        }

        binding.headView.rightIv.visible()
        binding.sensorStatus.visible()
        binding.sensorStatusIv.visible()
        binding.battery.visible()
        binding.batteryText.visible()

        if (value != null) {
            // Reload stays visible if either of the two requested properties is missing.
            if (value?.ContactSwitchStatus == null || value?.BatteryPercentageRemaining == null) {
                binding.reload.visible()
                binding.reloadTip.visible()
            } else {
                binding.reload.invisible()
                binding.reloadTip.invisible()
            }
            if (value?.ContactSwitchStatus == null) {
                binding.sensorStatusIv.setImageResource(R.mipmap.doorsensor_)
                binding.sensorStatus.setText(R.string.empty_value)
            } else {
                // Status 0 shows closed; any other non-null value shows open.
                if (value?.ContactSwitchStatus == 0) {
                    binding.sensorStatusIv.setImageResource(R.mipmap.doorsensor_close)
                    binding.sensorStatus.setText(R.string.closed)
                } else {
                    binding.sensorStatusIv.setImageResource(R.mipmap.doorsensor_open)
                    binding.sensorStatus.setText(R.string.open)
                }
            }

            if (value?.BatteryPercentageRemaining == null) {
                binding.battery.setPower(0f)
                binding.batteryText.setText(R.string.empty_value)
            } else {
                // The battery view takes a fraction, so a reading of 87.6 becomes 0.876, and the
                // label rounds it to 88.
                binding.battery.setPower((value?.BatteryPercentageRemaining ?: 0f) / 100f)
                binding.batteryText.text = getString(R.string.value_percent, value?.BatteryPercentageRemaining?.roundToInt() ?: 0)
            }
        }
    }

    override fun initView() {
        super.initView()
        binding.headView.done.gone()
        initToolbar(binding.headView.toolBar)

        binding.headView.rightIv.setImageResource(R.mipmap.edit)
        binding.headView.rightIv.setOnClickListener { toDeviceEdit(it) }


        showProgress()
        binding.sensorStatus.gone()
        binding.sensorStatusIv.gone()
        binding.battery.gone()
        binding.batteryText.gone()
        // Only re-sends the request; it neither shows progress nor restarts the timeout, so the
        // result comes through getEvent.
        binding.reload.setOnClickListener {
            getProperty()
        }
    }

    private fun getProperty() {
        val list = JsonArray()
        // These names are the two fields that initPropertyView reads from the cached property.
        list.add("BatteryPercentageRemaining")
        list.add("ContactSwitchStatus")
        MyConfig.messageSend.setGetPropertyService(
            DeviceServiceUtils.devicePropertyGetService(deviceId, list), gatewayId
        )

    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // Drops a pending timeout so the handler cannot redraw after the view is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    private fun toDeviceEdit(view: View) {
        view.findNavController().navigate(R.id.deviceSetDest)
    }

    @Subscribe
    fun getEvent(event: DeviceEvent) {
        // Updates for other devices and other message types are ignored.
        if (event.msg == "DevicePropertyUpdate" && deviceId == event.deviceId) {
            handler.removeMessages(msg_time)
            // With EventBus's default posting mode the event arrives on the sender's thread, so
            // the UI work is moved to the main thread.
            activity?.runOnUiThread {
                isShowProgress = false
                initPropertyView()
            }
        }
    }
}
