/*
 * Holds the state and gateway round trip shared by the room add and edit screens: the devices in
 * and out of the room, the wallpaper index, and one pending request. initData reads the room id
 * from the activity's RoomViewModel and splits DeviceManager.allDevices by the stored group's
 * subDevices. Subclasses show both lists and call moveDevice, which calls their onDevicesChanged.
 * doSave and doDelete both go through send, which remembers the room to store (null for a delete),
 * shows progress, arms an 8000 ms timeout and keeps the request's message id. The matching
 * GroupCreateResponse cancels the timeout, updates GroupManager, posts room events and leaves the
 * screen.
 */
package com.lorralix.meribee.rootview.roomview

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lorralix.commonpart.dialogFragments.ChooseDialog
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.GroupManager
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.mqttpub.GroupCreate
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.bean.mqttsub.GroupCreateResponse
import com.lorralix.meribee.bean.mqttsub.GroupGetAllResponse
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.event.RoomEvent
import com.lorralix.meribee.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * What adding a room (roomAdd) and editing one (roomEditDest) share: the name, the wallpaper
 * (RoomBgActivity), the devices in and out of the room, saving with device.group.create and
 * deleting. The gateway answers with a GroupCreateResponse carrying the request's id.
 */
abstract class RoomSetFragment : BaseFragment() {
    lateinit var viewModel: RoomViewModel
    /**
     * Empty for a new room; doSave then gives it a generated id.
     */
    var roomId = ""
    var bgIndex = 0
    val inDevices = arrayListOf<Device>()
    val outDevices = arrayListOf<Device>()
    /**
     * Id of the pending request; responses carrying any other id are ignored.
     */
    private var msgId = ""
    /**
     * Room to store on success, or null when the pending request is a delete; getGroupCreateEvent
     * branches on it.
     */
    private var saved: GroupGetAllResponse.Group? = null
    abstract val roomName: EditText
    abstract val roomBg: ImageView

    private val TimeOut = 0x101
    /**
     * Runs on the main thread and acts only if no matching response removed send's delayed message
     * first; it then just hides progress and shows the timeout toast.
     */
    val handler = Handler(Looper.getMainLooper()) {
        if (it.what == TimeOut) {
            dismissProgress()
            ToastUtil.showToast(R.string.gw_timeout)
        }
        true
    }

