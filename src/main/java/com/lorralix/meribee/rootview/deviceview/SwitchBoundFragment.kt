/*
 * Lists the lights, curtains and sockets known to DeviceManager in a two-column grid under one
 * header row, and marks those whose IDs came in the "bindIds" argument as selected. Tapping an
 * online row flips its selection at once and sends a bind or unbind request for the switch through
 * MyConfig.messageSend, storing the returned message ID in bindMsgId. The switch's deviceId and
 * gatewayId come from the activity-scoped DeviceViewModel. A matching SwitchEvent reply closes the
 * progress dialog and either updates bindIds or flips the row back, while DeviceEvent messages
 * rebuild or redraw the list.
 */
package com.lorralix.meribee.rootview.deviceview

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.SwitchBoundAdapter
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.DeviceType
import com.lorralix.meribee.bean.GenericType
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.SectionDevice
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.databinding.FragmentRoomDevicesBinding
import com.lorralix.meribee.dialogs.BindDialog
import com.lorralix.meribee.dialogs.ExcuteDialog
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.event.SwitchEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.DeviceServiceUtils
import com.lorralix.meribee.utils.DeviceTypeUtils
import com.lorralix.meribee.utils.ToastUtil
import com.lorralix.meribee.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SwitchBoundFragment : BaseFragment() {
    lateinit var binding: FragmentRoomDevicesBinding
    /**
     * IDs of devices bound to the switch; seeded from the fragment arguments and updated only by
     * successful bind or unbind replies.
     */
    val bindIds: ArrayList<String> = arrayListOf()
    /**
     * The row and adapter position of the last tap, which reply handlers use to undo a failed
     * toggle, so only one pending request is tracked at a time.
     */
    var currentDevice: SectionDevice? = null
    var currentPosition: Int? = null
    lateinit var viewModel: DeviceViewModel
    lateinit var adapter: SwitchBoundAdapter
    lateinit var bindDialog: BindDialog
    /**
     * deviceId and gatewayId stay empty until switchDevice emits; bindMsgId holds the ID of the
     * latest request and is compared with each reply.
     */
    var deviceId = ""
    var bindMsgId = ""
    var gatewayId = ""

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentRoomDevicesBinding.inflate(inflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        // Copied into the existing list so the field keeps one instance; a missing argument gives
        // an empty list and every row starts unselected.
        val list = arguments?.getStringArrayList("bindIds") ?: arrayListOf()
        bindIds.clear()
        bindIds.addAll(list)
        bindDialog = BindDialog(activity, false)
    }

    override fun initData() {
        super.initData()
        // Paired with the unregister in onDestroyView, so events are handled only while the view
        // exists.
        EventBus.getDefault().register(this)
        viewModel =
            ViewModelProvider(activity as DeviceActivity).get(DeviceViewModel::class.java)
        viewModel.switchDevice.observe(viewLifecycleOwner) {
            deviceId = it.deviceID
            gatewayId = it.gwId
        }
    }

    override fun onEnterAnimationEnd() {
        super.onEnterAnimationEnd()
        // The list is built only after the enter animation ends, so the grid starts with an empty
        // adapter.
        lifecycleScope.launch {
            initRoomDevices()
        }
    }

    /**
     * The same instance is handed to the adapter in initView, so it is cleared and refilled in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    var roomDevices: ArrayList<SectionDevice> = arrayListOf()
    fun initRoomDevices() {
        println("initRoomDevices ")
        val devices = arrayListOf<Device>()
        // Only lights, curtains and sockets can be bound to a switch
        for (device in DeviceManager.allDevices) {
            when (DeviceTypeUtils.getDeviceType(device)) {
                DeviceType.LIGHT, DeviceType.CURTAIN -> {
                    devices.add(device)
                }

                DeviceType.GENERIC -> {
                    if (DeviceTypeUtils.getGenericType(device) != GenericType.SOCKET) continue
                    devices.add(device)
                }

                else -> {
                    continue
                }
            }

        }
        roomDevices.clear()
        val title = getString(R.string.devices)
        // The first entry is the header row; click and event handlers skip headers and treat every
        // other row as carrying a non-null device.
        roomDevices.add(SectionDevice(null, title, false, 0, true))
        for (device in devices) {
            // For example, with bindIds = ["A"], device A is shown selected and device B
            // unselected.
            val bind = bindIds.contains(device.deviceID)
            roomDevices.add(
                SectionDevice(
                    device,
                    isSelect = bind
                )
            )
        }
        // The header row stays in the list even when no devices match; only the empty view's
        // visibility differs between the branches.
        lifecycleScope.launch(Dispatchers.Main) {
            if (devices.isEmpty()) {
                visible(binding.emptyView.clEmpty)
                adapter.notifyDataSetChanged()
            } else {
                gone(binding.emptyView.clEmpty)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun initView() {
        super.initView()
        println("initView 1111111")
        binding.headView.done.setText(R.string.save)
        initToolbar(binding.headView.toolBar)
        binding.headView.title.setText(getString(R.string.update_binding_devices))
        gone(binding.headView.done)
        adapter = SwitchBoundAdapter(R.layout.item_head, R.layout.item_scene, roomDevices)
        binding.rcv.layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        binding.rcv.adapter = adapter
        // position indexes roomDevices directly because the adapter holds that same list.
        adapter.setOnItemClickListener { _, view, position ->
            val sectionDevice = roomDevices[position]
            if (sectionDevice.isHeader) return@setOnItemClickListener
            // A device whose online field is "0" cannot be toggled. Otherwise the selection is
            // flipped before the request is sent, and the reply handler flips it back if the
            // request fails.
            if (sectionDevice.isSelect) {
                if (sectionDevice.device!!.online == "0") {
                    ToastUtil.showToast(R.string.device_is_offline)
                    return@setOnItemClickListener
                }
                sectionDevice.isSelect = !sectionDevice.isSelect
                currentDevice = sectionDevice
                currentPosition = position
                doUnbind()
            } else {
                if (sectionDevice.device!!.online == "0") {
                    ToastUtil.showToast(R.string.device_is_offline)
                    return@setOnItemClickListener
                }
                sectionDevice.isSelect = !sectionDevice.isSelect
                currentDevice = sectionDevice
                currentPosition = position
                doBind()
            }
            // Redraws the tapped row so the new selection shows while the request is pending.
            adapter.notifyItemChanged(position)
        }

    }

    private fun doUnbind() {
        // The dialog is shown only if it is not already up. Each send overwrites bindMsgId, so a
        // reply to an earlier request no longer matches and is ignored.
        if (!bindDialog.isShowing) {
            bindDialog.isBind = false
            bindDialog.show()
        }
        val unbindIds = arrayListOf<String>()
        // Only the tapped device's ID is sent, together with the switch's deviceId and gatewayId.
        unbindIds.add(currentDevice!!.device!!.deviceID)
        bindMsgId = MyConfig.messageSend.setService(
            DeviceServiceUtils.switchUnbindService(
                deviceId,
                unbindIds
            ), gatewayId
        )
    }

    private fun doBind() {
        if (!bindDialog.isShowing) {
            bindDialog.isBind = true
            bindDialog.show()
        }
        val unbindIds = arrayListOf<String>()
        unbindIds.add(currentDevice!!.device!!.deviceID)
        bindMsgId = MyConfig.messageSend.setService(
            DeviceServiceUtils.switchBindService(
                deviceId,
                unbindIds
            ), gatewayId
        )
    }

    /**
     * Walks the rows in list order, skipping the header and unselected rows, and stops at the
     * first selected row that is offline. Returns true when fewer than 30 IDs were collected, for
     * example 29 gives true and 30 gives false.
     */
    fun checkSize(): Boolean {
        val devices = arrayListOf<String>()
        for (item in roomDevices) {
            if (item.isHeader) continue
            if (!item.isSelect) continue
            if (item.device!!.online == "0") break
            devices.add(item.device!!.deviceID)
        }
        return devices.size < 30
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // Closes a progress dialog that is still open when the view goes away.
        if (bindDialog.isShowing)
            bindDialog.dismiss()
    }

    override fun onNavigationOnClick(view: View) {
        activity?.onBackPressed()
    }

    @Subscribe
    fun getEvent(event: DeviceEvent) {
        // "DeviceIn" rebuilds the list only for a type this list shows. "DeviceOut" always
        // rebuilds, since the removed device may have been listed.
        when (event.msg) {
            "DeviceIn" -> {
                val device = DeviceManager.getDevice(event.deviceId)
                val deviceType = DeviceTypeUtils.getDeviceType(device)
                if (deviceType == DeviceType.LIGHT || deviceType == DeviceType.CURTAIN ||
                    (deviceType == DeviceType.GENERIC && DeviceTypeUtils.getGenericType(device) == GenericType.SOCKET)
                ) {
                    lifecycleScope.launch() {
                        initRoomDevices()
                    }
                } else {
                    return
                }
            }

            "DeviceOut" -> {
                lifecycleScope.launch() {
                    initRoomDevices()
                }
            }

            "DeviceOffline", "DeviceOnline" -> {
                // A status change only redraws the matching row and leaves its selection as it is.
                roomDevices.forEachIndexed { index, sectionDevice ->
                    if (sectionDevice.isHeader) return@forEachIndexed
                    if (sectionDevice.device!!.deviceID != event.deviceId) return@forEachIndexed
                    lifecycleScope.launch(Dispatchers.Main) {
                        adapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    @Subscribe
    fun getEvent(event: SwitchEvent) {
        if (event.msg == "SwitchBind") {
            // Replies to any request other than the latest one are dropped.
            if (event.msgId != bindMsgId) return
            lifecycleScope.launch(Dispatchers.Main) {
                if (bindDialog.isShowing)
                    bindDialog.dismiss()
                // Code 200 records the ID as bound. Code 6100 shows the offline-device toast, and
                // any other code shows a failure dialog. Both of those flip the selection again,
                // which restores the state from before the tap.
                if (event.code == 200) {
                    val id = currentDevice?.device?.deviceID ?: ""
                    bindIds.add(id)
                    ExcuteDialog(
                        context, getString(R.string.successful), R.mipmap.compelet
                    ).show()
                } else if (event.code == 6100) {
                    ToastUtil.showToast(R.string.contains_offline_device)
                    currentDevice?.isSelect = !currentDevice!!.isSelect
                    adapter.notifyItemChanged(currentPosition!!)
                } else {
                    ExcuteDialog(
                        context, getString(R.string.failed), R.mipmap.failed
                    ).show()
                    currentDevice?.isSelect = !currentDevice!!.isSelect
                    adapter.notifyItemChanged(currentPosition!!)
                }
            }
        } else if (event.msg == "SwitchUnbind") {
            // Mirrors the bind reply, except that success removes the ID from bindIds.
            if (event.msgId != bindMsgId) return
            lifecycleScope.launch(Dispatchers.Main) {
                if (bindDialog.isShowing)
                    bindDialog.dismiss()
                if (event.code == 200) {
                    val id = currentDevice?.device?.deviceID ?: ""
                    bindIds.remove(id)
                    ExcuteDialog(
                        context, getString(R.string.successful), R.mipmap.compelet
                    ).show()
                } else if (event.code == 6100) {
                    ToastUtil.showToast(R.string.contains_offline_device)
                    currentDevice?.isSelect = !currentDevice!!.isSelect
                    adapter.notifyItemChanged(currentPosition!!)
                } else {
                    currentDevice?.isSelect = !currentDevice!!.isSelect
                    adapter.notifyItemChanged(currentPosition!!)
                    ExcuteDialog(
                        context, getString(R.string.failed), R.mipmap.failed
                    ).show()
                }
            }
        }
    }
}
