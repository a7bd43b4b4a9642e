/*
 * Shows a smart socket's on/off state in the door-sensor layout and sends on/off commands when the
 * switch icon is tapped. initData registers with EventBus and observes the shared DeviceViewModel,
 * and each device emission rebuilds the title, offline status and switch. A tap flips the switch
 * locally, then sends the command through the gateway. A DevicePropertyUpdate for the same device
 * re-reads the cached OnOff value. No property request or timeout is used, so the screen shows
 * whatever is cached.
 */
package com.lorralix.meribee.rootview.deviceview

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.databinding.FragmentDoorSensorBinding
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DeviceServiceUtils
import com.lorralix.meribee.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

open class SocketFragment : BaseDeviceFragment() {
    lateinit var binding: FragmentDoorSensorBinding
    lateinit var viewModel: DeviceViewModel
    var deviceId = ""
    var gatewayId = ""

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentDoorSensorBinding.inflate(inflater)
        return binding.root
    }

    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
        viewModel = ViewModelProvider(activity as DeviceActivity)[DeviceViewModel::class.java]
        viewModel.device.observe(viewLifecycleOwner) {
            deviceId = it.deviceID
            gatewayId = it.gwId
            initDeviceView()
        }
    }

    fun initDeviceView() {
        binding.headView.title.text = DeviceNameUtils.getDeviceName(deviceId, requireContext())
        // The offline result is ignored, so the switch stays usable either way.
        showOffline(deviceId)
        initPropertyView()
    }

    private fun initPropertyView() {
        if (context == null) {
            return
        }
        // These door-sensor widgets have no meaning for a socket, so they are hidden on every
        // refresh.
        binding.reload.gone()
        binding.battery.gone()
        binding.batteryText.gone()
        binding.reloadTip.gone()
        binding.sensorStatus.gone()
        binding.sensorStatusIv.setImageResource(R.drawable.socket_switch_selector)
        val property =
            DevicePropertyManager.getDeviceProperty(deviceId)
        // Without cached properties, the switch keeps its current selection.
        if (property != null) {
            // Only OnOff == 1 shows as on; 0 or any other value shows as off.
            binding.sensorStatusIv.isSelected = property.OnOff == 1
        }
    }

    override fun initView() {
        super.initView()
        binding.headView.done.gone()
        initToolbar(binding.headView.toolBar)
        binding.headView.rightIv.visible()
        binding.headView.rightIv.setImageResource(R.mipmap.edit)
        binding.headView.rightIv.setOnClickListener { toDeviceEdit(it) }
        binding.sensorStatusIv.setOnClickListener { doOnOff(it) }
    }

    private fun doOnOff(view: View) {
        // Flipped before sending, so the UI reacts at once; a later property update overwrites it
        // with the cached OnOff value.
        view.isSelected = !view.isSelected
        MyConfig.messageSend.setService(
            DeviceServiceUtils.deviceOnOffService(
                deviceId,
                view.isSelected
            ), gatewayId
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Balances the registration in initData, so no events reach a destroyed view.
        EventBus.getDefault().unregister(this)
    }


    private fun toDeviceEdit(view: View) {
        view.findNavController().navigate(R.id.deviceSetDest)
    }


    /**
     * Events may arrive off the main thread, so the refresh is posted to the UI thread.
     */
    @Subscribe
    fun getEvent(event: DeviceEvent) {
        if (event.msg == "DevicePropertyUpdate") {
            if (deviceId == event.deviceId) {
                activity?.runOnUiThread {
                    initPropertyView()
                }
            }
        }
    }
}
