/*
 * Shows an energy-metering device's active power and delivered energy, read from the shared
 * DevicePropertyManager cache. initData draws the values once, and the EventBus subscriber redraws
 * them whenever a DevicePropertyUpdate event names this device, from onCreate until onDestroy.
 */
package com.lorralix.meribee.rootview.deviceview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf

import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.TslManager
import com.lorralix.meribee.databinding.FragmentLightControlEnergyBinding
import com.lorralix.meribee.event.DeviceEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 能耗设备
 */
class LightEnergyFragment() : BaseFragment() {
    constructor(deviceId: String, gatewayId: String) : this() {
        arguments = bundleOf("deviceId" to deviceId, "gatewayId" to gatewayId)
    }
    // Kept in the arguments, so the page that Android re-creates on a restore has them too.
    val deviceId get() = requireArguments().getString("deviceId")!!
    val gatewayId get() = requireArguments().getString("gatewayId")!!

    lateinit var binding: FragmentLightControlEnergyBinding

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentLightControlEnergyBinding.inflate(inflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initData() {
        super.initData()
        initPropertyView()
    }

    private fun initPropertyView() {
        if (context == null) return
        val deviceProperty = DevicePropertyManager.getDeviceProperty(deviceId)
        if (deviceProperty != null) {
            val tsl = TslManager.getTsl(deviceId)
            // A device without a TSL gives an empty list, so the power label then keeps its
            // previous text.
            val properties = tsl?.properties ?: ArrayList()
            // Power is shown only when the TSL declares an ActivePower property and the cached
            // value is not null; the loop stops at the first match.
            for (property in properties) {
                if (property.identifier == "ActivePower") {
                    if (deviceProperty.ActivePower != null) {
                        binding.power.text = "${deviceProperty.ActivePower} W"
                    }
                    break
                }
            }
            // Energy is rewritten on every pass with two decimals, so 3.14159 becomes "3.14 kWh";
            // the decimal mark follows the default locale.
            binding.energy.text = "${String.format("%.2f",deviceProperty.CurrentSummationDelivered)} kWh"
        }
    }


    @Subscribe
    fun getEvent(event: DeviceEvent) {
        if (event.msg == "DevicePropertyUpdate" && deviceId == event.deviceId) {
            // With EventBus's default delivery this runs on the posting thread, so the redraw is
            // moved to the UI thread; with no activity the update is dropped.
            activity?.runOnUiThread {
                initPropertyView()
            }
        }
    }
}
