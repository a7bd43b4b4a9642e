/*
 * Shows the devices of one room as a sectioned list and lets the user switch them, open a device's
 * detail screen, or go to the light and socket group screens. The room id comes from a
 * RoomViewModel shared with RoomActivity. Each load clears the rows, sends a getGroup request and
 * keeps that request's message id. The matching GroupGetOneResponse arrives through EventBus,
 * where the group's sub-device ids filter DeviceManager's devices and the view model turns them
 * into rows. DeviceEvent messages either redraw one row or start a new load, and UI changes made
 * from events are posted to the main thread.
 */
package com.lorralix.meribee.rootview.roomview

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.RoomDeviceAdapter
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.DeviceProperty
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.DeviceType
import com.lorralix.meribee.bean.GroupManager
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.SectionDevice
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.bean.mqttsub.GroupGetOneResponse
import com.lorralix.meribee.databinding.FragmentGroupDevicesBinding
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.event.RoomEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.rootview.deviceview.DeviceActivity
import com.lorralix.meribee.utils.DevicePropertyUtils
import com.lorralix.meribee.utils.DeviceServiceUtils
import com.lorralix.meribee.utils.DeviceTypeUtils
import com.lorralix.meribee.utils.ToastUtil
import com.lorralix.meribee.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Deprecated("")
class RoomDeviceFragment : BaseFragment() {
    lateinit var binding: FragmentGroupDevicesBinding
    /**
     * True from initCreate until initRoomView first runs, so only the first groupId value starts a
     * load from there; later loads come from onEnterAnimationEnd and from device events.
     */
    var isInitCreate = false

    lateinit var adapter: RoomDeviceAdapter
    lateinit var viewModel: RoomViewModel

    /**
     * Devices of the current group, filled in getGroupEvent and passed to the view model; emptied
     * at the start of each load.
     */
    var devices = ArrayList<Device>()
    /**
     * Rows given to the adapter, header rows mixed with device rows; the click listeners and
     * delete use positions in this list as adapter positions.
     */
    var roomDevices = ArrayList<SectionDevice>()


    private var groupId = ""
    /**
     * The two what values the handler switches on; a message with any other value is consumed and
     * does nothing.
     */
    val msg_delete = 257
    val msg_dismiss_progress = 258

