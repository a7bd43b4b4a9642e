/*
 * Builds the home screen: a swipe-to-refresh grid of favourite devices, three per row, whose
 * header holds a horizontal two-row grid of favourite scenes. Device and scene lists come from the
 * activity-scoped RootViewModel's LiveData, are filtered into this fragment's devices and scenes
 * lists, and are handed to the two adapters built over those same lists. Taps send commands
 * through MyConfig.messageSend and also update the cached DeviceProperty so the row redraws at
 * once; long-presses open detail screens. EventBus events for device changes, device removal,
 * scene results and scene status are moved onto the main thread before they touch the lists or
 * adapters.
 */
package com.lorralix.meribee.rootview

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorralix.commonpart.utils.LogUtils
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.DevicesAdapter
import com.lorralix.meribee.adapter.HomeScenesAdapter
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.DeviceProperty
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.DeviceType
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.bean.mqttsub.Scene
import com.lorralix.meribee.bean.mqttsub.SceneStatusNotify
import com.lorralix.meribee.databinding.FragmentHomeNewBinding
import com.lorralix.meribee.dialogs.ExcuteDialog
import com.lorralix.meribee.event.BackToHomeEvent
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.event.SceneEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.rootview.adddevice.AddActivity
import com.lorralix.meribee.rootview.adddevice.AddByGwActivity
import com.lorralix.meribee.rootview.deviceview.DeviceActivity
import com.lorralix.meribee.rootview.smartview.SmartActivity
import com.lorralix.meribee.utils.DevicePropertyUtils
import com.lorralix.meribee.utils.DeviceServiceUtils
import com.lorralix.meribee.utils.DeviceTypeUtils
import com.lorralix.meribee.utils.ToastUtil
import com.lorralix.meribee.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 首页
 */
class HomeFragmentNew : BaseFragment() {
    lateinit var binding: FragmentHomeNewBinding
    /**
     * Handler what-code for removing a device; what-code 0 is used for a device tap instead.
     */
    val msg_delete = 0x101;
    lateinit var headView: View
    lateinit var rcvScene: RecyclerView
    lateinit var llEmptyScene: LinearLayout
    lateinit var addScene: View

