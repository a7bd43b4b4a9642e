/*
 * Shows and toggles a switch device's on/off state. The switch's selected state mirrors the cached
 * OnOff value from DevicePropertyManager. A tap flips the switch, sends an on/off service through
 * the gateway, writes the new value into the cache and posts a DevicePropertyUpdate event. Every
 * subscriber for this device, this fragment included, then redraws from that same cache.
 */
package com.lorralix.meribee.rootview.deviceview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf

import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.databinding.FragmentLightControlSwitchBinding
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.utils.DeviceServiceUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 开关类控制
 */
class LightSwitchFragment() : BaseFragment() {
    constructor(deviceId: String, gatewayId: String) : this() {
        arguments = bundleOf("deviceId" to deviceId, "gatewayId" to gatewayId)
    }
    // Kept in the arguments, so the page that Android re-creates on a restore has them too.
    val deviceId get() = requireArguments().getString("deviceId")!!
    val gatewayId get() = requireArguments().getString("gatewayId")!!

    lateinit var binding: FragmentLightControlSwitchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentLightControlSwitchBinding.inflate(inflater)
        return binding.root
    }

    override fun initData() {
        super.initData()
        initPropertyView()

    }

    private fun initPropertyView() {
        if (context == null) return
        val deviceProperty = DevicePropertyManager.getDeviceProperty(deviceId)
        if (deviceProperty != null) {
            // Only OnOff equal to 1 shows as on; 0, null or any other value shows as off.
            binding.lightSwitch.isSelected = deviceProperty.OnOff == 1
        }
    }


    override fun initView() {
        super.initView()
        binding.lightSwitch.setOnClickListener {
            doOnOff(it)
        }
    }

    private fun doOnOff(view: View) {
        view.isSelected = !view.isSelected
        binding.lightSwitch.isSelected = view.isSelected
        // The service is built from the state just toggled to and sent with the gateway id held in
        // the arguments.
        MyConfig.messageSend
            .setService(DeviceServiceUtils.deviceOnOffService(deviceId, view.isSelected), gatewayId)


        // The cache is changed before posting so the event makes every page for this device show
        // the new state; with no cached property, only this switch changes.
        val deviceProperty = DevicePropertyManager.getDeviceProperty(deviceId)
        if (deviceProperty != null) {
            deviceProperty.OnOff = if (view.isSelected) 1 else 0
        }
        EventBus.getDefault()
            .post(DeviceEvent(deviceId, msg = "DevicePropertyUpdate"))

    }


    @Subscribe
    fun getEvent(event: DeviceEvent) {
        if (event.msg == "DevicePropertyUpdate" && deviceId == event.deviceId) {
            // Delivery can happen off the main thread, so the view update is posted to the UI
            // thread.
            activity?.runOnUiThread {
                initPropertyView()
            }
        }
    }
}
