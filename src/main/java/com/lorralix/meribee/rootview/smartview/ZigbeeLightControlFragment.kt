/*
 * Shows the light control screen from LightControlFragment while a light is being picked or
 * changed inside a Zigbee scene. initCreate reads the add/edit flag and device id from the
 * arguments and looks up the gateway id. initData registers with EventBus and builds
 * DeviceViewModel before calling initDeviceView. Saving posts a SceneDeviceEvent and returns to
 * the scene screen.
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
import com.lorralix.meribee.rootview.deviceview.LightControlFragment
import com.lorralix.meribee.utils.DeviceNameUtils
import org.greenrobot.eventbus.EventBus

class ZigbeeLightControlFragment : LightControlFragment() {
    var isAdd = false

    override fun initCreate() {
        super.initCreate()
        isAdd = arguments?.getBoolean("isAdd", false) ?: false
        deviceId = arguments?.getString("deviceId", "") ?: ""
        // Stays empty when deviceId is empty or DeviceManager has no device for it.
        gatewayId = DeviceManager.getDevice(deviceId)?.gwId ?: ""
    }

    override fun initData() {
        EventBus.getDefault().register(this)
        // The view model is assigned before initDeviceView is called on the next line.
        viewModel = ViewModelProvider(this)[DeviceViewModel::class.java]
        initDeviceView()
    }

    override fun initView() {
        super.initView()
        val toolbar = binding.headView.toolBar
        initToolbar(toolbar)
        binding.headView.title.text = DeviceNameUtils.getDeviceName(deviceId, requireContext())
        binding.headView.rightIv.gone()
        binding.headView.done.gone()
        binding.headView.done.setOnClickListener {
            doSave()
        }
    }

    private fun doSave() {
        // The tag string is the only thing that tells a receiver whether the light is new to the
        // scene or an existing entry being edited.
        if (isAdd) {
            EventBus.getDefault()
                .post(SceneDeviceEvent(deviceId, "SceneDeviceAdd"))
        } else {
            EventBus.getDefault()
                .post(SceneDeviceEvent(deviceId, "SceneDeviceEdit"))
        }
        // With inclusive set to false, every destination above zigbeeSceneAdd is popped and
        // zigbeeSceneAdd itself stays on the back stack.
        findNavController().popBackStack(R.id.zigbeeSceneAdd, false)
    }

    override fun onNavigationOnClick(view: View) {
        activity?.onBackPressed()
    }
}
