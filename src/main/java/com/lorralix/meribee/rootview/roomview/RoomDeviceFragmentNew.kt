/*
 * Shows the devices of one room as a sectioned list, lets the user switch devices on or off with a
 * tap and open a device's details with a long press. Data flows from a group request:
 * getRoomDevices_2 sends it through MyConfig.messageSend and keeps its id, and the
 * GroupGetOneResponse reply that comes back over EventBus is matched by that id and turned into
 * list sections by the shared RoomViewModel. DeviceEvent messages trigger a fresh request, a
 * single-row redraw or a row removal. The adapter and roomDevices share one list whose adapter
 * positions sit one above the data index because of the header view, and EventBus registration
 * spans initCreate to onDestroy.
 */
package com.lorralix.meribee.rootview.roomview

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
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
import com.lorralix.meribee.databinding.FragmentGroupDevicesNewBinding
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

class RoomDeviceFragmentNew : BaseFragment() {
    lateinit var binding: FragmentGroupDevicesNewBinding
    lateinit var viewModel: RoomViewModel
    lateinit var headView: View
    lateinit var llLights: LinearLayout
    lateinit var llSockets: LinearLayout
    var devices = arrayListOf<Device>()
    /**
     * Backing list handed to the adapter in initView, so clearing or editing it changes what the
     * adapter shows once it is notified.
     */
    var roomDevices = arrayListOf<SectionDevice>()
    lateinit var adapter: RoomDeviceAdapter
    private var roomId = ""
    /**
     * Message codes for handler: msg_delete carries a "deviceId" string in its data bundle,
     * msg_dismiss_progress carries nothing.
     */
    val msg_delete = 0x101
    val msg_dismiss_progress = 0x102
    /**
     * Set in initCreate and cleared by the first initRoomView, so only the first groupId emission
     * after creation shows progress and fetches.
     */
    var isInitCreate = false
    /**
     * Runs on the main looper, so a DeviceOut event posted from any thread removes the row on the
     * UI thread; the device is dropped from DeviceManager before it is removed from the list.
     */
    val handler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            msg_delete -> {
                val id = msg.data.getString("deviceId") ?: ""
                DeviceManager.remove(id)
                delete(id)
            }
            msg_dismiss_progress -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    dismissProgress()
                }
            }
        }
        // Returning true tells Handler the message was consumed.
        true
    }

    /**
     * Id of the latest group request; each new request overwrites it, so only the reply to the
     * most recent one is acted on.
     */
    var getGroupMsgId = ""

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentGroupDevicesNewBinding.inflate(layoutInflater)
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
        // Scoped to RoomActivity, so the view model and its groupId are shared with the activity's
        // other fragments; the cast throws if another activity hosts this fragment.
        viewModel = ViewModelProvider(activity as RoomActivity).get(RoomViewModel::class.java)
        viewModel.groupId.observe(viewLifecycleOwner) {
            roomId = it
            initRoomView()
        }
    }

    private fun initRoomView() {
        // Falls back to the raw room id as the title when GroupManager has no group for it.
        binding.headView.title.text = (GroupManager.getGroup(roomId)?.groupName ?: roomId)
        // Fetches only on the first groupId emission after creation; later emissions just refresh
        // the title.
        if (isInitCreate) {
            showProgress()
            getRoomDevices_2()
            isInitCreate = false
        }
        if (roomId.isEmpty()) {
            // With no room id there is nothing to edit, so the edit button is hidden.
            binding.headView.rightIv.gone()
        }
    }

    override fun onEnterAnimationEnd() {
        super.onEnterAnimationEnd()
        // Fetches again once the enter animation ends; on first open this follows the request from
        // initRoomView, and only the later request's reply matches getGroupMsgId.
        getRoomDevices_2()
    }

    /**
     * Uses adapter, so initView must have run first; the list is emptied and redrawn so stale rows
     * vanish while the reply is pending.
     */
    private fun getRoomDevices_2() {
        devices.clear()
        roomDevices.clear()
        adapter.notifyDataSetChanged()
        getGroupMsgId = MyConfig.messageSend.getGroup(roomId) ?: ""
    }

    override fun initView() {
        super.initView()
        initToolbar(binding.headView.toolBar)
        binding.headView.done.gone()
        // Inflated without a parent and added as the adapter's header; it holds the lights and
        // sockets shortcuts shown or hidden by getGroupEvent.
        headView = View.inflate(context, R.layout.item_head_group_device, null)
        llLights = headView.findViewById<LinearLayout>(R.id.llLights)
        llSockets = headView.findViewById<LinearLayout>(R.id.llSockets)
        binding.emptyView.emptyTip.setText(R.string.no_device_in_room)
        adapter = RoomDeviceAdapter(R.layout.item_head, R.layout.item_device2, roomDevices)
        adapter.addHeaderView(headView)
        (binding.rcv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rcv.adapter = adapter
        binding.headView.rightIv.visible()
        binding.headView.rightIv.setImageResource(R.mipmap.edit)
        binding.headView.rightIv.setOnClickListener {
            toRoomEdit(it)
        }
        adapter.setOnItemClickListener { _, view, position ->
            val bean = roomDevices[position]
            if (bean.isHeader) return@setOnItemClickListener
            when (DeviceTypeUtils.getDeviceType(bean.device)) {
                // These device types take no action on a tap.
                DeviceType.SENSOR, DeviceType.CURTAIN, DeviceType.SWITCH, DeviceType.MEASURE -> {

                }
                // The row view's selected state stands for the current state: a selected
                // thermostat is sent mode 0, an unselected one mode 4, to its gateway gwId.
                DeviceType.HVAC -> {
                    if (view.isSelected) {
                        MyConfig.messageSend.setProperty(
                            DevicePropertyUtils.setThermostatMode(
                                bean.device!!.deviceID, 0
                            ), bean.device!!.gwId
                        )
                        // The cached property is updated at once so the redraw reflects the new
                        // mode before any reply; if nothing is cached, nothing is updated.
                        DevicePropertyManager.getDeviceProperty(bean.device!!.deviceID)
                            ?.apply {
                                ThermostatSystemMode = 0
                            }
                    } else {
                        MyConfig.messageSend.setProperty(
                            DevicePropertyUtils.setThermostatMode(
                                bean.device!!.deviceID, 4
                            ), bean.device!!.gwId
                        )
                        DevicePropertyManager.getDeviceProperty(bean.device!!.deviceID)
                            ?.apply {
                                ThermostatSystemMode = 4
                            }
                    }
                    adapter.notifyDataSetChanged()
                    return@setOnItemClickListener
                }
                else -> {
                    // Any other type gets an off service when its row is selected and an on
                    // service otherwise, sent through its gateway.
                    bean.device?.apply {
                        if (view.isSelected) {
                            MyConfig.messageSend.setService(
                                DeviceServiceUtils.deviceOffService(deviceID), gwId
                            )
                        } else {
                            MyConfig.messageSend.setService(
                                DeviceServiceUtils.deviceOnService(deviceID), gwId
                            )
                        }
                    }
                    val id = bean.device?.deviceID ?: ""
                    // Creates and registers a property when none is cached, so the optimistic
                    // toggle below always has somewhere to go.
                    var deviceProperty =
                        DevicePropertyManager.getDeviceProperty(id)
                    if (deviceProperty == null) {
                        deviceProperty = DeviceProperty(id)
                        DevicePropertyManager.add(id, deviceProperty)
                    }
                    // Flips the cached state: OnOff 1 becomes 0, and any other value, including
                    // the default of a new property, becomes 1.
                    if (deviceProperty.OnOff == 1) {
                        deviceProperty.OnOff = 0
                    } else {
                        deviceProperty.OnOff = 1
                    }
                    // Adapter positions are shifted by one for the header view
                    adapter.notifyItemChanged(position + 1)
                }
            }
        }
        // Header rows and rows without a device consume the long press without opening anything.
        adapter.setOnItemLongClickListener { adapter, view, position ->
            val bean = roomDevices[position]
            if(bean.isHeader)
                return@setOnItemLongClickListener true
            val d = bean.device ?: return@setOnItemLongClickListener true
            val intent = Intent(activity, DeviceActivity::class.java)
            intent.putExtra("device", d as Parcelable)
            // Tells DeviceActivity it was opened from a room list.
            intent.putExtra("fromRoom", true)
            startActivity(intent)
            true
        }

        llLights.setOnClickListener {
            val bundle = Bundle()
            // Both shortcuts pass the current room id as "groupId" to their destination.
            bundle.putString("groupId", roomId)
            findNavController().navigate(R.id.groupLightDest,bundle)
        }
        llSockets.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("groupId", roomId)
            findNavController().navigate(R.id.groupSocketDest,bundle)
        }

    }

    private fun toRoomEdit(view: View) {
        // Leaves without navigating when the permission check fails.
        if (!ToastUtil.checkUserPermission()) return
        view.findNavController().navigate(R.id.roomEditDest)
    }


    override fun onNavigationOnClick(view: View) {
        super.onNavigationOnClick(view)
    }

    /**
     * Linear search for the first row with this device id; it is removed and the method returns,
     * so later duplicates stay.
     */
    fun delete(deviceId: String) {
        for (i in roomDevices.indices) {
            println("devices.size =" + devices.size + " i=" + i)
            val item = roomDevices[i]
            item.device?.apply {
                if (this.deviceID == deviceId) {
                    roomDevices.removeAt(i)
                    if (roomDevices.isEmpty()) {
                        binding.emptyView.clEmpty.visible()
                    } else {
                        binding.emptyView.clEmpty.gone()
                        // i + 1 accounts for the header; the range change lets the following rows
                        // rebind at their shifted positions.
                        adapter.notifyItemRemoved(i + 1)
                        adapter.notifyItemRangeChanged(i + 1, roomDevices.size)
                    }
                    return
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initCreate.
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus default delivery runs subscribers on the posting thread, which is why each UI
     * change below is launched on Dispatchers.Main.
     */
    @Subscribe
    fun getEvent(event: DeviceEvent) {
        println("room device  =" + event.msg)
        when (event.msg) {
            "DeviceListUpdate" -> {
                lifecycleScope.launch(Dispatchers.Main) { getRoomDevices_2() }
            }
            "DeviceUpdate", "DeviceOnline", "DeviceOffline", "DevicePropertyUpdate" -> {
                val id = event.deviceId
                println("deviceId =$id   ${DeviceManager.getDevice(id)?.online}")
                // Every row holding this device is redrawn, each at index + 1 because of the
                // header.
                for (index in roomDevices.indices) {
                    val device = roomDevices[index].device
                    if (device?.deviceID == id) {
                        println("roomDevices[i].device? =" + roomDevices[index].device?.online)
                        lifecycleScope.launch(Dispatchers.Main) {
                            adapter.notifyItemChanged(index + 1)
                        }
                    }
                }
            }
            "DeviceOut" -> {
                // Removal is posted to handler rather than done here so the list edit happens on
                // the main thread.
                val msg = Message()
                msg.what = msg_delete
                val bundle = Bundle()
                bundle.putString("deviceId", event.deviceId)
                msg.data = bundle
                handler.sendMessage(msg)
            }
            "DeviceRoomChange" -> {
                lifecycleScope.launch(Dispatchers.Main) { getRoomDevices_2() }
            }
            else -> {
            }
        }
    }

    @Subscribe
    fun getRoomEvent(event: RoomEvent) {
        when (event.msg) {
            "RoomUpdate" -> {
                event.roomId
            }
            else -> {

            }
        }
    }

    /**
     * Replies to other requests are ignored; for a matching one the progress is dismissed whatever
     * the outcome, and a different room or a non-200 code shows the empty view.
     */
    @Subscribe
    fun getGroupEvent(event: GroupGetOneResponse) {
        if (event.id == getGroupMsgId) {
            handler.sendEmptyMessage(msg_dismiss_progress)
            if (event.data.groupIdentifier == roomId) {
                if (event.code == 200) {
                    val groupSubDevices = event.data.subDevices

                    // Stores the fresh sub-device list on the cached group so other screens
                    // reading GroupManager see it.
                    GroupManager.getGroup(roomId)?.apply {
                        subDevices = groupSubDevices
                    }
                    println(" groupSubDevices=$groupSubDevices")
                    if (groupSubDevices.isNullOrEmpty()) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            binding.rcv.gone()
                            binding.emptyView.clEmpty.visible()
                        }
                    } else {
                        // Runs on the posting thread; first holds the list sections, second
                        // decides the lights shortcut and third the sockets shortcut.
                        val triple =
                            viewModel.handleGroupDevice3(requireContext(), groupSubDevices)
                        lifecycleScope.launch(Dispatchers.Main) {
                            roomDevices.clear()
                            roomDevices.addAll(triple.first)
                            adapter.setList(roomDevices)
                            if (roomDevices.isEmpty()) {
                                binding.rcv.gone()
                                binding.emptyView.clEmpty.visible()
                            } else {

                                // The header stays visible if either shortcut applies; with
                                // neither it is hidden entirely.
                                if (triple.second || triple.third) {
                                    headView.visible()
                                    if (triple.second) {
                                        llLights.visible()
                                    } else {
                                        llLights.gone()
                                    }
                                    if (triple.third) {
                                        llSockets.visible()
                                    } else {
                                        llSockets.gone()
                                    }
                                } else {
                                    headView.gone()
                                }
                                binding.rcv.visible()
                                binding.emptyView.clEmpty.gone()
                            }
                        }
                    }
                } else {
                    lifecycleScope.launch(Dispatchers.Main) {
                        binding.rcv.gone()
                        binding.emptyView.clEmpty.visible()
                    }
                }
            } else {
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.rcv.gone()
                    binding.emptyView.clEmpty.visible()
                }
            }
        }
    }
}
