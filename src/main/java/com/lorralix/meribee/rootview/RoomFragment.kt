/*
 * Shows the gateway's groups as rooms in a pull-to-refresh list, and lets the user open a room,
 * add one, or switch a group on or off. The list is first filled from GroupManager, then a fetch
 * is requested through the shared RootViewModel. Results arrive later as EventBus events, which
 * rebuild the same rooms list the adapter holds and sort it by creation time. The fragment
 * registers with EventBus in initCreate and unregisters in onDestroy, so the handlers can fire at
 * any time between those calls.
 */
package com.lorralix.meribee.rootview

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.RoomAdapter
import com.lorralix.meribee.bean.GroupManager
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.mqttsub.GroupGetAllResponse
import com.lorralix.meribee.databinding.FragmentRoomBinding
import com.lorralix.meribee.event.GroupEvent
import com.lorralix.meribee.event.RoomEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.rootview.roomview.RoomActivity
import com.lorralix.meribee.utils.GroupServiceUtils
import com.lorralix.meribee.utils.ToastUtil
import com.lorralix.meribee.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class RoomFragment : BaseFragment() {
    lateinit var viewModel: RootViewModel
    /**
     * The adapter is built on this same list instance, so clearing and refilling it changes the
     * adapter's data, and the click positions index into it.
     */
    val rooms = ArrayList<GroupGetAllResponse.Group>()
    lateinit var roomAdapter: RoomAdapter
    lateinit var binding: FragmentRoomBinding
    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentRoomBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        super.initData()
        rooms.addAll(GroupManager.getAllGroups())
        // sortBy places rooms whose config is null before the others; lists of zero or one room
        // skip the sort.
        if (rooms.size > 1) rooms.sortBy { it.config?.create }
        // Scoping the provider to the activity shares one RootViewModel with RootActivity; the
        // cast fails under any other host activity.
        viewModel = ViewModelProvider(activity as RootActivity).get(RootViewModel::class.java)
        refreshRooms()
    }

    fun refreshRooms() {
        viewModel.getGroups()
    }

    override fun initView() {
        super.initView()
        binding.emptyTip.setText(R.string.no_zone_in_gw)
        roomAdapter = RoomAdapter(R.layout.item_room, rooms)
        val footView = View.inflate(context, R.layout.item_foot, null)
        // The footer comes after the last room, so position rooms.size, used by the RoomAdd
        // handler, is the footer row.
        roomAdapter.addFooterView(footView)

        binding.rcv.adapter = roomAdapter
        roomAdapter.setOnItemClickListener { _, _, position ->
            if (!MyConfig.isConnect) return@setOnItemClickListener
            if (!MyConfig.isGwConnect) return@setOnItemClickListener
            val room = rooms[position]
            startActivity(
                Intent(
                    activity,
                    RoomActivity::class.java
                ).putExtra("room", room.groupIdentifier).putExtra("isAdd", false)
            )
        }

        roomAdapter.addChildClickViewIds(R.id.groupOnBtn, R.id.groupOffBtn)
        // Each button sends an on or off group service command built from the room's identifier;
        // the list itself is not changed here.
        roomAdapter.setOnItemChildClickListener { _, view, position ->
            val room = rooms[position]
            if (view.id == R.id.groupOnBtn)
                MyConfig.messageSend.setGroupService(GroupServiceUtils.groupOnService(room.groupIdentifier))
            else if (view.id == R.id.groupOffBtn)
                MyConfig.messageSend.setGroupService(GroupServiceUtils.groupOffService(room.groupIdentifier))

        }

        binding.add.setOnClickListener {
            if (!MyConfig.isConnect) return@setOnClickListener
            if (!MyConfig.isGwConnect) return@setOnClickListener
            // Adding a room also needs the user permission check to pass, on top of both
            // connection flags.
            if (!ToastUtil.checkUserPermission()) return@setOnClickListener
            startActivity(
                Intent(
                    activity,
                    RoomActivity::class.java
                ).putExtra("isAdd", true)
            )
        }


        binding.srf.setOnRefreshListener {
            // Clearing the cache first means the list is rebuilt only from groups fetched after
            // this refresh.
            GroupManager.clear()
            refreshRooms()
            // If no event stops the spinner within 10000 ms, meaning 10 seconds, it is stopped
            // here.
            binding.srf.postDelayed({ cancelSrf() }, 10000)
        }
    }

    private fun cancelSrf() {
        // isRefreshing is read on the calling thread, and only the change is made on the main
        // thread.
        if (binding.srf.isRefreshing) lifecycleScope.launch(Dispatchers.Main) { binding.srf.isRefreshing = false }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun getRoomEvent(roomEvent: RoomEvent) {
        // Any RoomEvent ends a pending refresh, whatever its msg.
        if (binding.srf.isRefreshing) lifecycleScope.launch(Dispatchers.Main) { binding.srf.isRefreshing = false }
        when (roomEvent.msg) {
            "RoomAdd" -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.rcv.scrollToPosition(rooms.size)
                }
            }
            "RoomListUpdate" -> {
                // Subscribers run on the posting thread, so list, view and adapter updates are
                // moved to the main thread.
                lifecycleScope.launch(Dispatchers.Main) {
                    rooms.clear()
                    rooms.addAll(GroupManager.getAllGroups())
                    if (rooms.size > 1) rooms.sortBy { it.config?.create }
                    if (rooms.isEmpty()) {
                        binding.llEmpty.visible()
                        binding.rcv.gone()
                    } else {
                        binding.llEmpty.gone()
                        binding.rcv.visible()
                    }
                    roomAdapter.setList(rooms)
                }
            }
            "RoomUpdate" -> {
                // Only the first room with a matching groupIdentifier is redrawn, and return
                // leaves the handler; with no match, nothing happens.
                val roomId = roomEvent.roomId
                for (index in rooms.indices) {
                    if (rooms[index].groupIdentifier == roomId) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            roomAdapter.notifyItemChanged(index)
                        }
                        return
                    }
                }
            }
            "RoomDelete" -> {
                // The list is not edited here; it is rebuilt when the fetch's GroupGetAll event
                // arrives.
                GroupManager.clear()
                viewModel.getGroups()
            }
        }
    }


    @Subscribe
    fun getRoomEvent(roomEvent: GroupEvent) {
        if (binding.srf.isRefreshing) lifecycleScope.launch(Dispatchers.Main) { binding.srf.isRefreshing = false }
        when (roomEvent.msg) {
            "GroupGetAll" -> {
                // Unlike RoomListUpdate, this handler rebuilds rooms on the posting thread and
                // moves only the view work to the main thread.
                rooms.clear()
                rooms.addAll(GroupManager.getAllGroups())
                if (rooms.size > 1) rooms.sortBy { it.config?.create }
                lifecycleScope.launch(Dispatchers.Main) {
                    // An empty list shows the no_zone_in_gw tip and hides the recycler.
                    if (rooms.isEmpty()) {
                        binding.llEmpty.visible()
                        binding.rcv.gone()
                    } else {
                        binding.llEmpty.gone()
                        binding.rcv.visible()
                    }
                    roomAdapter.setList(rooms)
                }
            }
        }
    }

}
