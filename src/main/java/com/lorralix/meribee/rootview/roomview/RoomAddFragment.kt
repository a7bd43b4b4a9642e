package com.lorralix.meribee.rootview.roomview

import android.view.LayoutInflater
import android.view.View
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.RoomAddDeviceAdapter
import com.lorralix.meribee.databinding.FragmentRoomAddBinding
import com.lorralix.meribee.gone

/**
 * A new room (roomAdd, RoomActivity's start when adding): name, wallpaper, and the devices in it
 * (inRcv) and out of it (outRcv); a tap on a device moves it to the other list.
 */
class RoomAddFragment : RoomSetFragment() {
    lateinit var binding: FragmentRoomAddBinding
    lateinit var inAdapter: RoomAddDeviceAdapter
    lateinit var outAdapter: RoomAddDeviceAdapter
    override val roomName get() = binding.roomName
    override val roomBg get() = binding.roomBg

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentRoomAddBinding.inflate(inflater)
        return binding.root
    }

    override fun initView() {
        super.initView()
        initToolbar(binding.headView.toolBar)
        binding.headView.title.setText(R.string.add_room)
        binding.headView.done.setText(R.string.save)
        binding.headView.done.setOnClickListener { doSave() }
        // A room not yet made has nothing to delete.
        binding.deleteRoom.gone()
        binding.clear.setOnClickListener { binding.roomName.setText("") }
        binding.rlRoomInfo.setOnClickListener { toRoomBg() }
        showBg()
        inAdapter = RoomAddDeviceAdapter(R.layout.item_room_set_device, inDevices)
        outAdapter = RoomAddDeviceAdapter(R.layout.item_room_set_device, outDevices, false)
        binding.inRcv.adapter = inAdapter
        binding.outRcv.adapter = outAdapter
        inAdapter.setOnItemClickListener { _, _, position -> moveDevice(inDevices[position]) }
        outAdapter.setOnItemClickListener { _, _, position -> moveDevice(outDevices[position]) }
    }

    override fun onDevicesChanged() {
        inAdapter.notifyDataSetChanged()
        outAdapter.notifyDataSetChanged()
    }
}
