/*
 * Lists the devices held by DeviceManager, filtered by one device type, under a single header row,
 * with an add button and event-driven refresh. initRootView inflates the binding, initView wires
 * the toolbar and the adapter to the shared roomDevices list, and initData refills that list and
 * toggles the empty view. EventBus device events either rebuild the whole list or redraw single
 * rows. Subclasses change the type, the title and the empty message by overriding the three open
 * properties.
 */
package com.lorralix.meribee.rootview.meview

import android.content.Intent
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lorralix.commonpart.utils.LogUtils
import com.lorralix.meribee.BaseToolBarActivity
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.RoomDeviceAdapter
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.DeviceType
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.SectionDevice
import com.lorralix.meribee.databinding.FragmentRoomDevicesBinding
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.rootview.adddevice.AddActivity
import com.lorralix.meribee.rootview.adddevice.AddByGwActivity
import com.lorralix.meribee.rootview.deviceview.DeviceActivity
import com.lorralix.meribee.utils.DeviceTypeUtils
import com.lorralix.meribee.utils.ToastUtil
import com.lorralix.meribee.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

open class SensorsActivity : BaseToolBarActivity() {
    // What the list shows; its twins (DevicesActivity, SwitchesActivity) set their own. null: every device.
    protected open val listedType: DeviceType? = DeviceType.SENSOR
    protected open val titleRes = R.string.sensors
    protected open val emptyRes = R.string.no_sensor_in_gateway
    lateinit var adapter: RoomDeviceAdapter
    lateinit var binding: FragmentRoomDevicesBinding
    /**
     * Handed to the adapter in initView and cleared and refilled in place by initData, so the
     * adapter and the click handlers index this same list.
     */
    var roomDevices: ArrayList<SectionDevice> = ArrayList()
    override fun initRootView() {
        binding = FragmentRoomDevicesBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        // With listedType null every device passes; otherwise only devices whose computed type
        // equals listedType remain.
        val sensors = DeviceManager.allDevices.filter {
            listedType == null || DeviceTypeUtils.getDeviceType(it) == listedType
        }
        roomDevices.clear()
        // The header is added only when something matched. For example, 3 sensors give 4 rows: the
        // header at index 0 and devices at 1 to 3. No match leaves the list empty.
        if (sensors.isNotEmpty()) {
            roomDevices.add(SectionDevice(name = getString(titleRes), isHeader = true))
            sensors.forEach {
                roomDevices.add(SectionDevice(device = it))

            }
        }
        // An empty list shows the empty placeholder; any rows hide it.
        lifecycleScope.launch(Dispatchers.Main) {
            if (roomDevices.isEmpty()) {
                binding.emptyView.clEmpty.visible()

            } else {
                binding.emptyView.clEmpty.gone()
            }
        }
    }

    override fun initView() {
        super.initView()
        binding.headView.title.setText(titleRes)
        initToolbar(binding.headView.toolBar)
        binding.emptyView.emptyTip.setText(emptyRes)
        binding.headView.done.gone()
        binding.headView.rightIv.visible()
        binding.headView.rightIv.setImageResource(R.mipmap.add)
        binding.headView.rightIv.setOnClickListener {
            doAdd()
        }
        adapter = RoomDeviceAdapter(R.layout.item_head, R.layout.item_device2, roomDevices)
        (binding.rcv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rcv.adapter = adapter
        // The position indexes roomDevices directly, so header rows and rows without a device are
        // ignored. A device row opens DeviceActivity with the device as a Parcelable and fromRoom
        // set.
        adapter.setOnItemClickListener { adapter, view, position ->
            val data = roomDevices[position]
            if (data.isHeader)
                return@setOnItemClickListener
            if (data.device == null) {
                return@setOnItemClickListener
            }
            val intent = Intent(this@SensorsActivity, DeviceActivity::class.java)
            intent.putExtra("device", data.device as Parcelable)
            intent.putExtra("fromRoom",true)
            startActivity(intent)
        }
        // A long press does the same as a click and returns true in every branch, which consumes
        // the gesture.
        adapter.setOnItemLongClickListener { adapter, view, position ->
            val data = roomDevices[position]
            if (data.isHeader)
                return@setOnItemLongClickListener true
            if (data.device == null) {
                return@setOnItemLongClickListener true
            }
            val intent = Intent(this@SensorsActivity, DeviceActivity::class.java)
            intent.putExtra("device", data.device as Parcelable)
            intent.putExtra("fromRoom",true)
            startActivity(intent)

            true
        }
    }
    /**
     * Each guard returns silently, with no message, when either connection flag is off or the
     * permission check fails.
     */
    private fun doAdd() {
        if (!MyConfig.isConnect) {
            return
        }
        if (!MyConfig.isGwConnect) {
            return
        }
        if (!ToastUtil.checkUserPermission()) {
            return
        }
        LogUtils.print("${MyConfig.currentGatewayBean?.deviceID}  gwRole mm==${MyConfig.currentGatewayBean?.gwRole}")
        // A gateway role of 1 opens AddByGwActivity; any other role, or no current gateway, opens
        // AddActivity.
        if (MyConfig.currentGatewayBean?.gwRole == 1) {
            startActivity(Intent(this, AddByGwActivity::class.java))
        } else {
            startActivity(Intent(this, AddActivity::class.java))
        }
    }
    private fun toRoomEdit(view: View) {
        view.findNavController()
            .navigate(R.id.roomEditDest)
    }
    override fun onNavigationOnClick() {
        super.onNavigationOnClick()
    }

    /**
     * Unregisters so that events no longer reach this activity after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun getEvent(event: DeviceEvent) {
        // Messages that change which devices belong to the list rebuild it. Messages that change
        // one device's state only redraw its rows. Any other message is ignored.
        when (event.msg) {
            "DeviceListUpdate",
            "DeviceRoomChange",
            "DeviceIn",
            "DeviceOut" -> {
                LogUtils.print(" device activity ${event.deviceId}")
                lifecycleScope.launch(Dispatchers.Main) {
                    // initData also reruns the empty-view toggle before the adapter receives the
                    // refilled list.
                    initData()
                    adapter.setList(roomDevices)
                }
            }

            "DevicePropertyUpdate",
            "DeviceUpdate",
            "DeviceOnline",
            "DeviceOffline" -> {
                val ext = event.deviceId
                // Every row whose deviceID equals the event's id is redrawn, and the loop captures
                // the index at each match.
                for (i in roomDevices.indices) {
                    if (roomDevices[i].device?.deviceID == ext) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            adapter.notifyItemChanged(i)
                        }
                    }
                }
            }

        }

    }
}
