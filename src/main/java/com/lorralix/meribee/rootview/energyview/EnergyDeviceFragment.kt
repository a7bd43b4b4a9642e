/*
 * Builds the list of energy-report targets: one "all" entry, then rooms ordered by their config
 * creation value, then devices sorted by display name whose TSL "get" service mentions
 * ActivePower_User or CurrentSummationDelivered. The list is rebuilt whenever EventBus delivers a
 * device-list event and is handed to the adapter on the main thread. Tapping a non-header row
 * posts an EnergyEvent with the row type and an id, then closes the activity. currentId comes from
 * the activity-scoped EnergyViewModel in initCreate and is passed to the adapter in initView.
 */
package com.lorralix.meribee.rootview.energyview

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.EnergyAdapter
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.GroupManager
import com.lorralix.meribee.bean.TslManager
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.databinding.FragmentSceneDeviceBinding
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.event.EnergyEvent
import com.lorralix.meribee.utils.DeviceNameUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class EnergyDeviceFragment : BaseFragment() {
    lateinit var binding: FragmentSceneDeviceBinding
    lateinit var adapter: EnergyAdapter

    var devices = arrayListOf<Device>()
    /**
     * The adapter is built with this same list instance, and the click handler indexes into it by
     * position, so it is cleared and refilled in place rather than replaced.
     */
    var energyDevices = arrayListOf<EnergySectionDevice>()

    lateinit var viewModel: EnergyViewModel
    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentSceneDeviceBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initCreate() {
        super.initCreate()
        EventBus.getDefault().register(this)
        viewModel =
            ViewModelProvider(activity as EnergyActivity).get(EnergyViewModel::class.java)
        // id starts as an empty string in EnergyViewModel, so the non-null assertion throws only
        // if null has been stored there.
        currentId = viewModel.id.value!!
    }

    var currentId:String = ""
    override fun initData() {
        super.initData()
        getRoomDevices()
    }

    private fun getRoomDevices() {
        devices.clear()
        energyDevices.clear()
        // The "all" entry always comes first, even when there are no rooms or devices.
        energyDevices.add(EnergySectionDevice(type = EnergySectionDevice.type_All))
        // sortedBy puts groups with a null config or create value before all others.
        val groupsAll = GroupManager.getAllGroups().sortedBy {
            it.config?.create
        }
        if (groupsAll.isNotEmpty()) {
            // The rooms header is added only when at least one group exists.
            energyDevices.add(EnergySectionDevice(isHeader = true, name = getString(R.string.rooms)))
            groupsAll.forEach {
                energyDevices.add(
                    EnergySectionDevice(
                        type = EnergySectionDevice.type_Room,
                        room = it
                    )
                )
            }
        }

        val list = arrayListOf<Device>()
        list.addAll(DeviceManager.allDevices)
        if (list.size > 1) {
            // The comparison uses lowercased display names, so "apple" sorts before "Bulb" even
            // though 'B' precedes 'a' in plain string order.
            list.sortWith { first, second ->
                compareValues(
                    DeviceNameUtils.getDeviceName(first, requireContext())
                        .lowercase(Locale.getDefault()), DeviceNameUtils.getDeviceName(second, requireContext()).lowercase(Locale.getDefault())
                )
            }
        }

        // Keep only devices whose "get" service reports power or energy values
        val devices2 = arrayListOf<Device>()
        list.forEach {
            // A device with no TSL is skipped entirely.
            val tsl = TslManager.getTsl(it.deviceID) ?: return@forEach
            tsl.services.forEach services@{ ser ->
                if (ser.identifier.equals("get")) {
                    val inputData = ser.inputData
                    // The test is a substring search on the inputData string form, so any field
                    // whose text contains either name matches; each matching "get" service appends
                    // the device once.
                    if (inputData.toString().contains("ActivePower_User") || inputData.toString().contains(
                            "CurrentSummationDelivered"
                        )
                    ) {
                        devices2.add(it)
                    }
                }
            }
        }

        if (devices2.size > 0) {
            energyDevices.add(
                EnergySectionDevice(
                    isHeader = true,
                    name = getString(R.string.devices)
                )
            )
            devices2.forEach {
                energyDevices.add(
                    EnergySectionDevice(
                        type = EnergySectionDevice.type_Device,
                        device = it
                    )
                )
            }
        }
        // The launched block reads the lateinit adapter, which initView assigns.
        lifecycleScope.launch(Dispatchers.Main) {
            adapter.setList(energyDevices)
        }
    }

    override fun initView() {
        super.initView()
        initToolbar(binding.headView.toolBar)
        binding.headView.title.setText(R.string.selectTarget)
        binding.headView.done.setText(R.string.power)
        binding.headView.done.setOnClickListener {
            findNavController().navigate(R.id.action_energyDevice_to_powerDevice)
        }

        adapter =
            EnergyAdapter(R.layout.item_head2, R.layout.item_add_device, energyDevices,currentId)
        (binding.rcv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rcv.adapter = adapter
        val headerView = View.inflate(context, R.layout.item_head_empty, null)
        adapter.addHeaderView(headerView)
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = energyDevices[position]
            if(item.isHeader){
                return@setOnItemClickListener
            }
            // Missing room or device ids fall back to an empty string, the same value the "all"
            // entry sends.
            val id = when(item.type){
                EnergySectionDevice.type_All->{
                    ""
                }
                EnergySectionDevice.type_Room->{
                    item.room?.groupIdentifier?:""
                }
                EnergySectionDevice.type_Device->{
                    item.device?.deviceID?:""
                }
                else->{
                    ""
                }
            }
            println("type=${item.type} id= $id")
            EventBus.getDefault().post(EnergyEvent(item.type, id))
            // The result leaves only through the posted event; the activity closes right after
            // posting.
            activity?.finish()
        }

    }

    override fun onNavigationOnClick(view: View) {
        super.onNavigationOnClick(view)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: DeviceEvent) {
        println("room device  =${event.msg}")
        // Status and property updates are ignored; only events that change which devices or rooms
        // exist trigger a full rebuild.
        when (event.msg) {
            "DeviceUpdate", "DevicePropertyUpdate", "DeviceOnline", "DeviceOffline" -> {

            }
            "DeviceListUpdate", "DeviceIn", "DeviceOut", "DeviceRoomChange" -> {
                getRoomDevices()
            }
        }
    }

}