    // RoomBgActivity answers with the chosen wallpaper's index.
    private val bgLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            // A result without an index keeps the current one.
            bgIndex = it.data?.getIntExtra("index", bgIndex) ?: bgIndex
            showBg()
        }
    }

    override fun initCreate() {
        super.initCreate()
        EventBus.getDefault().register(this)
        initProgressBar()
    }

    override fun initData() {
        super.initData()
        // Scoped to the hosting RoomActivity, so both screens read the same groupId and isAdd
        // values.
        viewModel = ViewModelProvider(activity as RoomActivity)[RoomViewModel::class.java]
        roomId = viewModel.groupId.value ?: ""
        // For a new room the lookup gives null and bgIndex falls to 0; an img value without ':' or
        // without a number after it also gives 0, while "wallpaper:3" gives 3.
        val room = GroupManager.getGroup(roomId)
        // config.img is "name:N", N the wallpaper's index (RoomAdapter).
        bgIndex = room?.config?.img?.substringAfter(":", "")?.toIntOrNull() ?: 0
        inDevices.clear()
        outDevices.clear()
        // With no group, as for a new room, every device starts out of the room.
        DeviceManager.allDevices.forEach {
            if (room?.subDevices?.contains(it.deviceID) == true) inDevices.add(it) else outDevices.add(it)
        }
    }

    abstract fun onDevicesChanged()

    fun showBg() {
        // Picks the drawable id bgIndex steps past wallpaper_0, e.g. index 2 gives wallpaper_0 +
        // 2.
        roomBg.setImageResource(R.drawable.wallpaper_0 + bgIndex)
    }

    fun toRoomBg() {
        // RoomBgActivity gets the current index, the room id and whether this is an add; its
        // result comes back through bgLauncher.
        bgLauncher.launch(
            Intent(activity, RoomBgActivity::class.java).putExtra("index", bgIndex)
                .putExtra("roomId", roomId).putExtra("isAdd", viewModel.isAdd.value ?: true)
        )
    }

    /** A device in the room goes out of it, one out of it goes in. */
    fun moveDevice(device: Device) {
        // remove returns false when the device was not in the room, so any device not found in
        // inDevices is taken out of outDevices and put into inDevices.
        if (inDevices.remove(device)) {
            outDevices.add(device)
        } else {
            outDevices.remove(device)
            inDevices.add(device)
        }
        onDevicesChanged()
    }

    fun doSave() {
        var name = roomName.text.toString().trim()
        if (name.isEmpty()) {
            ToastUtil.showToast(R.string.please_type_a_room_name)
            return
        }
        // At most 20 characters, as the other name screens keep.
        if (name.length > 20) name = name.substring(0, 20).trim()
        // The generated id is stored in the field before sending, so saving again after a failure
        // or timeout reuses it.
        if (roomId.isEmpty()) roomId = "room_${System.currentTimeMillis()}"
        // An existing room keeps its creation stamp; a new room gets the current time.
        val create = GroupManager.getGroup(roomId)?.config?.create ?: System.currentTimeMillis().toString()
        val room = GroupGetAllResponse.Group(
            roomId, name, ArrayList(inDevices.map { it.deviceID }), GroupCreate.Config(name, "wallpaper:$bgIndex", create)
        )
        // config is built just above, so the assertion holds; addGroup's return value becomes
        // msgId.
        send(room) { MyConfig.messageSend.addGroup(room.groupIdentifier, room.groupName, room.subDevices, room.config!!) }
    }

    fun doDelete() {
        val dialog = ChooseDialog(getString(R.string.delete_room_tip), getString(R.string.delete), getString(R.string.cancel))
        dialog.setListener(object : DialogClickListener() {
            override fun onOkClick() {
                super.onOkClick()
                // Sends the room's stored config, or an empty Config when GroupManager has no such
                // room; passing null as the room marks the request as a delete.
                send(null) { MyConfig.messageSend.deleteGroup(roomId, GroupManager.getGroup(roomId)?.config ?: GroupCreate.Config()) }
            }
        })
        dialog.setOkBtnTextColor(resources.getColor(R.color.deleteColor, null))
        dialog.show(parentFragmentManager, "")
    }

    private fun send(room: GroupGetAllResponse.Group?, request: () -> String) {
        saved = room
        showProgress()
        // Arms the 8000 ms timeout; a matching response or onDestroy removes it.
        handler.sendEmptyMessageDelayed(TimeOut, 8000)
        msgId = request()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Drops a pending timeout so it cannot show a toast after the fragment is gone.
        handler.removeCallbacksAndMessages(null)
    }

    @Subscribe
    fun getGroupCreateEvent(event: GroupCreateResponse) {
        // A response to any other request, including an older one answered after a newer send, is
        // ignored.
        if (event.id != msgId) return
        handler.removeMessages(TimeOut)
        // EventBus may deliver on the posting thread, so the UI work is moved to the main thread.
        lifecycleScope.launch(Dispatchers.Main) {
            dismissProgress()
            if (event.code != 200) {
                ToastUtil.showToast(R.string.update_fail)
                return@launch
            }
            val room = saved
            // A missing isAdd counts as an add.
            val isAdd = viewModel.isAdd.value ?: true
            when {
                room == null -> {
                    // Delete: the room leaves GroupManager and the whole room activity closes.
                    GroupManager.remove(roomId)
                    EventBus.getDefault().post(RoomEvent(roomId, RoomEvent.RoomDelete))
                    activity?.finish()
                }
                isAdd -> {
                    // Add: stores the room, posts a list update and an add event, then closes the
                    // activity.
                    GroupManager.add(room)
                    EventBus.getDefault().post(RoomEvent(roomId, RoomEvent.RoomListUpdate))
                    EventBus.getDefault().post(RoomEvent(roomId, RoomEvent.RoomAdd))
                    activity?.finish()
                }
                else -> {
                    // An existing room is changed in place, so the lists holding it show the change.
                    GroupManager.add(room)
                    // Edit returns to the previous screen instead of finishing, then tells room
                    // and device listeners that the room and its members may have changed.
                    findNavController().navigateUp()
                    EventBus.getDefault().post(RoomEvent(roomId, RoomEvent.RoomUpdate))
                    EventBus.getDefault().post(DeviceEvent(msg = DeviceEvent.DeviceRoomChange))
                }
            }
        }
    }
}