    /**
     * msg_delete expects the device id in the message data under "deviceId", and drops the device
     * from DeviceManager before removing its row.
     */
    val handler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        when (msg.what) {

            msg_delete -> {
                val deviceId = msg.data.getString("deviceId") ?: ""
                DeviceManager.remove(deviceId)
                delete(deviceId)
            }

            msg_dismiss_progress -> {
                lifecycleScope.launch(Dispatchers.Main) { dismissProgress() }
            }

        }
        true
    })

    /**
     * Removes the first row whose device has this id and updates the empty view; a header row
     * stays even if its section becomes empty.
     */
    fun delete(deviceId: String) {
        for (i in 0 until roomDevices.size) {
            println("devices.size =" + devices.size + " i=" + i)
            val device = roomDevices[i].device
            if (device?.deviceID == deviceId) {
                roomDevices.removeAt(i)
                adapter.notifyItemRemoved(i)
                if (roomDevices.isEmpty()) {
                    binding.emptyView.clEmpty.visible()
                } else {
                    binding.emptyView.clEmpty.gone()
                    // Rebinds the rows that moved up, e.g. removing row 2 of 5 leaves 4 rows and
                    // rebinds positions 2 and 3.
                    adapter.notifyItemRangeChanged(i, roomDevices.size - i)
                }
                // Stops at the first match, since the list has just shrunk and further indexes
                // would no longer line up.
                break
            }
        }
    }

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentGroupDevicesBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        EventBus.getDefault().register(this)
        initProgressBar()

        isInitCreate = true

    }

    override fun initData() {
        super.initData()
        // The view model is scoped to the host activity, so the cast requires this fragment to be
        // hosted by RoomActivity.
        viewModel = ViewModelProvider(this.activity as RoomActivity)[RoomViewModel::class.java]


        // Runs for the current groupId and again each time it changes, only while the view exists.
        viewModel.groupId.observe(viewLifecycleOwner) {
            groupId = it

            initRoomView()
        }


    }

    private fun initRoomView() {


        // The title falls back to the raw id when GroupManager has no name for it.
        binding.headView.title.text = GroupManager.getGroup(groupId)?.groupName?:groupId

        showProgress()
        if (isInitCreate) {
            getRoomDevices_2()
            isInitCreate = false
        }

        // Without a group id there is nothing to edit, so the edit icon is hidden.
        if (groupId.isEmpty()) {
            binding.headView.rightIv.gone()
        }
    }

    override fun onEnterAnimationEnd() {
        super.onEnterAnimationEnd()
        // Loads again once the enter animation ends, so the first display can send two requests;
        // only the reply to the later one is handled, because getGroupMsgId is overwritten.
        getRoomDevices_2()
    }


    var groupSubDevices: ArrayList<String> = arrayListOf()

    // Requests the group; the reply arrives in getGroupEvent with this message id
    private fun getRoomDevices_2() {
        // devices is emptied before the request because getGroupEvent appends matching devices
        // to it rather than replacing it; the rows are emptied on the UI thread.
        devices.clear()
        lifecycleScope.launch(Dispatchers.Main) {
            roomDevices.clear()
            adapter.notifyDataSetChanged()
        }

        // getGroupEvent handles only the reply carrying this id, so replies to earlier requests
        // are ignored.
        getGroupMsgId = MyConfig.messageSend.getGroup(groupId) ?: ""

    }
    var getGroupMsgId = ""

    override fun initView() {
        super.initView()
        initToolbar(binding.headView.toolBar)
        binding.headView.done.gone()


        binding.emptyView.emptyTip.setText(R.string.no_device_in_room)

        adapter = RoomDeviceAdapter(R.layout.item_head, R.layout.item_device2, roomDevices)

        (binding.rcv.itemAnimator as SimpleItemAnimator).run {
            // Turns off change animations so notifyItemChanged redraws a row in place.
            this.supportsChangeAnimations = false
        }
        binding.rcv.adapter = adapter

        binding.headView.rightIv.visible()
        binding.headView.rightIv.setImageResource(R.mipmap.edit)
        binding.headView.rightIv.setOnClickListener { view ->
            toRoomEdit(view)
        }

        adapter.setOnItemClickListener { _, view, position ->

            val device = roomDevices[position]
            // Header rows ignore clicks.
            if (device.isHeader) return@setOnItemClickListener
            when (DeviceTypeUtils.getDeviceType(device.device)) {
                DeviceType.HVAC -> {
                    // Thermostat is switched between system mode 0 and 4
                    if (view.isSelected) {
                        // The clicked view's selected state chooses the mode: selected sends 0,
                        // otherwise 4.
                        MyConfig.messageSend.setProperty(DevicePropertyUtils.setThermostatMode(device.device!!.deviceID,
                            0),device.device!!.gwId)
                        // The cached property is changed at once, without waiting for a reply, so
                        // the redraw below shows the new mode; nothing changes when no property is
                        // cached.
                        DevicePropertyManager.getDeviceProperty(device.device!!.deviceID)?.ThermostatSystemMode=
                            0


                    } else {
                        MyConfig.messageSend.setProperty(DevicePropertyUtils.setThermostatMode(device.device!!.deviceID,
                            4),device.device!!.gwId)
                        DevicePropertyManager.getDeviceProperty(device.device!!.deviceID)?.ThermostatSystemMode=
                            4
                    }


                    adapter.notifyDataSetChanged()
                }

                // Sensor rows ignore clicks.
                DeviceType.SENSOR -> {

                }
                else -> {
                    // Selected state is read before sending: a selected row gets the off service,
                    // an unselected one the on service.
                    val isSelected = view.isSelected
                    device.device?.let {
                        if (isSelected) {
                            MyConfig.messageSend.setService(
                                DeviceServiceUtils.deviceOffService(it.deviceID), it.gwId
                            )
                        } else {

                            MyConfig.messageSend.setService(
                                DeviceServiceUtils.deviceOnService(it.deviceID), it.gwId
                            )
                        }
                    }

                    val deviceID = device.device?.deviceID ?: ""


                    var deviceProperty = DevicePropertyManager.getDeviceProperty(deviceID)

                    // A missing property is created and registered so the toggle below is kept for
                    // later redraws.
                    if (deviceProperty == null) {
                        deviceProperty = DeviceProperty(deviceID)
                        DevicePropertyManager.add(deviceID, deviceProperty)
                    }
                    // 1 becomes 0 and any other value becomes 1.
                    if (deviceProperty.OnOff == 1) {
                        deviceProperty.OnOff = 0
                    } else {
                        deviceProperty.OnOff = 1
                    }

                    adapter.notifyDataSetChanged()

                }




            }


        }

        // Long click opens the device screen with the device and a fromRoom flag; returning true
        // consumes the event even for headers and rows without a device.
        adapter.setOnItemLongClickListener { adp, view, position ->
            val device = roomDevices[position]
            if (device.isHeader) return@setOnItemLongClickListener true
            val device1 = device.device ?: return@setOnItemLongClickListener true
            val intent = Intent(activity, DeviceActivity::class.java)

            intent.putExtra("device", device1)
            intent.putExtra("fromRoom", true)
            startActivity(intent)
            true
        }

        // Both group shortcuts pass the current groupId to their destination.
        binding.llLights.setOnClickListener {
            val bundle= Bundle()
            bundle.putString("groupId",groupId)
            findNavController().navigate(R.id.groupLightDest,bundle)
        }

        binding.llSockets.setOnClickListener {
            val bundle= Bundle()
            bundle.putString("groupId",groupId)
            findNavController().navigate(R.id.groupSocketDest,bundle)
        }


    }

    private fun toRoomEdit(view: View) {
        // Without user permission the edit screen is not opened.
        if (!ToastUtil.checkUserPermission()) return
        findNavController().navigate(R.id.roomEditDest)
    }

