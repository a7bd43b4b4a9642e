/*
 * Shows the switch devices that belong to one parent device and lets the user open any of them.
 * initView builds the adapter over the shared data list; initData then observes the
 * activity-scoped DeviceViewModel. Each emitted device sets deviceId and gatewayId and reloads the
 * list from DeviceManager. Tapping or long-pressing a row stores that device in
 * viewModel.switchDevice before navigating. EventBus "DevicePropertyUpdate" events for the same
 * deviceId reload the list on the UI thread.
 */
package com.lorralix.meribee.rootview.deviceview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController

import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.SwitchListAdapter
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.databinding.FragmentSwitchListBinding
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.visible

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SwitchListFragment : BaseFragment() {
    lateinit var binding: FragmentSwitchListBinding
    lateinit var viewModel: DeviceViewModel
    private lateinit var adapter: SwitchListAdapter
    /**
     * Stays empty until the ViewModel observer fires; it selects both which switches are loaded
     * and which events are handled.
     */
    var deviceId = ""
    var gatewayId = ""

    /**
     * Cleared and refilled in place, so the adapter and the click handlers index the same list.
     */
    val data = ArrayList<Device>()

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentSwitchListBinding.inflate(inflater)
        return binding.root
    }

    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)

        // Scoped to DeviceActivity, so the device and switchDevice values are shared with other
        // fragments in that activity.
        viewModel = ViewModelProvider(activity as DeviceActivity).get(DeviceViewModel::class.java)
        viewModel.device.observe(viewLifecycleOwner) {
            deviceId = it.deviceID

            gatewayId = it.gwId

            initDeviceView()
        }
    }

    fun initDeviceView() {
        binding.headView.title.text = DeviceNameUtils.getDeviceName(deviceId, requireContext())
        initPropertyView()
    }

    private fun initPropertyView() {
        if (context == null) return
        data.clear()
        val devices = DeviceManager.getSwitchDevices(deviceId)
        // Orders rows by deviceID string, so the list keeps a stable order across reloads.
        if (devices.size > 1) {
            devices.sortBy { it.deviceID }
        }
        data.addAll(devices)
        // The lateinit adapter must already be assigned in initView, or this throws.
        adapter.setList(data)
        binding.llLoading.gone()
    }

    override fun onEnterAnimationEnd() {
        super.onEnterAnimationEnd()
    }

    override fun initView() {
        super.initView()
        // Loading shows only when the list is empty; initPropertyView hides it even when no
        // switches are found.
        if (data.isEmpty()) {
            binding.llLoading.visible()
        } else binding.llLoading.gone()

        binding.headView.done.gone()
        initToolbar(binding.headView.toolBar)
        binding.headView.rightIv.visible()
        binding.headView.rightIv.setImageResource(R.mipmap.edit)
        binding.headView.rightIv.setOnClickListener {
            toDeviceEdit(it)
        }
        adapter = SwitchListAdapter(R.layout.item_device, data)
        binding.rcv.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            viewModel.switchDevice.value = data[position]
            toSwitchFragment()
        }
        adapter.setOnItemLongClickListener { adapter, view, position ->
            viewModel.switchDevice.value = data[position]
            toSwitchFragment()
            // Returning true consumes the long press, so it is not also handled as a click.
            true
        }
    }

    fun toSwitchFragment() {
        val args = Bundle()
        args.putBoolean("fromSwitchList", true)
        findNavController().navigate(R.id.switchListFragmentToSwitchFragment, args)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the register call in initData, so the fragment stops receiving events once
        // its view is gone.
        EventBus.getDefault().unregister(this)
    }

    private fun toDeviceEdit(view: View) {
        view.findNavController().navigate(R.id.deviceSetDest)
    }

    @Subscribe
    fun getEvent(event: DeviceEvent) {
        // EventBus delivers by default on the posting thread, hence the hop to the UI thread
        // before touching views.
        if (event.msg == "DevicePropertyUpdate" && this.deviceId == event.deviceId) {
            activity?.runOnUiThread {
                initPropertyView()
            }
        }
    }
}
