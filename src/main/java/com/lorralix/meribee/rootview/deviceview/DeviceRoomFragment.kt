/*
 * Keeps its own sorted list of the rooms from GroupManager and marks the device's room through
 * adapter.roomId. moveTo sends two addGroup messages, the old room without the device and the
 * target with it, but keeps only the target's message id. getGroupCreateEvent changes the lists
 * locally only when that id answers with code 200. A delayed handler message limits the wait to 8
 * seconds, and the subscription and handler are released in onDestroy.
 */
package com.lorralix.meribee.rootview.deviceview

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.DeviceRoomAdapter
import com.lorralix.meribee.bean.GroupManager
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.mqttpub.GroupCreate
import com.lorralix.meribee.bean.mqttsub.GroupCreateResponse
import com.lorralix.meribee.bean.mqttsub.GroupGetAllResponse
import com.lorralix.meribee.databinding.FragmentDeviceRoomBinding
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The device's room (deviceRoomDest, from its settings): the rooms, the device's own marked. A tap
 * on another room takes the device out of its room and puts it in that one (device.group.create
 * with each room's new device list); the gateway's answer for the new room posts DeviceRoomChange.
 */
class DeviceRoomFragment : BaseFragment() {
    lateinit var binding: FragmentDeviceRoomBinding
    lateinit var viewModel: DeviceViewModel
    lateinit var adapter: DeviceRoomAdapter
    /**
     * Holds the room objects GroupManager returns; moveTo and the answer handler read and change
     * their subDevices.
     */
    val rooms = arrayListOf<GroupGetAllResponse.Group>()
    var deviceId = ""
    /**
     * Id of the target room's addGroup message. Answers with any other id, including the old
     * room's, are ignored.
     */
    private var msgId = ""
    /**
     * The room chosen by the last tap, applied once its answer arrives.
     */
    private var target: GroupGetAllResponse.Group? = null

    /**
     * Message code of the wait limit; it is removed when the answer comes and on destroy.
     */
    private val TimeOut = 0x101
    val handler = Handler(Looper.getMainLooper()) {
        if (it.what == TimeOut) {
            dismissProgress()
            ToastUtil.showToast(R.string.gw_timeout)
        }
        true
    }

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentDeviceRoomBinding.inflate(inflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        EventBus.getDefault().register(this)
        initProgressBar()
    }

    override fun initData() {
        super.initData()
        viewModel = ViewModelProvider(activity as DeviceActivity)[DeviceViewModel::class.java]
        // An empty id matches no room, so no row is marked.
        deviceId = viewModel.device.value?.deviceID ?: ""
        rooms.clear()
        rooms.addAll(GroupManager.getAllGroups())
        // Ordered as the rooms list orders them, by creation time.
        rooms.sortBy { it.config?.create }
    }

    override fun initView() {
        super.initView()
        initToolbar(binding.headView.toolBar)
        binding.headView.title.setText(R.string.room)
        binding.headView.done.gone()
        // The device's room is the first room whose subDevices holds it. With none, roomId is
        // empty and no room matches it.
        val roomId = rooms.firstOrNull { it.subDevices.contains(deviceId) }?.groupIdentifier ?: ""
        adapter = DeviceRoomAdapter(R.layout.item_device_room, rooms, roomId)
        binding.rcv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> moveTo(rooms[position]) }
    }

    private fun moveTo(room: GroupGetAllResponse.Group) {
        // A tap on the device's current room sends nothing.
        if (room.groupIdentifier == adapter.roomId) return
        showProgress()
        // 8000 ms: if no matching answer comes within 8 seconds, the dialog closes and a timeout
        // toast shows.
        handler.sendEmptyMessageDelayed(TimeOut, 8000)
        target = room
        // The old room is sent without the device, and the target with it. For example, [a, d, b]
        // minus d becomes [a, b], and a target [c] plus d becomes [c, d]. A missing config is sent
        // as a default GroupCreate.Config. With no current room, only the target is sent.
        GroupManager.getGroup(adapter.roomId)?.let { old ->
            MyConfig.messageSend.addGroup(old.groupIdentifier, old.groupName,
                ArrayList(old.subDevices - deviceId), old.config ?: GroupCreate.Config())
        }
        // Only this id is kept, so the target's answer alone decides success.
        msgId = MyConfig.messageSend.addGroup(room.groupIdentifier, room.groupName,
            ArrayList(room.subDevices + deviceId), room.config ?: GroupCreate.Config())
    }

    override fun onNavigationOnClick(view: View) {
        findNavController().navigateUp()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Drops a pending timeout so it cannot fire after the fragment is gone.
        handler.removeCallbacksAndMessages(null)
    }

    @Subscribe
    fun getGroupCreateEvent(event: GroupCreateResponse) {
        if (event.id != msgId) return
        handler.removeMessages(TimeOut)
        // The answer is delivered through EventBus, so the views are updated on the main
        // dispatcher.
        lifecycleScope.launch(Dispatchers.Main) {
            dismissProgress()
            val room = target ?: return@launch
            // Any code other than 200 leaves the rooms unchanged locally.
            if (event.code != 200) {
                ToastUtil.showToast(R.string.update_fail)
                return@launch
            }
            // Mirrors what was sent: the device leaves the old room's list and joins the target's.
            GroupManager.getGroup(adapter.roomId)?.let { it.subDevices = ArrayList(it.subDevices - deviceId) }
            room.subDevices = ArrayList(room.subDevices + deviceId)
            // Moving roomId re-marks the row after notifyDataSetChanged, and the next tap is
            // compared with the new room.
            adapter.roomId = room.groupIdentifier
            adapter.notifyDataSetChanged()
            EventBus.getDefault().post(DeviceEvent(deviceId, msg = DeviceEvent.DeviceRoomChange))
        }
    }
}