override fun onNavigationOnClick(view: View) {
        super.onNavigationOnClick(view)



    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initCreate so events stop reaching this fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun getEvent(event: DeviceEvent) {
        println("room device  =" + event.msg)
        when (event.msg) {
            "DeviceOnline", "DeviceOffline", "DeviceUpdate", "DevicePropertyUpdate" -> {
                val deviceId = event.deviceId
                println("deviceId =$deviceId   ${DeviceManager.getDevice(deviceId)?.online}")
                for (i in 0 until roomDevices.size) {
                    if (roomDevices[i].device?.deviceID == deviceId) {

                        println("roomDevices[i].device? =${roomDevices[i].device?.online}")
                        // Posted to Main because the event may be delivered off the UI thread. The
                        // row index is looked up again when the update runs.
                        lifecycleScope.launch(Dispatchers.Main) {
                            val index = roomDevices.indexOfFirst { it.device?.deviceID == deviceId }
                            if (index >= 0) adapter.notifyItemChanged(index)
                        }

                    }
                }
            }

            "DeviceListUpdate" -> {
                // Changes that can alter which devices belong to the room reload the whole group.
                getRoomDevices_2()
            }

            "DeviceRoomChange" -> {
                getRoomDevices_2()
            }

            "DeviceOut" -> {
                getRoomDevices_2()
            }

        }
    }

    @Subscribe
    fun getRoomEvent(event: RoomEvent) {

        when (event.msg) {

            "RoomUpdate" -> {
                event.roomId
            }
        }
    }

    @Subscribe
    fun getGroupEvent(event: GroupGetOneResponse) {
        // Replies to other requests, including earlier getGroup requests, are ignored.
        if (event.id == getGroupMsgId) {

            // The progress bar is dismissed for any matching reply, whether it succeeds or not.
            handler.sendEmptyMessage(msg_dismiss_progress)
            // A reply for a different group clears the sub-device ids and shows the empty view.
            if (event.data.groupIdentifier == groupId) {
                if (event.code == 200) {
                    groupSubDevices = event.data.subDevices
                    println(" groupSubDevices=$groupSubDevices")
                    if (groupSubDevices.isNullOrEmpty()) {
                        lifecycleScope.launch((Dispatchers.Main)) {
                            binding.scrollView.gone()
                            binding.emptyView.clEmpty.visible()
                        }
                    } else {
                        val devices1 = ArrayList<Device>()
                        // Iterates over a copy of DeviceManager's devices rather than the shared
                        // list.
                        devices1.addAll(DeviceManager.allDevices)
                        for (device in devices1) {
                            if (groupSubDevices.contains(device.deviceID)) {
                                // Order follows DeviceManager, not the group: sub-devices [a, c]
                                // against devices [a, b, c] gives [a, c].
                                devices.add(device)
                            }

                        }
                        devices1.clear()
                        // Built on the event's thread; its first value holds the rows, the second
                        // and third choose the light and socket shortcuts.
                        val handleGroupDevice2 =
                            viewModel.handleGroupDevice2(requireContext(), devices)

                        lifecycleScope.launch(Dispatchers.Main) {
                            roomDevices.clear()
                            roomDevices.addAll(handleGroupDevice2.first)


                            adapter.setList(roomDevices)

                            if (roomDevices.isEmpty()) {
                                binding.scrollView.gone()
                                binding.emptyView.clEmpty.visible()
                            } else {

                                // With both flags false the group label and shortcuts are hidden;
                                // otherwise each shortcut follows its own flag, e.g. true and
                                // false shows lights and hides sockets.
                                if (!handleGroupDevice2.second && !handleGroupDevice2.third) {

                                    binding.groupTv.gone()
                                    binding.llGroup.gone()
                                } else {

                                    binding.groupTv.visible()
                                    binding.llGroup.visible()
                                    if (handleGroupDevice2.second) {
                                        binding.llLights.visible()

                                    } else {
                                        binding.llLights.gone()
                                    }
                                    if (handleGroupDevice2.third) {
                                        binding.llSockets.visible()

                                    } else {
                                        binding.llSockets.gone()
                                    }
                                }
                                binding.scrollView.visible()
                                binding.emptyView.clEmpty.gone()
                            }
                        }
                    }

                } else {
                    // Any code other than 200 shows the empty view and leaves the rows as cleared
                    // by the load.
                    lifecycleScope.launch((Dispatchers.Main)) {
                        binding.scrollView.gone()
                        binding.emptyView.clEmpty.visible()
                    }
                }
            } else {
                groupSubDevices.clear()
                lifecycleScope.launch((Dispatchers.Main)) {
                    binding.scrollView.gone()
                    binding.emptyView.clEmpty.visible()
                }
            }

        }
    }

}
