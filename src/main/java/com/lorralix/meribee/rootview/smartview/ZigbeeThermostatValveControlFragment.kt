/*
 * Reuses the thermostat valve screen as a step in scene editing. The arguments pick the device and
 * say whether it is being added or edited, and the device's gateway is looked up from it. The
 * inherited view model, modes and device views are then set up. Saving posts the device over
 * EventBus with an add or edit tag, then pops back to the scene add destination and keeps that
 * destination on the stack.
 */
package com.lorralix.meribee.rootview.smartview

import android.view.View
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.event.SceneDeviceEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.rootview.deviceview.DeviceViewModel
import com.lorralix.meribee.rootview.deviceview.ThermostatValveFragment
import com.lorralix.meribee.utils.DeviceNameUtils
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import org.greenrobot.eventbus.EventBus

class ZigbeeThermostatValveControlFragment : ThermostatValveFragment() {

    var isAdd = false

    override fun initCreate() {
        super.initCreate()
        // With no arguments, isAdd is false and deviceId is empty.
        isAdd = arguments?.getBoolean("isAdd", false) ?: false
        deviceId = arguments?.getString("deviceId", "") ?: ""
        val device = DeviceManager.getDevice(deviceId)
        // An unknown device id leaves gatewayId empty instead of failing.
        gatewayId = device?.gwId ?: ""
    }

    override fun initData() {
        // initData replaces the parent's version without calling super, so it repeats the view
        // model, mode and device view setup itself.
        EventBus.getDefault().register(this)
        viewModel = ViewModelProvider(this)[DeviceViewModel::class.java]
        initModes()
        initDeviceView()
    }

    override fun initView() {
        super.initView()
        initToolbar(binding.headView.toolBar)
        binding.headView.title.text =
            DeviceNameUtils.getDeviceName(deviceId, requireContext())
        binding.headView.rightIv.gone()
        binding.headView.done.gone()
        binding.headView.done.setOnClickListener {
            doSave()
        }
    }

    private fun doSave() {
        // The tag depends only on isAdd, which is read once in initCreate.
        if (isAdd) {
            EventBus.getDefault().post(SceneDeviceEvent(deviceId, "SceneDeviceAdd"))
        } else {
            EventBus.getDefault().post(SceneDeviceEvent(deviceId, "SceneDeviceEdit"))
        }
        // Return to the scene editor
        findNavController().popBackStack(R.id.zigbeeSceneAdd, false)
    }

    override fun onNavigationOnClick(view: View) {
        activity?.onBackPressed()
    }
}
