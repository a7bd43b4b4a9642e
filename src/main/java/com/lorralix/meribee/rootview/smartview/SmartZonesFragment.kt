/*
 * Lists the gateway's zones (groups) so the user can pick one while adding a trigger, condition or
 * action, then opens that zone's action screen if it holds known devices. A row click sends a
 * getGroup request through MyConfig.messageSend and stores both the zone id and the returned
 * message id. The reply arrives as a GroupGetOneResponse over EventBus, and getGroupEvent accepts
 * it only if both ids match. It then keeps the DeviceManager devices listed in the reply and
 * either navigates to zoneActionDest or shows a "no device" dialog. Registration happens in
 * initCreate and lasts until onDestroy.
 */
package com.lorralix.meribee.rootview.smartview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.lorralix.commonpart.dialogFragments.OneChooseDialog
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.SmartZoneAdapter
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.GroupManager
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.bean.mqttsub.GroupGetAllResponse
import com.lorralix.meribee.bean.mqttsub.GroupGetOneResponse
import com.lorralix.meribee.databinding.FragmentSceneDeviceBinding
import com.lorralix.meribee.gone
import com.lorralix.meribee.visible

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SmartZonesFragment : BaseFragment() {
    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentSceneDeviceBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Taken from the "smart" argument, falling back to 0 when it is absent; initView reads it only
     * to pick the header title.
     */
    var smart = 0
    override fun initCreate() {
        super.initCreate()
        smart = arguments?.getInt("smart") ?: 0
        // Must be registered before any row click, or the reply to the getGroup request would
        // never reach getGroupEvent.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    var currentPosition = -1
    lateinit var adapter: SmartZoneAdapter
    lateinit var binding: FragmentSceneDeviceBinding
    /**
     * The adapter is built over this same list object, so initData refills it in place instead of
     * assigning a new list.
     */
    val scenes = ArrayList<GroupGetAllResponse.Group>()

    override fun initData() {
        super.initData()
        // Clearing first keeps repeated initData calls from listing each group twice.
        scenes.clear()
        scenes.addAll(GroupManager.getAllGroups())
        if (scenes.isNullOrEmpty()) {
            binding.emptyView.clEmpty.visible()
            binding.rcv.gone()
            binding.headView.done.gone()
        } else {
            binding.emptyView.clEmpty.gone()
            binding.rcv.visible()
        }

    }

    override fun initView() {
        super.initView()
        binding.emptyView.emptyTip.setText(R.string.no_zone_in_gw)
        binding.headView.done.gone()
        initToolbar(binding.headView.toolBar)
        // 0 = trigger, 1 = condition, 2 = action
        when (smart) {
            0 -> binding.headView.title.setText(R.string.add_trigger)
            1 -> binding.headView.title.setText(R.string.add_condition)
            2 -> binding.headView.title.setText(R.string.add_action)
        }
        binding.headView.done.isEnabled = false
        adapter = SmartZoneAdapter(R.layout.item_add_device, scenes)
        adapter.addHeaderView(
            (View.inflate(context, R.layout.item_head2, null) as TextView).apply {
                setText(R.string.rooms)
            }
        )
        binding.rcv.adapter = adapter
        // Only the latest click's zone and message id are kept, so a reply to an earlier click no
        // longer matches and is ignored.
        adapter.setOnItemClickListener { _, _, p ->
            scenes[p].let {
                groupId = it.groupIdentifier
                getGroupMsgId = MyConfig.messageSend.getGroup(it.groupIdentifier) ?: ""

            }

        }
    }

    fun showNoDevice() {
        val noDevice =
            OneChooseDialog(getString(R.string.no_device_in_zone_tip), getString(R.string.ok),context?.getColor(R.color.orange))
        noDevice.show(parentFragmentManager, "")
    }

    override fun onNavigationOnClick(view: View) {
        activity?.onBackPressed()
    }


    /**
     * These two fields hold the pending request: the click listener writes them and getGroupEvent
     * compares every reply against them.
     */
    var groupId = ""
    var getGroupMsgId = ""

    @Subscribe
    fun getGroupEvent(event: GroupGetOneResponse) {
        println("")
        // Replies to any other request fail this check and are dropped without any UI change.
        if (event.id == getGroupMsgId) {
            if (event.data.groupIdentifier == groupId) {


                //code 非200 代表没有设备
                if (event.code == 200) {
                    if (event.data.subDevices.isNullOrEmpty()) {
                        // EventBus may deliver on the posting thread, so the dialog is shown from
                        // a coroutine on the main dispatcher tied to this fragment's lifecycle.
                        lifecycleScope.launch(Dispatchers.Main) {
                            showNoDevice()
                        }
                    } else {
                        // For example, if allDevices holds A, B and C and subDevices is [B, D],
                        // include becomes [B]; D is skipped because it is not a known device.
                        val include = ArrayList<Device>()
                        val dd = ArrayList<Device>()
                        dd.addAll(DeviceManager.allDevices)
                        for (item in dd) {
                            if (event.data.subDevices.contains(item.deviceID)) {
                                include.add(item)
                            }
                        }
                        dd.clear()
                        lifecycleScope.launch(Dispatchers.Main) {
                            if (include.isEmpty()) {
                                println("smart zone 1")
                                showNoDevice()
                            } else {
                                println("smart zone 2")
                                // Only the zone id and isAdd=true go to the next screen; the smart
                                // value is not passed on.
                                findNavController().navigate(R.id.zoneActionDest,
                                    Bundle().apply {
                                        putString("zoneId", groupId)
                                        putBoolean("isAdd", true)
                                    })
                            }

                        }
                    }
                } else {
                    lifecycleScope.launch(Dispatchers.Main) {
                        showNoDevice()
                    }

                }
            } else {
                lifecycleScope.launch(Dispatchers.Main) {
                    showNoDevice()
                }
            }
        }
    }
}
