/*
 * Reuses ThermostatFragment's thermostat controls for a device being added to or edited in a
 * scene. deviceId and isAdd come from arguments, and gatewayId is looked up through DeviceManager.
 * Saving posts a SceneDeviceEvent tagged "SceneDeviceAdd" or "SceneDeviceEdit" and then pops back
 * to the scene screen.
 */
package com.lorralix.meribee.rootview.smartview

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.event.SceneDeviceEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.rootview.deviceview.DeviceViewModel
import com.lorralix.meribee.rootview.deviceview.ThermostatFragment
import com.lorralix.meribee.utils.DeviceNameUtils
import org.greenrobot.eventbus.EventBus

class ZigbeeThermostatControlFragment : ThermostatFragment() {

    var isAdd = false

    override fun initCreate() {
        super.initCreate()
        // Defaults to false, so opening without the flag saves as an edit.
        isAdd = arguments?.getBoolean("isAdd", false) ?: false
        deviceId = arguments?.getString("deviceId", "") ?: ""
        // Empty when DeviceManager has no device for this id.
        gatewayId = DeviceManager.getDevice(deviceId)?.gwId ?: ""
    }

    override fun initData() {
        EventBus.getDefault().register(this)
        // Replaces the parent's initData without calling super; modes are set up before the device
        // view is filled in.
        viewModel = ViewModelProvider(this).get(DeviceViewModel::class.java)
        initModes()
        initDeviceView()
    }

    override fun initView() {
        super.initView()
        initToolbar(binding.headView.toolBar)
        binding.headView.title.text = (DeviceNameUtils.getDeviceName(deviceId, requireContext()))
        binding.headView.rightIv.gone()
        binding.headView.done.gone()

        binding.headView.done.setOnClickListener {
            doSave()
        }
    }

    private fun doSave() {
        if (isAdd) {
            EventBus.getDefault().post(SceneDeviceEvent(deviceId, "SceneDeviceAdd"))
        } else {
            EventBus.getDefault().post(SceneDeviceEvent(deviceId, "SceneDeviceEdit"))
        }
        // Passing false for inclusive pops everything above zigbeeSceneAdd but keeps that screen.
        findNavController().popBackStack(R.id.zigbeeSceneAdd, false)
    }

    override fun onNavigationOnClick(view: View) {
        activity?.onBackPressed()
    }
}
