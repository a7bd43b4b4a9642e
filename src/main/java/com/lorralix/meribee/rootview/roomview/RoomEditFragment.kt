/*
 * Builds the edit screen as one list: a separately inflated header with the name and wallpaper,
 * flat section entries for the devices, and a delete footer. Naming, wallpaper, device moves,
 * saving and deleting come from RoomSetFragment. The header binding backs the roomName and roomBg
 * overrides, so those properties work only after initRootView. A tap on a device entry calls
 * moveDevice, which shifts the device between inDevices and outDevices. moveDevice then calls back
 * onDevicesChanged, which rebuilds sections from both lists and redraws the adapter.
 */
package com.lorralix.meribee.rootview.roomview

import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.findNavController
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.RoomDeviceAddAdapter
import com.lorralix.meribee.bean.GroupManager
import com.lorralix.meribee.bean.SectionDevice
import com.lorralix.meribee.databinding.FragmentRoomAdd2Binding
import com.lorralix.meribee.databinding.ItemFootDeleteBinding
import com.lorralix.meribee.databinding.ItemHeadEditBinding

/**
 * Edits a room (roomEditDest, from the room's edit icon): name and wallpaper in the list's header,
 * the devices in the room and the others in two sections (a tap moves one), delete in the footer.
 */
class RoomEditFragment : RoomSetFragment() {
    lateinit var binding: FragmentRoomAdd2Binding
    lateinit var headBinding: ItemHeadEditBinding
    lateinit var adapter: RoomDeviceAddAdapter
    /**
     * Flat rows for the adapter: a header entry, the devices in the room, a second header, then
     * the other devices; onDevicesChanged rebuilds it whole.
     */
    val sections = arrayListOf<SectionDevice>()
    override val roomName get() = headBinding.roomName
    override val roomBg get() = headBinding.roomBg

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentRoomAdd2Binding.inflate(inflater)
        // Inflated without a parent and attached later as the adapter's header view; the roomName
        // and roomBg overrides read from it, so it must exist before the base class touches them.
        headBinding = ItemHeadEditBinding.inflate(inflater)
        return binding.root
    }

    override fun initView() {
        super.initView()
        initToolbar(binding.headView.toolBar)
        binding.headView.title.setText(R.string.edit_room)
        binding.headView.done.setText(R.string.save)
        binding.headView.done.setOnClickListener { doSave() }
        // Prefills the stored name; for a roomId with no stored group the field is left as
        // inflated.
        headBinding.roomName.setText(GroupManager.getGroup(roomId)?.groupName)
        headBinding.clear.setOnClickListener { headBinding.roomName.setText("") }
        headBinding.rlRoomInfo.setOnClickListener { toRoomBg() }
        showBg()
        val footBinding = ItemFootDeleteBinding.inflate(layoutInflater)
        footBinding.deleteRoom.setOnClickListener { doDelete() }
        adapter = RoomDeviceAddAdapter(R.layout.item_head, R.layout.item_room_set_device, sections)
        adapter.addHeaderView(headBinding.root)
        adapter.addFooterView(footBinding.root)
        binding.rcv.adapter = adapter
        // The position indexes sections; tapping an entry without a device does nothing.
        adapter.setOnItemClickListener { _, _, position ->
            sections[position].device?.let { moveDevice(it) }
        }
        // Fills sections for the first time; this needs adapter to exist already, since
        // onDevicesChanged ends with notifyDataSetChanged.
        onDevicesChanged()
    }

    // Selected rows (in the room) offer removal, the others adding; an empty section hides its header.
    override fun onDevicesChanged() {
        // Example: two devices in the room and three outside give 2 headers + 2 + 3 = 7 entries,
        // and the headers carry the counts 2 and 3.
        sections.clear()
        sections.add(SectionDevice(name = getString(R.string.in_this_room), size = inDevices.size, isHeader = true))
        inDevices.forEach { sections.add(SectionDevice(it, isSelect = true)) }
        sections.add(SectionDevice(name = getString(R.string.other_devices), size = outDevices.size, isHeader = true))
        outDevices.forEach { sections.add(SectionDevice(it)) }
        adapter.notifyDataSetChanged()
    }

    /**
     * The toolbar's back arrow returns to the previous destination in the navigation graph.
     */
    override fun onNavigationOnClick(view: View) {
        findNavController().navigateUp()
    }
}
