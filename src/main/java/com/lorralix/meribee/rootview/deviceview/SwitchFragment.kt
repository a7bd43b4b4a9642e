/*
 * Shows which devices are bound to a switch and opens the screens that edit those bindings or the
 * device settings. The DeviceViewModel shared with the activity supplies the switch id and gateway
 * id. Each time it emits, the title is set and a request for the bound ids is sent through
 * MyConfig.messageSend. The reply comes back as a SwitchEvent on EventBus, which refills the data
 * list shared with the adapter and chooses the loading, empty or list view. The fragment registers
 * on EventBus in initData and unregisters in onDestroyView.
 */
package com.lorralix.meribee.rootview.deviceview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.SwitchAdapter
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.databinding.FragmentSwitchBinding
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.event.SwitchEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DeviceServiceUtils
import com.lorralix.meribee.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SwitchFragment : BaseFragment(){

    lateinit var binding: FragmentSwitchBinding
    lateinit var viewModel:DeviceViewModel

    var deviceId = ""
    var gatewayId = ""
    var fromSwitchList = false

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentSwitchBinding.inflate(inflater)
        return binding.root
    }

    override fun initData() {
        super.initData()
        // With no argument this is false, so the title shows the device name and the edit icon
        // appears.
        fromSwitchList = arguments?.getBoolean("fromSwitchList")?:false
        EventBus.getDefault().register(this)
        // The ViewModel is scoped to the activity, so this fragment reads the same switchDevice as
        // the activity's other fragments. The cast throws if the host is not a DeviceActivity.
        viewModel = ViewModelProvider(activity as DeviceActivity)[DeviceViewModel::class.java]
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
        viewModel.switchDevice.observe(viewLifecycleOwner) {
            it.apply {
                deviceId = it.deviceID
                gatewayId = it.gwId
                initDeviceView()
            }
        }
    }

    fun initDeviceView() {
        if (fromSwitchList) {
            // the group number is the last character of the device id
            binding.headView.title.text = ""+ getString(R.string.group) +" "+deviceId.substring(deviceId.length-1)
        } else {
            binding.headView.title.text = DeviceNameUtils.getDeviceName(deviceId,requireContext())
        }

        initPropertyView()
    }

    // asks the gateway for the ids of the devices bound to this switch
    private fun initPropertyView() {
        // A detached fragment has no context, so no request is sent.
        if (context == null) return

        MyConfig.messageSend.setService(DeviceServiceUtils.switchBindDevicesGetService(deviceId),gatewayId)
    }

    override fun onEnterAnimationEnd() {
        super.onEnterAnimationEnd()
    }

    override fun initView() {
        super.initView()
        // The first time the view is built, data is empty, so the loading view stays up until the
        // bound-ids reply arrives.
        if (data.isEmpty()) {
            visible(binding.llLoading)
            gone(binding.switchGroup)
        } else {
            gone(binding.llLoading)
            visible(binding.switchGroup)
        }
        gone(binding.headView.done)
        initToolbar(binding.headView.toolBar)
        if (!fromSwitchList) {
            visible(binding.headView.rightIv)
        }
        binding.headView.rightIv.setImageResource(R.mipmap.edit)
        binding.headView.rightIv.setOnClickListener {
            toDeviceEdit(it)
        }

        // The adapter holds the same data list, so changing that list and calling
        // notifyDataSetChanged refreshes the rows without a new adapter.
        adapter = SwitchAdapter(R.layout.item_scene,data)
        adapter.addHeaderView(View.inflate(context,R.layout.item_head3,null).also {
            it as TextView
            it.setText(R.string.bound_devices)
        })
        binding.rcv.adapter = adapter
        binding.rlBound.setOnClickListener {
            doBound()
        }
        binding.emptyBtn.setOnClickListener {
            doBound()
        }
    }

    private fun doBound() {
        val bundle = Bundle()
        // Sends the current bound ids so the binding screen can start from them.
        bundle.putStringArrayList("bindIds", data)
        findNavController().navigate(R.id.switchBoundDest, bundle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun toDeviceEdit(it: View) {
        it.findNavController().navigate(R.id.deviceSetDest)
    }

    lateinit var adapter: SwitchAdapter
    val data = arrayListOf<String>()

    @Subscribe
    fun getEvent(event: DeviceEvent) {
        // EventBus calls a default @Subscribe method on the thread that posted the event. The
        // repeated request is therefore sent on the UI thread, and only for this switch.
        if (event.msg == "DevicePropertyUpdate") {
            if (deviceId == event.deviceId) {
                activity?.runOnUiThread {
                    initPropertyView()
                }
            }
        }
    }

    override fun onNavigationOnClick(view: View) {
        // navigateUp returns false when there is nothing to go back to, so the activity is closed.
        if (!findNavController().navigateUp()) {
            activity?.finish()
        }
    }

    @Subscribe
    fun getEvent(event: SwitchEvent) {
        // Failed replies and replies for other switches are ignored, so the current view stays as
        // it is.
        if (event.msg == "SwitchBoundIdsGet" && event.code == 200) {
            if (deviceId == event.deviceId) {
                activity?.runOnUiThread {
                    val ids = event.ids
                    // Clearing first means a repeated reply replaces the list instead of adding to
                    // it. For example, an empty ids list leaves data empty and shows emptyGroup.
                    data.clear()
                    if (ids.isEmpty()) {
                        gone(binding.llLoading)
                        gone(binding.switchGroup)
                        visible(binding.emptyGroup)
                    } else {
                        gone(binding.llLoading)
                        gone(binding.emptyGroup)
                        visible(binding.switchGroup)
                        data.addAll(ids)
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
