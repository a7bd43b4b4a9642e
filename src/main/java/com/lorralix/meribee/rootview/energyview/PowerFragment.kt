/*
 * Lists the devices whose thing model has a "get" service covering ActivePower_User or
 * CurrentSummationDelivered, sorted by display name, and lets the user set a power value on
 * devices that expose ActivePower_User. The fragment fills deviceIds and deviceId_bool_map in
 * place, and PowerAdapter is built from these same objects, so changes followed by setList or
 * notify calls redraw the rows. When the enter animation ends, it requests the current
 * ActivePower_User from each editable device's gateway, and DevicePropertyUpdate events then
 * refresh that device's row. Saving in the dialog sends a service call and keeps its id, so that a
 * failed reply with the same id shows a toast. EventBus registration in initCreate is undone in
 * onDestroy.
 */
package com.lorralix.meribee.rootview.energyview

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.PowerAdapter
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.TslManager
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.databinding.FragmentSceneDeviceBinding
import com.lorralix.meribee.dialogs.EditDialog
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.event.ServiceSetReplyEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.utils.DeviceNameUtils
import com.lorralix.meribee.utils.DeviceServiceUtils
import com.lorralix.meribee.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Locale

class PowerFragment:BaseFragment() {

    lateinit var binding: FragmentSceneDeviceBinding
    lateinit var adapter: PowerAdapter
    /**
     * Order here is row order: index i is shown at adapter position i + 1 because of the header
     * view.
     */
    val deviceIds = arrayListOf<String>()
    /**
     * True when the matching get service's input includes ActivePower_User; false means only
     * CurrentSummationDelivered matched, so the row is neither polled nor editable.
     */
    val deviceId_bool_map = hashMapOf<String, Boolean>()
    var newValue = 0
    var position = 0
    /**
     * Holds only the most recent request id, so replies to earlier saves are ignored by getSet.
     */
    var sendId = "" // 发送设置指令返回id

    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentSceneDeviceBinding.inflate(layoutInflater)
        return binding.root
    }

    lateinit var viewModel: EnergyViewModel

    override fun initCreate() {
        super.initCreate()
        EventBus.getDefault().register(this)
        // Shares the ViewModel scoped to the host activity; the cast throws if the host is not an
        // EnergyActivity.
        viewModel = ViewModelProvider(activity as EnergyActivity)[EnergyViewModel::class.java]
    }

    override fun initData() {
        super.initData()
        deviceIds.clear()
        deviceId_bool_map.clear()
        getDevicePower()
    }

    override fun onEnterAnimationEnd() {
        super.onEnterAnimationEnd()
        println("onEnterAnimationEnd ")

        lifecycleScope.launch {
            delay(100)
            // Only devices mapped to true are queried, and an unknown device falls back to an
            // empty gateway id.
            deviceIds.forEach { deviceId ->
                if (deviceId_bool_map[deviceId] == true) {
                    // 获取当前功率缓存
                    MyConfig.messageSend.setGetPropertyService(
                        DeviceServiceUtils.devicePropertyGetService(
                            deviceId, JsonParser().parse(
                                Gson().toJson(arrayListOf("ActivePower_User"))
                            ).asJsonArray
                        ),
                        DeviceManager.getDevice(deviceId)?.gwId ?: ""
                    )
                }
            }
        }
    }

    /**
     * Rebuilds both collections from DeviceManager.allDevices. For example, a device whose get
     * input mentions only CurrentSummationDelivered is added with false, and one whose input
     * mentions neither is skipped.
     */
    private fun getDevicePower() {
        lifecycleScope.launch {
            deviceIds.clear()
            deviceId_bool_map.clear()
            val deviceList = arrayListOf<Device>()
            deviceList.addAll(DeviceManager.allDevices)
            // Sorting on lowercased names makes "alpha" come before "Beta", which case-sensitive
            // ordering would reverse.
            if (deviceList.size > 1)
                deviceList.sortBy {
                    DeviceNameUtils.getDeviceName(
                        it,
                        requireContext()
                    ).lowercase(Locale.getDefault())
                }
            for (item in deviceList) {
                val deviceId = item.deviceID
                val deviceTsl = TslManager.getTsl(deviceId)
                if (deviceTsl != null) {
                    for (service in deviceTsl.services) {
                        if (service.identifier == "get") {
                            // The input definition is matched as a substring of its string form,
                            // not field by field.
                            if (service.inputData.toString()
                                    .contains("ActivePower_User") || service.inputData.toString()
                                    .contains("CurrentSummationDelivered")
                            ) {
                                deviceIds.add(deviceId)
                                deviceId_bool_map[deviceId] =
                                    service.inputData.toString().contains("ActivePower_User")
                            }
                        }
                    }
                }
            }

            launch(Dispatchers.Main) {
                adapter.setList(deviceIds)
            }
        }
    }

    override fun initView() {
        super.initView()
        val toolbar = binding.headView.toolBar
        initToolbar(toolbar)
        binding.headView.title.setText(R.string.power_setting)
        val save = binding.headView.done
        save.gone()
        adapter = PowerAdapter(R.layout.item_pwoer, deviceIds, deviceId_bool_map)
        (binding.rcv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false //这个一定要加，不然点击后刷新会闪到加载之前的数据
        binding.rcv.adapter = adapter
        // This header is why adapter positions are one more than deviceIds indexes.
        val headEmpty = View.inflate(context, R.layout.item_head_empty, null)
        adapter.addHeaderView(headEmpty)
        adapter.setOnItemClickListener { _, _, position ->
            println("position=$position")
            this.position = position
            val deviceId = deviceIds[position]
            // Rows mapped to false ignore clicks.
            if (deviceId_bool_map[deviceId] == true) {
                showEdit(deviceId)
            }
        }
    }


    private fun showEdit(deviceId: String) {
        val propertyDTO = DevicePropertyManager.getDeviceProperty(deviceId)
        // With no cached property, the dialog opens at 0.
        val power = propertyDTO?.ActivePower_User ?: 0
        val deviceName = DeviceManager.getDevice(deviceId)?.config?.name ?: deviceId
        val editDialog = EditDialog(context, power, deviceName)
        editDialog.show()
        editDialog.setListener(object : EditDialog.EditDialogListener {
            override fun save(value: Int) {
                newValue = value
                // setService returns the request id, which getSet compares against replies.
                sendId = MyConfig.messageSend.setService(
                    DeviceServiceUtils.deviceUserPowerService(deviceId, value),
                    DeviceManager.getDevice(deviceId)?.gwId ?: ""
                )
            }
        })
    }

    override fun onNavigationOnClick(view: View) {
        findNavController().navigateUp()
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun getEvent(event: DeviceEvent) {
        println("room device  =" + event.msg)
        val msg = event.msg
        when (msg) {
            "DeviceListUpdate" -> {}
            "DeviceIn" -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    // getDevicePower starts its own coroutine and returns at once, so this setList
                    // passes the same list before the rebuild finishes; the rebuild calls setList
                    // again when done.
                    getDevicePower()
                    adapter.setList(deviceIds)
                }
                return
            }
            "DeviceOut" -> {
                // With deviceIds [a, b, c], DeviceOut for b gives index 1, so adapter row 2 is
                // removed after the id leaves the list.
                if (!deviceIds.contains(event.deviceId)) return
                val indexOf = deviceIds.indexOf(event.deviceId)
                deviceIds.remove(event.deviceId)
                lifecycleScope.launch(Dispatchers.Main) {
                    if (indexOf != -1) {
                        adapter.notifyItemRemoved(indexOf + 1)
                    }
                }
                return
            }
            "DeviceOnline" -> {}
            "DeviceOffline" -> {}
            "DevicePropertyUpdate" -> {
                if (!deviceIds.contains(event.deviceId)) return
                val propertyDTO = DevicePropertyManager.getDeviceProperty(event.deviceId)
                // The row is refreshed only when an ActivePower_User value is cached for the
                // device.
                val power = propertyDTO?.ActivePower_User
                if (power != null) {
                    val indexOf = deviceIds.indexOf(event.deviceId)
                    println("event.deviceId=" + event.deviceId + "  indexOf=" + indexOf)
                    lifecycleScope.launch(Dispatchers.Main) {
                        if (indexOf != -1) {
                            adapter.notifyItemChanged(indexOf + 1)
                        }
                    }
                }
                return
            }

            "DeviceUpdate" -> {}
        }

    }

    @Subscribe
    public fun getSet(event: ServiceSetReplyEvent) {
        // Replies with other ids are ignored, and a code of 200 produces no message.
        if (event.id == sendId) {
            if (event.code != 200) {
                lifecycleScope.launch(Dispatchers.Main) {
                    ToastUtil.showToast(getString(R.string.save_power_fail))
                }
            }
        }
    }
}
