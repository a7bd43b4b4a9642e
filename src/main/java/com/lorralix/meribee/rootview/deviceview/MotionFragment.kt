/*
 * Displays a motion sensor's alarm state and, when the device's thing model declares one, its
 * battery level, for the device held by the activity-wide DeviceViewModel. When the device
 * arrives, the fragment sets the title, requests fresh properties through the gateway unless
 * showOffline reports true, and arms a three-second timeout. The content stays hidden behind a
 * progress indicator until a matching DevicePropertyUpdate event or the timeout clears
 * isShowProgress. initPropertyView then draws whatever DevicePropertyManager has cached. The
 * EventBus registration made in initData is undone in onDestroyView, which also cancels the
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
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MotionFragment : BaseDeviceFragment() {

    lateinit var binding: FragmentDoorSensorBinding
    lateinit var viewModel: DeviceViewModel
    var deviceId = ""
    var gatewayId = ""
    /**
     * Gates initPropertyView: while this is true, rendering is skipped and the progress indicator
     * stays up. It is cleared by the offline path, the timeout or an update event.
     */
    var isShowProgress = true

    /**
     * Message code for the timeout, used both to send it and to remove it.
     */
    val msg_time = 0x0
    var fromSensorList = false
    /**
     * Set only when the thing model lists BatteryPercentageRemaining. It decides whether battery
     * is requested, shown and required before the reload prompt is hidden.
     */
    var containsBattery = false

    // Fires when the property request times out; shows whatever is cached
    val handler = Handler(Looper.getMainLooper()) {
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
        fromSensorList = arguments?.getBoolean("SensorListFragment")?:false
        EventBus.getDefault().register(this)

        viewModel = ViewModelProvider(activity as DeviceActivity).get(DeviceViewModel::class.java)
        // Each device emission redraws the title and sends a new property request with its own
        // timeout.
        viewModel.device.observe(viewLifecycleOwner) {
            deviceId = it.deviceID
            gatewayId = it.gwId
            initDeviceView()
        }
    }

    private fun initDeviceView(){
        binding.headView.title.text = DeviceNameUtils.getDeviceName(deviceId, requireContext())
        val properties = TslManager.getTsl(deviceId)?.properties ?: ArrayList()
        for (item in properties) {
            if (item.identifier == "BatteryPercentageRemaining") {
                containsBattery = true
            }
        }
        if (showOffline(deviceId)) {
            isShowProgress = false
        }else{
            getProperty()
            // If no update for this device arrives within 3000 ms, the handler renders the cached
            // values instead.
            handler.sendEmptyMessageDelayed(msg_time, 3000)
        }
        // While a request is pending this returns at once, so only the offline path draws here.
        initPropertyView()
    }

    private fun initPropertyView() {
        // The delayed timeout or a late event can arrive after the fragment is detached; without a
        // context, getString and resources would fail.
        if (context == null) {
            return
        }
        if (isShowProgress) {
            return
        }
        dismissProgress()
        binding.reload.invisible()
        binding.reloadTip.invisible()
        val mDeviceProperty = DevicePropertyManager.getDeviceProperty(deviceId)
        // With nothing cached, the reload prompt shows and the sections keep the empty
        // placeholders set in initView.
        if (mDeviceProperty == null) {
            binding.reload.visible()
            binding.reloadTip.visible()
        }
        if (!fromSensorList) {
            binding.headView.rightIv.visible()
        }
        binding.sensorStatus.visible()
        binding.sensorStatusIv.visible()

        binding.battery.visible()
        binding.batteryText.visible()
        if (!containsBattery) {
            binding.battery.gone()
            binding.batteryText.gone()
        }

        mDeviceProperty?.also { property ->
            if (property.MotionSensorIntrusionIndication == null || (containsBattery && property.BatteryPercentageRemaining == null)) {
                binding.reload.visible()
                binding.reloadTip.visible()
            } else {
                binding.reload.invisible()
                binding.reloadTip.invisible()
            }

            if (property.MotionSensorIntrusionIndication == null) {
                binding.sensorStatusIv.setImageResource(R.mipmap.motion_sensor_null)
                binding.sensorStatus.setText(R.string.empty_value)
            } else {
                // Any nonzero indication counts as alarmed. The cast assumes alarm_run inflates to
                // an AnimationDrawable, which must be started explicitly.
                if (property.MotionSensorIntrusionIndication != 0) {
                    binding.sensorStatusIv.setImageResource(R.drawable.alarm_run)
                    (binding.sensorStatusIv.drawable as AnimationDrawable).start()
                    binding.sensorStatus.setText(R.string.alarmed)
                } else {
                    binding.sensorStatusIv.setImageResource(R.mipmap.motion_sensor_un)
                    binding.sensorStatus.setText(R.string.not_alarmed)
                }
            }

            if (property.BatteryPercentageRemaining == null) {
                binding.battery.setPower(0f)
                binding.batteryText.setText(R.string.empty_value)
            } else {
                // The battery value is a percentage, while setPower takes a fraction. For example,
                // 87.6 gives 0.876, and the text shows 88 after rounding.
                binding.battery.setPower((property.BatteryPercentageRemaining ?: 0f) / 100)
                binding.batteryText.text = getString(R.string.value_percent,(property.BatteryPercentageRemaining?.roundToInt() ?: 0))
            }
        }
    }

    override fun initView() {
        super.initView()
        binding.headView.done.gone()
        initToolbar(binding.headView.toolBar)
        binding.sensorStatusIv.setImageResource(R.mipmap.motion_sensor_null)
        binding.sensorStatus.setText(R.string.empty_value)
        binding.headView.rightIv.setImageResource(R.mipmap.edit)
        binding.headView.rightIv.setOnClickListener { toDeviceEdit(it) }

        // These sections stay gone until initPropertyView runs with progress finished.
        showProgress()
        binding.sensorStatus.gone()
        binding.sensorStatusIv.gone()
        binding.battery.gone()
        binding.batteryText.gone()
        // Reload only re-sends the request; new values are drawn when getEvent sees the matching
        // update.
        binding.reload.setOnClickListener {
           getProperty()
        }
    }

    private fun getProperty(){
        val propertyList = JsonArray()
        // Battery is asked for only if declared; the intrusion indication is always requested.
        if (containsBattery){
            propertyList.add("BatteryPercentageRemaining")
        }
        propertyList.add("MotionSensorIntrusionIndication")
        MyConfig.messageSend.setGetPropertyService(
                DeviceServiceUtils.devicePropertyGetService(deviceId,propertyList), gatewayId
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, the timeout could fire against a destroyed view binding.
        handler.removeMessages(msg_time)
        EventBus.getDefault().unregister(this)
    }

    private fun toDeviceEdit(view: View) {
        view.findNavController().navigate(R.id.deviceSetDest)
    }

    @Subscribe
    public fun getEvent(event: DeviceEvent) {
        when (event.msg) {
            "DevicePropertyUpdate" -> {
                if (deviceId == event.deviceId) {
                    handler.removeMessages(msg_time)
                    activity?.runOnUiThread {
                        isShowProgress = false
                        initPropertyView()
                    }
                }
            }
        }
    }
}