    lateinit var viewModel: RootViewModel
    private lateinit var scenesAdapter: HomeScenesAdapter
    private lateinit var deviceAdapter: DevicesAdapter
    var devices = arrayListOf<Device>()
    var scenes = arrayListOf<Scene>()
    var dialog: ExcuteDialog? = null
    /**
     * Index into devices and view of the most recent device tap, written by the item click
     * listener and read by the handler; both stay null until the first tap, and the handler does
     * nothing while either is null.
     */
    var position: Int? = null
    var currentView: View? = null
    /**
     * Runs on the main looper and dispatches two message kinds: 0 replays the stored tap through
     * deviceClick, and msg_delete drops the device named in the message bundle from DeviceManager
     * and from the visible grid.
     */
    val handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == 0) {
            if (position != null && currentView != null) {
                deviceClick(position!!, currentView!!)
            }
        } else if (msg.what == msg_delete) {
            // A message without a deviceId becomes an empty string, so delete only removes an
            // entry whose ID is empty.
            val deviceId = msg.data.getString("deviceId") ?: ""
            DeviceManager.remove(deviceId)
            delete(deviceId)
        }
        true
    }

    /**
     * Removes the first entry with a matching ID and tells the adapter which row moved; an ID that
     * is not in the list changes nothing.
     */
    fun delete(deviceId: String) {
        devices.size.let { count ->
            for (i in 0 until count) {
                val device = devices[i]
                if (device.deviceID == deviceId) {
                    devices.removeAt(i)
                    if (devices.isEmpty()) {
                        // When the last device goes, a single entry with ID "0" is put back so the
                        // grid keeps one tile, which deviceClick turns into the add-device action.
                        devices.add(Device("0", "", "", "", "", "", ""))
                        deviceAdapter.setList(devices)
                    } else {
                        // position + 1 skips the header view
                        deviceAdapter.notifyItemRemoved(i + 1)
                        // Rebinds every row from the removed index onward so each keeps a correct
                        // position after the shift.
                        deviceAdapter.notifyItemRangeChanged(
                            i + 1,
                            devices.size
                        )
                    }
                    // The loop bound was captured before removeAt, so without this exit devices[i]
                    // could run past the shortened list and throw.
                    break
                }

            }
        }
    }


    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentHomeNewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        EventBus.getDefault().register(this)
        // The ViewModel is scoped to RootActivity, so the data is shared with the host activity;
        // the cast fails if the fragment is hosted anywhere else.
        viewModel = ViewModelProvider(activity as RootActivity).get(RootViewModel::class.java)
        viewModel.getScenes_2()
        // This and the scenes observer use deviceAdapter, rcvScene and scenesAdapter, so initView
        // must have set those lateinit fields before any value is delivered.
        viewModel.devices.observe(viewLifecycleOwner) {
            LogUtils.print("home viewModel.devices.observe ")
            // Fresh device data ends a pull-to-refresh even if the ten-second timeout has not
            // fired yet.
            cancelSrf()
            devices.clear()
            // The loop reads a copy, so the LiveData's own list is never changed through this
            // fragment.
            val tempList = ArrayList<Device>()
            tempList.addAll(it)
            for (device in tempList) {
                device.config?.let { config ->
                    if (config.isFavorite != null && config.isFavorite == true) {
                        // Favourites with profile "0104" and one of the four listed device types
                        // are kept only when the ID ends in "-1": "abc-1" is shown, "abc-2" is
                        // dropped; any other favourite is always kept.
                        if (device.profile == "0104" && (device.deviceType == "0103"
                                    || device.deviceType == "0104"
                                    || device.deviceType == "0105"
                                    || device.deviceType == "0001")
                        ) {
                            if (device.deviceID.endsWith("-1")) {
                                devices.add(device)
                            }
                        } else {
                            devices.add(device)
                        }
                    }
                }
            }
            // An empty result shows the single ID "0" tile, the same one delete restores.
            if (devices.isEmpty()) {
                devices.add(Device("0", "", "", "", "", "", ""))
            }
            deviceAdapter.setList(devices)
        }
        viewModel.scenes.observe(viewLifecycleOwner) {
            scenes.clear()
            val tempList = ArrayList<Scene>()
            tempList.addAll(it)
            for (scene in tempList) {
                if (scene == null) {
                    LogUtils.print("还有空的？")
                }
                // Null scenes and scenes without a config or without isFavorite true are skipped.
                scene?.config?.let { config ->
                    if (config.isFavorite != null && config.isFavorite == true) {
                        scenes.add(scene)
                    }
                }
            }
            tempList.clear()
            // No favourite scenes hides the scene grid and shows the empty-scene layout, whose
            // addScene view opens scene creation.
            if (scenes.isEmpty()) {
                rcvScene.gone()
                llEmptyScene.visible()
            } else {
                rcvScene.visible()
                llEmptyScene.gone()
                scenesAdapter.setList(scenes)
            }
        }
    }


    /**
     * Only clears the spinner when it is running, so it can be called from both the observer and
     * the timeout.
     */
    internal fun cancelSrf() {
        if (binding.srf.isRefreshing) {
            binding.srf.isRefreshing = false
        }
    }

    override fun initView() {
        super.initView()
        binding.srf.setDistanceToTriggerSync(300)
        binding.srf.setOnRefreshListener {
            // Sets the force flag before reloading devices and scenes, and stores the gateway
            // request's message ID on the activity for its reply.
            DeviceServiceUtils.forceRefresh = true
            viewModel?.getMainDevices()
            viewModel?.getScenes_2()
            val activity: RootActivity = getActivity() as RootActivity
            activity.getGwIntegrationMsgId = viewModel.getGwIntegration()
            // Stops the spinner after ten seconds even if no device update arrives.
            binding.srf.postDelayed({
                cancelSrf()
            }, 10000L)
        }
        binding.add.setOnClickListener {
            doAdd()
        }
        // The scene list lives inside the device adapter's header view, so both scroll together.
        headView = View.inflate(context, R.layout.item_head_home, null)
        rcvScene = headView.findViewById(R.id.rcvScene)
        llEmptyScene = headView.findViewById(R.id.llEmptyScene)
        addScene = headView.findViewById(R.id.addScene)
        rcvScene.layoutManager = GridLayoutManager(activity, 2, RecyclerView.HORIZONTAL, false)
        scenesAdapter = HomeScenesAdapter(R.layout.item_home_scene, scenes)
        rcvScene.adapter = scenesAdapter
        scenesAdapter.setOnItemClickListener { adapter, view, position ->
            if (!MyConfig.isConnect) return@setOnItemClickListener
            if (!MyConfig.isGwConnect) return@setOnItemClickListener
            val scene = scenes[position]
            // Remembered so the SceneEvent handler shows the result dialog only for the scene
            // tapped last.
            sceneId = scene.sceneIdentifier
            // A scene whose status is "executing" is stopped on tap; any other status starts it.
            if (scene.sceneStatus == "executing") {
                MyConfig.messageSend.stopScene(scene.sceneIdentifier)
            } else {
                MyConfig.messageSend.callScene(scene.sceneIdentifier)
            }
        }
        scenesAdapter.setOnItemLongClickListener { adapter, view, position ->
            if (!MyConfig.isConnect) return@setOnItemLongClickListener true
            if (!MyConfig.isGwConnect) return@setOnItemLongClickListener true
            val scene = scenes[position]
            val intent = Intent(context, SmartActivity::class.java)
            intent.putExtra("scene", scene)
            // Identifiers starting with "device_Scene" open SmartActivity with type 2; all others
            // use type 0.
            intent.putExtra("type", if (scene.sceneIdentifier.startsWith("device_Scene")) 2 else 0)
            startActivity(intent)
            true
        }
        deviceAdapter = DevicesAdapter(
            R.layout.item_device,
            devices
        )
        // The header takes adapter row 0, so every devices index maps to adapter row index + 1 in
        // the notify calls below, while the click positions already index devices directly.
        deviceAdapter.addHeaderView(headView)
        val view4 = View.inflate(context, R.layout.item_foot, null)
        deviceAdapter.addFooterView(view4)
        binding.rcvDevice.layoutManager = GridLayoutManager(activity, 3)
        binding.rcvDevice.itemAnimator = null
        binding.rcvDevice.adapter = deviceAdapter
        deviceAdapter.setOnItemClickListener { adapter, view, position ->
            this.position = position
            currentView = view
            // The tap is not handled here; the handler runs deviceClick with the stored position
            // and view.
            handler.sendEmptyMessage(0)
        }
        deviceAdapter.setOnItemLongClickListener { adapter, view, position ->
            if (!MyConfig.isConnect) return@setOnItemLongClickListener true
            if (!MyConfig.isGwConnect) return@setOnItemLongClickListener true
            val device = devices[position]
            // The ID "0" tile has no detail screen, so a long-press on it does nothing.
            if (device.deviceID == "0") return@setOnItemLongClickListener true
            val intent = Intent(activity, DeviceActivity::class.java)
            intent.putExtra("device", device)
            startActivity(intent)
            true
        }
        addScene.setOnClickListener {
            if (!MyConfig.isConnect) return@setOnClickListener
            if (!MyConfig.isGwConnect) return@setOnClickListener
            if (!ToastUtil.checkUserPermission()) return@setOnClickListener
            val intent = Intent(context, SmartActivity::class.java)
            intent.putExtra("isAdd", true)
            intent.putExtra("type", 2)
            startActivity(intent)
        }
    }

    /**
     * Sends the command that matches the device type and flips the locally cached state so the row
     * redraws before the device reports back.
     */
    private fun deviceClick(position: Int, view: View) {
        if (!MyConfig.isConnect) return
        if (!MyConfig.isGwConnect) return
        val device = devices[position]
        if (device.deviceID == "0") {
            doAdd()
            return
        }
        val deviceType = DeviceTypeUtils.getDeviceType(device)
        when (deviceType) {
            // Taps on these device types do nothing here.
            DeviceType.CURTAIN, DeviceType.SENSOR, DeviceType.SWITCH, DeviceType.MEASURE -> {
            }
            DeviceType.HVAC -> {
                // The tapped view's selected state picks the mode: selected sends thermostat mode
                // 0, otherwise mode 4, and the cached property gets the same value.
                if (view.isSelected) {
                    MyConfig.messageSend.setProperty(
                        DevicePropertyUtils.setThermostatMode(
                            device.deviceID, 0
                        ), device.gwId
                    )
                    val devProperty = DevicePropertyManager.getDeviceProperty(device.deviceID)
                    devProperty?.let {
                        it.ThermostatSystemMode = 0
                    }
                } else {
                    MyConfig.messageSend.setProperty(
                        DevicePropertyUtils.setThermostatMode(
                            device.deviceID, 4
                        ), device.gwId
                    )
                    DevicePropertyManager.getDeviceProperty(device.deviceID)?.let {
                        it.ThermostatSystemMode = 4
                    }
                }
                // Plus one for the header row.
                deviceAdapter.notifyItemChanged(position + 1)
            }
            else -> {
                if (view.isSelected) {
                    MyConfig.messageSend.setService(
                        DeviceServiceUtils.deviceOffService(
                            device.deviceID
                        ), device.gwId
                    )
                } else {
                    MyConfig.messageSend.setService(
                        DeviceServiceUtils.deviceOnService(
                            device.deviceID
                        ), device.gwId
                    )
                }
                // A device with no cached property gets a new one registered under its ID, so the
                // toggle below always has something to update.
                var property = DevicePropertyManager.getDeviceProperty(device.deviceID)
                if (property == null) {
                    property = DeviceProperty(device.deviceID)
                    DevicePropertyManager.add(device.deviceID, property)
                }
                // OnOff 1 becomes 0; any other value, including the default of a new property,
                // becomes 1.
                if (property.OnOff == 1) {
                    property.OnOff = 0
                } else {
                    property.OnOff = 1
                }
                deviceAdapter.notifyItemChanged(position + 1)
            }
        }
    }

    private fun doNotice() {
        if (!MyConfig.isConnect) return
    }

    /**
     * Gateways with gwRole 1 open AddByGwActivity; any other role, or no current gateway, opens
     * AddActivity.
     */
    private fun doAdd() {
        if (!MyConfig.isConnect) return
        if (!MyConfig.isGwConnect) return
        if (!ToastUtil.checkUserPermission()) return
        LogUtils.print("${MyConfig.currentGatewayBean?.deviceID}  gwRole mm==${MyConfig.currentGatewayBean?.gwRole}")
        MyConfig.currentGatewayBean?.let {
            if (it.gwRole == 1) {
                startActivity(Intent(activity, AddByGwActivity::class.java))
            } else {
                startActivity(Intent(activity, AddActivity::class.java))
            }
        } ?: run {
            startActivity(Intent(activity, AddActivity::class.java))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData so the bus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this)
    }

    /**
     * The five update messages fall through to refresh matching rows, DeviceOut is passed to the
     * handler for removal, and any other message is ignored.
     */
    @Subscribe
    fun getEvent(deviceEvent: DeviceEvent) {
        val msg: String = deviceEvent.msg
        when (msg) {
            "DeviceOffline", "DeviceOnline", "DeviceUpdate", "DeviceIn", "DevicePropertyUpdate" -> {}
            "DeviceOut" -> {
                // Removal goes through the handler so the list change runs on the main looper.
                val msg = Message()
                msg.what = msg_delete
                val bundle = Bundle()
                bundle.putString("deviceId", deviceEvent.deviceId)
                msg.data = bundle
                handler.sendMessage(msg)
                return
            }
            else -> return
        }
        val id: String = deviceEvent.deviceId
        // Redraws every row holding this device ID on the main thread, adding one for the header;
        // no data is changed here.
        lifecycleScope.launch(Dispatchers.Main) {
            for (count in 0 until devices.size) {
                val device: Device = devices.get(count)
                if (device.deviceID == id) {
                    deviceAdapter.notifyItemChanged(count + 1)
                }
            }
        }
    }

    var sceneId = ""

    /**
     * Shows the execution dialog only when a successful result arrives for the scene last tapped
     * on this screen.
     */
    @Subscribe
    fun getEvent(sceneEvent: SceneEvent) {
        val msg = sceneEvent.msg
        if (msg == "SceneExecuteSuccess") {
            if (sceneId == sceneEvent.sceneId) {
                if (sceneEvent.handleSuccess) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // The dialog is created once and reused, and is not shown again while it
                        // is already visible.
                        if (dialog == null) {
                            dialog = ExcuteDialog(activity)
                        }
                        dialog?.run {
                            if (!isShowing) {
                                show()
                            }
                        }
                        // Clearing the ID means a repeated success event for the same scene does
                        // not show the dialog again.
                        sceneId = ""
                    }
                }
            }
        }

    }


    /**
     * Copies the new status onto the first scene with the same identifier so the next tap chooses
     * between stop and start correctly.
     */
    @Subscribe
    fun geSceneStatusNotify(scene: SceneStatusNotify) {
        lifecycleScope.launch(Dispatchers.Main) {
            val count = scenes.size
            for (i in 0 until count) {
                if (scenes[i].sceneIdentifier == scene.sceneIdentifier) {
                    scenes[i].sceneStatus = scene.sceneStatus
                    // The scene adapter has no header, so the list index is the row index.
                    scenesAdapter.notifyItemChanged(i)
                    break
                }
            }
        }
    }

    @Subscribe
    fun backHomeEvent(event: BackToHomeEvent) {

    }
}
