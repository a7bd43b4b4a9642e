/*
 * Shows an illuminance sensor's latest lux reading and, when the device model declares one, its
 * battery level. Once the activity-wide DeviceViewModel supplies a device, initDeviceView reads
 * the device model, asks the gateway for current values and arms a 3-second timeout. A matching
 * DevicePropertyUpdate event or that timeout clears isShowProgress and calls initPropertyView.
 * That method draws from DevicePropertyManager's cache and does nothing while the flag is still
 * set. The view is placeholders under a progress indicator until then, and the reload button
 * re-sends the request.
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
import com.lorralix.meribee.bean.Property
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

class IlluminationFragment : BaseDeviceFragment() {
    lateinit var binding: FragmentDoorSensorBinding
    lateinit var viewModel: DeviceViewModel
    /**
     * Both stay empty until the view model emits a device, so a request sent before then carries
     * empty ids.
     */
    var deviceId = ""
    var gatewayId = ""
    var fromSensorList = false
    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentDoorSensorBinding.inflate(inflater)
        return binding.root
    }
    override fun initData() {
        super.initData()
        // Set when the page is reached from the sensor list; it keeps the edit icon hidden.
        fromSensorList = arguments?.getBoolean("SensorListFragment")?:false
        EventBus.getDefault().register(this)
        // Scoped to DeviceActivity so every page sees the same selected device; each emission
        // re-runs initDeviceView with the new ids.
        viewModel = ViewModelProvider(activity as DeviceActivity)[DeviceViewModel::class.java]
        viewModel.device.observe(viewLifecycleOwner) {
            deviceId = it.deviceID
            gatewayId = it.gwId
            initDeviceView()
        }
    }
    /**
     * Decides both whether the battery is requested in getProperty and whether the battery views
     * are shown; this code only ever sets it to true.
     */
    var containsBattery = false
    private fun initDeviceView() {
        binding.headView.title.text = DeviceNameUtils.getDeviceName(deviceId,requireContext())
        (TslManager.getTsl(deviceId)?.properties?:ArrayList<Property>()).run {
            forEach {
                if(it.identifier == "BatteryPercentageRemaining"){
                    containsBattery = true
                }
                if("IllumMeasuredValue" == it.identifier){
                    val specs = it.dataType.specs
                    max = specs["max"].asInt
                    // If min cannot be read as an int, it is read as a double and truncated, so
                    // 2.7 becomes 2.
                    try{
                        min = specs["min"].asInt
                    }catch (e:Exception){
                        min = specs["min"].asDouble.toInt()
                    }
                }
            }
        }
        // An offline device gets no request; clearing the flag lets the initPropertyView call
        // below draw the cached values at once.
        if(showOffline(deviceId)){
            isShowProgress = false
        }else{
            getProperty()
            // If the device does not report attributes for more than 3 seconds, stop the progress
            handler.sendEmptyMessageDelayed(msg_time,3000)
        }
        // Initialize local attribute collection
        initPropertyView()
    }

    @Subscribe
    fun getEvent(event: DeviceEvent){
        if(event.msg == "DevicePropertyUpdate" && deviceId == event.deviceId){
            // The report has arrived, so the pending timeout is dropped and the view is not
            // redrawn a second time.
            handler.removeMessages(msg_time)
            // Subscribers are called on the posting thread, so the view work is moved to the UI
            // thread.
            activity?.runOnUiThread {
                isShowProgress = false
                initPropertyView()
            }
        }
    }


    /**
     * While true, initPropertyView returns at once, so the cached values cannot replace the
     * progress indicator before a report or the timeout.
     */
    var isShowProgress = true
    val msg_time = 0
    /**
     * Runs on the main thread, and every message it receives redraws the view, whatever its code.
     */
    val handler: Handler = Handler(Looper.getMainLooper(),Handler.Callback {
        isShowProgress = false
        initPropertyView()
        true
    })

    private fun initPropertyView(){
        if(context == null){
            return
        }
        if(isShowProgress){
            return
        }
        dismissProgress()
        binding.reload.invisible()
        binding.reloadTip.invisible()
        val deviceProperty = DevicePropertyManager.getDeviceProperty(deviceId)
        // With nothing cached, only the reload button and its tip are left as a prompt.
        if (deviceProperty == null) {
            binding.reload.visible()
            binding.reloadTip.visible()
        }
        if(!fromSensorList){
            binding.headView.rightIv.visible()
        }
        // Sensor status display
        binding.sensorStatus.visible()
        binding.sensorStatusIv.visible()
        // Battery indicator shows
        binding.battery.visible()
        binding.batteryText.visible()
        // Device has no battery
        if(!containsBattery){
            binding.battery.gone()
            binding.batteryText.gone()
        }
        if (deviceProperty != null) {
            // The reload prompt stays while an expected value is missing: for example, a battery
            // device that has reported lux but no battery percentage.
            if (deviceProperty.IllumMeasuredValue == null || (containsBattery && deviceProperty.BatteryPercentageRemaining == null)) {
                binding.reload.visible()
                binding.reloadTip.visible()
            }else{
                binding.reload.invisible()
                binding.reloadTip.invisible()
            }
            // Illuminance reading
            if(deviceProperty.IllumMeasuredValue == null) {
                binding.sensorStatusIv.setImageResource(R.mipmap.illumination_sensor)
                binding.sensorStatus.setText(R.string.empty_value)
            }else{
                binding.sensorStatusIv.setImageResource(R.mipmap.illumination_sensormax)
                deviceProperty.IllumMeasuredValue!!.run{
                    binding.sensorStatus.setText(getString(R.string.value_lux,this))
                }
            }

            if(deviceProperty.BatteryPercentageRemaining == null) {
                binding.battery.setPower(0f)
                binding.batteryText.setText(R.string.empty_value)
            }else{
                // The battery widget takes a fraction, so 85 becomes 0.85.
                binding.battery.setPower((deviceProperty.BatteryPercentageRemaining?:0f)/100)
                // The text is rounded, so 85.6 shows as 86%.
                binding.batteryText.text = getString(R.string.value_percent,deviceProperty.BatteryPercentageRemaining?.roundToInt()?:0)
            }
        }

    }
    override fun initView() {
        super.initView()
        binding.headView.done.gone()
        initToolbar(binding.headView.toolBar)
        binding.sensorStatusIv.setImageResource(R.mipmap.illumination_sensor)
        binding.sensorStatus.setText(R.string.empty_value)
        binding.headView.rightIv.setImageResource(R.mipmap.edit)
        binding.headView.rightIv.setOnClickListener {
            toDeviceEdit(it)
        }
        // The sensor and battery views stay hidden until initPropertyView first runs past its
        // progress gate.
        showProgress()
        binding.sensorStatus.gone()
        binding.sensorStatusIv.gone()
        binding.battery.gone()
        binding.batteryText.gone()
        binding.reload.setOnClickListener {
            getProperty()
        }
    }

    private fun getProperty() {
        // The battery is asked for only when the device model lists it; lux is always requested.
        JsonArray().apply {
            if(containsBattery){
                add("BatteryPercentageRemaining")
            }
            add("IllumMeasuredValue")
        }.run {
            MyConfig.messageSend.setGetPropertyService(
                DeviceServiceUtils.devicePropertyGetService(deviceId, this),
                gatewayId
            )
        }

    }

    private fun toDeviceEdit(view: View) {
        view.findNavController().navigate(R.id.deviceSetDest)
    }

    /**
     * Filled from the device model's IllumMeasuredValue spec in initDeviceView; these defaults
     * hold until then.
     */
    var min = 0
    var max = 3576000

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a pending timeout so the handler does not redraw a destroyed view; the unregister
        // pairs with the register in initData.
        handler.removeMessages(msg_time)
        EventBus.getDefault().unregister(this)
    }
}
