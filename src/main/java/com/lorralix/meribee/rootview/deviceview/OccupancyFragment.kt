/*
 * Shows an occupancy sensor's state and, when the device's model declares a battery property, its
 * battery level. Once the shared DeviceViewModel supplies the device, it sends a property request
 * through the gateway. It then waits for either a matching DevicePropertyUpdate event from
 * EventBus or a 3-second fallback message on the main-thread handler. Both paths clear
 * isShowProgress and redraw from DevicePropertyManager. EventBus registration in initData is
 * paired with unregistering, and with dropping the pending message, in onDestroyView.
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
import com.lorralix.meribee.databinding.FragmentDoorSensorBinding
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.invisible
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DeviceServiceUtils
import com.lorralix.meribee.visible
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class OccupancyFragment : BaseDeviceFragment() {

    lateinit var binding: FragmentDoorSensorBinding
    lateinit var viewModel: DeviceViewModel
    var deviceId = ""
    var gatewayId = ""
    /**
     * The what code of the fallback message, used both to schedule it and to cancel it.
     */
    val msg_time = 0
    /**
     * While true, initPropertyView returns without touching any view, so the progress shown in
     * initView stays up.
     */
    var isShowProgress = true

    // Fires when no property reply arrived in time; shows whatever is known.
    val handler = Handler(Looper.getMainLooper()) {
        isShowProgress = false
        initPropertyView()
        true
    }

    /**
     * Set from the TSL in initDeviceView before getProperty runs, so both the request and the
     * battery views depend on it; nothing here sets it back to false.
     */
    var containsBattery = false

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentDoorSensorBinding.inflate(inflater)
        return binding.root
    }

    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
        // Scoped to the hosting DeviceActivity, so the device comes from the activity's shared
        // model.
        viewModel = ViewModelProvider(activity as DeviceActivity)[DeviceViewModel::class.java]
        // Each emission re-reads the ids and rebuilds the view, which also re-sends the request
        // and schedules another fallback.
        viewModel.device.observe(viewLifecycleOwner) {
            deviceId = it.deviceID
            gatewayId = it.gwId
            initDeviceView()
        }
    }

    private fun initDeviceView() {
        binding.headView.title.text = DeviceNameUtils.getDeviceName(deviceId, requireContext())
        val tsl = TslManager.getTsl(deviceId)
        val properties = tsl?.properties ?: arrayListOf()
        for (property in properties) {
            if (property.identifier == "BatteryPercentageRemaining") {
                containsBattery = true
            }
        }
        // Offline devices skip the request; clearing the flag lets the initPropertyView call below
        // draw cached or empty values at once.
        if (showOffline(deviceId)) {
            this.isShowProgress = false
        } else {
            getProperty()
            handler.sendEmptyMessageDelayed(msg_time, 3000)
        }
        initPropertyView()
    }

    private fun initPropertyView() {
        // The handler or the event can arrive after the fragment has lost its context.
        context ?: return
        if (isShowProgress) {
            return
        }
        dismissProgress()
        binding.reload.invisible()
        binding.reloadTip.invisible()
        val property = DevicePropertyManager.getDeviceProperty(deviceId)
        // With nothing cached for this device, the reload button and tip are offered.
        if (property == null) {
            binding.reload.visible()
            binding.reloadTip.visible()
        }
        binding.headView.rightIv.visible()
        binding.sensorStatus.visible()
        binding.sensorStatusIv.visible()
        binding.battery.visible()
        binding.batteryText.visible()
        if (!containsBattery) {
            binding.battery.gone()
            binding.batteryText.gone()
        }
        if (property != null) {
            // Reload is offered when occupancy is missing, or when the model has a battery but no
            // battery value came back; a missing battery is ignored for models without one.
            if (property.OccupancyState == null || (containsBattery && property.BatteryPercentageRemaining == null)) {
                binding.reload.visible()
                binding.reloadTip.visible()
            } else {
                binding.reload.invisible()
                binding.reloadTip.invisible()
            }
        }
        property?.apply {
            if (property.OccupancyState == null) {
                binding.sensorStatusIv.setImageResource(R.mipmap.occupancy_sensor_null)
                binding.sensorStatus.setText(R.string.empty_value)
            } else {
                // Any non-zero state counts as occupied; only 0 means unoccupied.
                if (property.OccupancyState != 0) {
                    binding.sensorStatusIv.setImageResource(R.mipmap.occupancy_sensor)
                    binding.sensorStatus.setText(R.string.occupied)
                } else {
                    binding.sensorStatusIv.setImageResource(R.mipmap.occupancy_sensor_un)
                    binding.sensorStatus.setText(R.string.unoccupied)
                }
            }
            if (property.BatteryPercentageRemaining == null) {
                binding.battery.setPower(0f)
                binding.batteryText.setText(R.string.empty_value)
            } else {
                // The 0–100 percentage becomes a fraction: 73.6 gives setPower(0.736f), and the
                // text rounds it to 74.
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
        binding.headView.done.gone()
        initToolbar(binding.headView.toolBar)
        binding.sensorStatusIv.setImageResource(R.mipmap.occupancy_sensor_null)
        binding.sensorStatus.setText(R.string.empty_value)
        binding.headView.rightIv.setImageResource(R.mipmap.edit)
        binding.headView.rightIv.setOnClickListener(::toDeviceEdit)
        showProgress()
        // These stay hidden until initPropertyView makes them visible on the first draw.
        binding.sensorStatus.gone()
        binding.sensorStatusIv.gone()
        binding.battery.gone()
        binding.batteryText.gone()
        binding.reload.setOnClickListener {
            getProperty()
        }
    }

    private fun getProperty() {
        val properties = JsonArray()
        // Battery is requested only when the TSL declares it, while OccupancyState is always
        // requested.
        if (containsBattery) {
            properties.add("BatteryPercentageRemaining")
        }
        properties.add("OccupancyState")
        MyConfig.messageSend.setGetPropertyService(
            DeviceServiceUtils.devicePropertyGetService(
                deviceId, properties
            ), gatewayId
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels a pending fallback so it does not redraw after the view is gone.
        handler.removeMessages(msg_time)
        EventBus.getDefault().unregister(this)
    }

    private fun toDeviceEdit(v: View) {
        v.findNavController().navigate(R.id.deviceSetDest)
    }


    @Subscribe
    fun getEvent(event: DeviceEvent) {
        // Updates for other devices are ignored.
        if (event.msg == "DevicePropertyUpdate" && deviceId == event.deviceId) {
            // A reply arrived, so the 3-second fallback is no longer needed.
            handler.removeMessages(msg_time)
            // A plain @Subscribe method runs on the posting thread, so the view work is moved to
            // the UI thread.
            activity?.runOnUiThread {
                this@OccupancyFragment.isShowProgress = false
                initPropertyView()
            }

        }

    }

}
