/*
 * Lists the Zigbee devices for a scene under section headers and lets the user pick one; tapping
 * an online device opens its settings screen in add mode. Both initData and initDatas rebuild the
 * list with SectionDeviceUtils.handleZigbeeDevice from DeviceManager.allDevices and the subIds
 * read from arguments. The adapter holds that same list, so it is refilled in place and never
 * replaced. EventBus device events, received between registration in initCreate and unregistration
 * in onDestroy, either rebuild the list or refresh single rows.
 */
package com.lorralix.meribee.rootview.smartview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.SceneSelectDeviceAdapter
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.DeviceType
import com.lorralix.meribee.bean.GenericType
import com.lorralix.meribee.bean.SectionDevice
import com.lorralix.meribee.databinding.FragmentSceneDeviceBinding
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.DeviceTypeUtils
import com.lorralix.meribee.utils.SectionDeviceUtils
import com.lorralix.meribee.utils.ToastUtil
import com.lorralix.meribee.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ZigbeeSceneDeviceFragment : BaseFragment() {

    lateinit var adapter: SceneSelectDeviceAdapter

    lateinit var binding: FragmentSceneDeviceBinding

    /**
     * The adapter is built on this exact instance, so clear and addAll are how new content reaches
     * it.
     */
    val sectionDevices = ArrayList<SectionDevice>()

    /**
     * Ids from the "subDevices" argument; an empty list when there are no arguments or no such
     * key.
     */
    var subIds: ArrayList<String> = arrayListOf()

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentSceneDeviceBinding.inflate(inflater)
        return binding.root
    }

    override fun initCreate() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        super.initCreate()
        subIds = arguments?.getStringArrayList("subDevices") ?: arrayListOf()
    }

    override fun initData() {
        super.initData()
        sectionDevices.clear()
        sectionDevices.addAll(SectionDeviceUtils.handleZigbeeDevice(requireContext(), DeviceManager.allDevices, subIds))
        // An empty result shows the empty view and hides the list; unlike initDatas, this path
        // does not notify the adapter.
        if (sectionDevices.isEmpty()) {
            binding.emptyView.clEmpty.visible()
            binding.rcv.gone()
        } else {
            binding.emptyView.clEmpty.gone()
            binding.rcv.visible()
        }
    }

    override fun initView() {
        super.initView()
        binding.headView.done.gone()
        initToolbar(binding.headView.toolBar)
        binding.emptyView.emptyTip.setText(R.string.no_device_in_gateway)
        binding.headView.title.setText(R.string.add_device)

        adapter = SceneSelectDeviceAdapter(
                R.layout.item_head2,
                R.layout.item_add_device,
                sectionDevices
        )

        val footer = View.inflate(context, R.layout.item_foot, null)
        adapter.addFooterView(footer)
        binding.rcv.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            val sectionDevice = sectionDevices[position]
            if (sectionDevice.isHeader) {
                return@setOnItemClickListener
            } else {
                val device = sectionDevice.device!!
                // An online value of "0" shows a toast and does not navigate.
                if (device.online == "0") {
                    ToastUtil.showToast(R.string.device_is_offline)
                    return@setOnItemClickListener
                } else {
                    val bundle = Bundle()
                    val deviceID = sectionDevice.device?.deviceID ?: ""
                    bundle.putString("deviceId", deviceID)
                    bundle.putBoolean("isAdd", true)
                    // With no arguments at all this is true; with arguments but no "isSceneAdd"
                    // key, Bundle.getBoolean gives false.
                    bundle.putBoolean("isSceneAdd", (arguments?.getBoolean("isSceneAdd") ?: true))
                    findNavController().navigate(R.id.action_zigbeeDevices_to_zigbeeDeviceSet, bundle)
                }
            }
        }
    }

    override fun onNavigationOnClick(view: View) {
        activity?.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun getEvent(event: DeviceEvent) {
        when (event.msg) {
            "DeviceIn" -> {
                val device = DeviceManager.getDevice(event.deviceId)
                val type = DeviceTypeUtils.getDeviceType(device)
                // A new device only triggers a rebuild when it is a light or a generic socket;
                // other types are ignored.
                if (type == DeviceType.LIGHT ||
                        (type == DeviceType.GENERIC && DeviceTypeUtils.getGenericType(device) == GenericType.SOCKET)) {
                    initDatas()
                } else {
                    return
                }

            }
            "DeviceOut" -> initDatas()
            "DeviceOffline",
            "DeviceOnline",
            -> {
                // Refresh only the rows of the device whose online state changed
                sectionDevices.forEachIndexed { index, sectionDevice ->
                    if (!sectionDevice.isHeader && sectionDevice.device!!.deviceID == event.deviceId) {
                        // The subscriber has no thread mode, so EventBus runs it on the posting
                        // thread; the adapter update is moved to the main thread.
                        lifecycleScope.launch(Dispatchers.Main) {
                            adapter.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    /**
     * The list is rebuilt and shown on the main thread, as the adapter reads it there.
     */
    fun initDatas() {
        lifecycleScope.launch(Dispatchers.Main) {
            sectionDevices.clear()
            sectionDevices.addAll(SectionDeviceUtils.handleZigbeeDevice(requireContext(), DeviceManager.allDevices, subIds))
            if (sectionDevices.isEmpty()) {
                binding.emptyView.clEmpty.visible()
                binding.rcv.gone()
            } else {
                binding.emptyView.clEmpty.gone()
                binding.rcv.visible()
                // Only the non-empty branch notifies, since the list view is hidden otherwise.
                adapter.notifyDataSetChanged()
            }
        }
    }

}
