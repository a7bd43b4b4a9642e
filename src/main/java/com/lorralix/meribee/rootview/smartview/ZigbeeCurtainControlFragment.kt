/*
 * Reuses the curtain control screen to choose a curtain setting for a scene entry rather than to
 * control the device directly. The isAdd and deviceId arguments are read in initCreate, and the
 * device's gateway id is looked up from DeviceManager. On save, a SceneDeviceEvent tagged as an
 * add or an edit is posted, and the navigation stack pops back to the zigbeeSceneAdd screen.
 */
package com.lorralix.meribee.rootview.smartview

import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.event.SceneDeviceEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.rootview.deviceview.CurtainFragment
import com.lorralix.meribee.rootview.deviceview.DeviceViewModel
import com.lorralix.meribee.utils.DeviceNameUtils

import org.greenrobot.eventbus.EventBus

class ZigbeeCurtainControlFragment : CurtainFragment() {

    override fun initCreate() {
        super.initCreate()
        isAdd = arguments?.getBoolean("isAdd", false) ?: false
        deviceId = arguments?.getString("deviceId", "") ?: ""
        // Stays empty when the device id is not found in DeviceManager.
        gatewayId = DeviceManager.getDevice(deviceId)?.gwId ?: ""
    }

    var isAdd = false

    override fun initData() {
        EventBus.getDefault().register(this)
        // This override does not call super.initData; it creates the view model itself before
        // initDeviceView uses it.
        viewModel = ViewModelProvider(this).get(DeviceViewModel::class.java)
        initDeviceView()

    }


    override fun initView() {
        super.initView()

        // toolbar
        initToolbar(binding.headView.toolBar)
        binding.headView.title.text = DeviceNameUtils.getDeviceName(deviceId, requireContext())
        binding.headView.rightIv.gone()
        binding.headView.done.gone()
        binding.headView.done.setOnClickListener {
            doSave()
        }
    }


    private fun doSave() {
        // The tag string tells the EventBus subscriber whether to append this device to the scene
        // or update its existing entry.
        if (isAdd) {
            EventBus.getDefault().post(
                SceneDeviceEvent(deviceId, "SceneDeviceAdd")
            )
        } else {
            EventBus.getDefault().post(
                SceneDeviceEvent(deviceId, "SceneDeviceEdit")
            )
        }
        // Passing false pops the screens above zigbeeSceneAdd but leaves it on top, so it can
        // handle the event just posted.
        findNavController().popBackStack(R.id.zigbeeSceneAdd, false)
    }

    override fun onNavigationOnClick(view: View) {
        activity?.onBackPressed()
    }
}
