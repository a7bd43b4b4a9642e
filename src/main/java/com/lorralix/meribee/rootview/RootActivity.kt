/*
 * Hosts five bottom-tab fragments and shows one at a time by hiding the rest, with the selected
 * position kept in currentIndex and carried across recreation through the saved-state bundle.
 * EventBus subscribers take device, scene, gateway-name, network and integration replies and push
 * them into RootViewModel LiveData or the global MyConfig and MqttTopicUtils state. MQTT connect
 * and lost events toggle the lost-connection banners and drive a main-thread handler whose timeout
 * message calls reconnect. That reconnect either rescans the LAN over UDP for the current gateway
 * or rebuilds the remote broker config from stored values. The viewModel must be assigned in
 * initData before onResume, the event handlers or the handler callback touch it.
 */
package com.lorralix.meribee.rootview

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lorralix.commonpart.utils.LogUtils
import com.lorralix.meribee.BaseActivity
import com.lorralix.meribee.MyApplication
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.DevicePropertyManager
import com.lorralix.meribee.bean.GatewayBean
import com.lorralix.meribee.bean.GroupManager
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.SceneManager
import com.lorralix.meribee.bean.mqttsub.GwNameSetReply
import com.lorralix.meribee.bean.mqttsub.GwNetGetResponse
import com.lorralix.meribee.databinding.ActivityRootBinding
import com.lorralix.meribee.event.BackToHomeEvent
import com.lorralix.meribee.event.CloseEvent
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.event.FinishToHomeEvent
import com.lorralix.meribee.event.GatewayEvent
import com.lorralix.meribee.event.GwIntegrationEvent
import com.lorralix.meribee.event.MqttConnectEvent
import com.lorralix.meribee.event.RoomEvent
import com.lorralix.meribee.event.SceneEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.net.GatewayService
import com.lorralix.meribee.net.MeribeeServiceCreator
import com.lorralix.meribee.net.apiRequest.DeviceDetail
import com.lorralix.meribee.net.apiResponse.GatewayInfoResponse
import com.lorralix.meribee.udp.UdpClient
import com.lorralix.meribee.utils.DataStoreUtils
import com.lorralix.meribee.utils.DeviceServiceUtils
import com.lorralix.meribee.utils.MqttTopicUtils
import com.lorralix.meribee.visible
import com.lorralix.mqttpart.MqttConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class RootActivity : BaseActivity() {
    lateinit var binding: ActivityRootBinding
    lateinit var viewModel: RootViewModel
    /**
     * Positions must match the indexes set by bottom navigation: 0 home, 1 room, 2 smart, 3
     * energy, 4 me, because showFragment and the label logic work by position.
     */
    private val fragments: ArrayList<Fragment> = ArrayList()
    var currentIndex = 0
    var lastClickTime = 0L
    override fun initRootView() {
        super.initRootView()
        binding = ActivityRootBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initSaveInstance(savedInstanceState: Bundle?) {
        super.initSaveInstance(savedInstanceState)
        // A null bundle on first launch falls back to 0 through the elvis operator, and a bundle
        // without the key also yields 0 from getInt, so the home tab is the default.
        currentIndex = savedInstanceState?.getInt("index") ?: 0
    }

    override fun initData() {
        super.initData()
        viewModel = ViewModelProvider(this).get(RootViewModel::class.java)
        getConfigs()
        // The label shows the gateway bean's name and falls back to the raw id. A version request
        // is sent for every emitted value, and its reply comes back as the "GatewayVersion"
        // GatewayEvent handled below.
        viewModel.currentGwId.observe(this) {
            it?.also {
                binding.currentNet.text = MyConfig.currentGatewayBean?.name ?: it
                binding.currentNet.text = MyConfig.currentGatewayBean?.name ?: it
            }
            MyConfig.messageSend.getGwVersion(it)
        }
        // Assigning the value makes the observer above run once the activity is active, which
        // fills the label and requests the version.
        viewModel.currentGwId.value = MyConfig.current_gateway_id
        getGatewayStatus()
    }

    override fun initView() {
        super.initView()
    }

    /**
     * Only remote mode queries the server, and local mode returns without changes. Code "10001"
     * with status "online" marks the gateway connected. Any other status, a null status or any
     * other code marks it offline, shows the remote-lost banner and reloads main devices with
     * forceRefresh turned off.
     */
    fun getGatewayStatus() {
        if (!MyConfig.isLocal) {
            MeribeeServiceCreator.create(GatewayService::class.java)
                .getGatewayInfo(
                    DeviceDetail(
                        gatewayId = MyConfig.current_gateway_id
                    )
                )
                .observe(this) {
                    if (it.code == "10001") {
                        val response = it.data as GatewayInfoResponse?
                        if (response?.gateway?.status.equals("online", true)) {
                            MyConfig.isGwConnect = true
                            doGwOnline()
                        } else {
                            MyConfig.isGwConnect = false
                            doGwOffline()
                            lifecycleScope.launch {
                                DeviceServiceUtils.forceRefresh = false
                                viewModel.getMainDevices()
                            }
                        }
                    } else {
                        MyConfig.isGwConnect = false
                        doGwOffline()
                        lifecycleScope.launch {
                            DeviceServiceUtils.forceRefresh = false
                            viewModel.getMainDevices()
                        }
                    }
                }
        }
    }

    // Swallow long presses on the bottom navigation items so no tooltip is shown
    private fun clearToast() {
        // Expects the navigation view's first child to be the group holding one view per menu
        // item; each listener returns true to consume the long press.
        val menu: ViewGroup = binding.bottomNavView.getChildAt(0) as ViewGroup
        val count = menu.childCount
        for (i in 0 until count) {
            menu.getChildAt(i).setOnLongClickListener { return@setOnLongClickListener true }
        }
    }

    private fun getConfigs() {
        if (MyConfig.isLocal) {
            MyConfig.messageSend.syncGatewayTime()
        }
        viewModel.getTimezoneConfig()
        viewModel.getConfigs()
        // The returned message id is kept so that getInfo accepts only the reply to the most
        // recent integration request.
        getGwIntegrationMsgId = viewModel.getGwIntegration()
    }

    override fun onResume() {
        super.onResume()
        // The list is built only once per activity instance, and later resumes only rerun
        // setFragments. After recreation the fragment manager may already hold fragments under
        // their class-name tags, so those are reused instead of creating duplicates.
        if (fragments.isEmpty()) {
            clearToast()
            fragments.clear()
            // initBottom checks the menu item at currentIndex, so a restored index has to lie
            // within 0..4.
            initBottom()
            var fragment: Fragment? =
                supportFragmentManager.findFragmentByTag(HomeFragmentNew::class.java.toString())
            if (fragment == null) {
                addFragment(HomeFragmentNew())
            } else {
                addFragment(fragment)
            }
            fragment = supportFragmentManager.findFragmentByTag(RoomFragment::class.java.toString())
            if (fragment == null) {
                addFragment(RoomFragment())
            } else {
                addFragment(fragment)
            }
            fragment = supportFragmentManager.findFragmentByTag(SmartFragment::class.java.toString())
            if (fragment == null) {
                addFragment(SmartFragment())
            } else {
                addFragment(fragment)
            }
            val energyFragment =
                supportFragmentManager.findFragmentByTag(EnergyFragment::class.java.toString())
            if (energyFragment == null) {
                addFragment(EnergyFragment())
            } else {
                addFragment(energyFragment!!)
            }
            fragment = supportFragmentManager.findFragmentByTag(MeFragment::class.java.toString())
            if (fragment == null) {
                addFragment(MeFragment())
            } else {
                addFragment(fragment)
            }
            setFragments()
        } else {
            setFragments()
        }
        // Both flags must be true to count as connected. Otherwise a reconnect is scheduled 10 s
        // later (10 * 1000 ms), and an MQTT_CONNECTED event removes it before it fires.
        if (MyApplication.application.myMqttService?.isConnected() == true && MyApplication.application.myMqttService?.isConnect == true) {
            LogUtils.print("onResume delay10 is connect")
        } else {
            LogUtils.print("onResume delay10 reconnect")
            handler.sendEmptyMessageDelayed(what_timeout, 10 * 1000L)
        }
    }

    private fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }

    fun initIndex(index: Int) {
        this.currentIndex = index
    }

    /**
     * Adds only the fragments not yet registered under their class-name tag, then showFragment
     * commits a second transaction that shows or hides them; commits run in order, so the adds
     * land first.
     */
    private fun setFragments() {
        val ft = supportFragmentManager.beginTransaction()
        for (i in fragments) {
            if (supportFragmentManager.findFragmentByTag(i.javaClass.toString()) == null) {
                ft.add(R.id.my_nav_host_fragment, i, i.javaClass.toString())
            }
        }
        ft.commit()
        showFragment()
    }

    /**
     * When the smart tab is the visible one, scenes are fetched again. The network label is hidden
     * only on the last position; for example, currentIndex 4 with 5 fragments gives 4 == 5 - 1, so
     * goneViews runs.
     */
    private fun showFragment() {
        val ft = supportFragmentManager.beginTransaction()
        val size = fragments.size
        for (i in 0 until size) {
            val fragment = fragments[i]
            if (i == currentIndex) {
                ft.show(fragment)
                if (fragment is SmartFragment) {
                    viewModel.getScenes_2()
                }
            } else {
                ft.hide(fragment)
            }
            // This check sits inside the loop and gives the same result on every pass, so the
            // label state ends the same as if it ran once.
            if (currentIndex == fragments.size - 1) {
                goneViews()
            } else {
                showViews()
            }
        }
        ft.commit()
    }

    private fun initBottom() {
        binding.bottomNavView.itemIconTintList = null
        // Marks the tab restored from saved state so the bar matches the fragment that
        // showFragment displays.
        binding.bottomNavView.menu.getItem(currentIndex).isChecked = true
        // A menu id outside the five cases leaves currentIndex unchanged. Returning true lets the
        // tapped item show as selected.
        binding.bottomNavView.setOnItemSelectedListener {
            when (it.itemId) {
                R.id.home_dest -> {
                    currentIndex = 0
                }

                R.id.room_dest -> {
                    currentIndex = 1

                }

                R.id.smart_dest -> {
                    currentIndex = 2
                }

                R.id.energy_dest -> {
                    currentIndex = 3
                }

                R.id.me_dest -> {
                    currentIndex = 4
                }
            }
            showFragment()
            return@setOnItemSelectedListener true
        }
    }

    private fun goneViews() {
        binding.currentNet.gone()
    }

    private fun showViews() {
        binding.currentNet.visible()
    }

    override fun onDestroy() {
        // Dropping the pending timeout keeps reconnect from running after the activity is gone.
        handler.removeMessages(what_timeout)
        super.onDestroy()
        LogUtils.print("stopMqttConnect 1111")
    }

    @Subscribe
    fun getDeviceEvent(event: DeviceEvent) {
        // For both messages, observers get an empty list first and then the current device list,
        // because each LiveData assignment notifies them.
        when (event.msg) {
            "DeviceListUpdate" -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    viewModel.devices.value = ArrayList()
                    viewModel.devices.value = DeviceManager.allDevices
                }
            }

            "DeviceIn" -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    viewModel.devices.value = ArrayList()
                    viewModel.devices.value = DeviceManager.allDevices
                }

            }
        }
    }

    /**
     * The handler runs on the main looper and reacts only to this message code, which calls
     * reconnect; returning true marks every message as handled.
     */
    val what_timeout = 0x101
    val handler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            what_timeout -> reconnect()
        }
        true
    }

    @Subscribe
    fun getSceneEvent(event: SceneEvent) {
        when (event.msg) {
            "SceneListUpdate" -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    viewModel.scenes.value = SceneManager.getAllScenes()
                }
            }

            "SceneDelete" -> {
                // Only a 200 code with handleSuccess removes the scene from the cache, and a
                // failed delete leaves the list as it is.
                if (event.code == 200 && event.handleSuccess) {
                    SceneManager.removeScene(event.sceneId)
                    lifecycleScope.launch(Dispatchers.Main) {
                        viewModel.scenes.value = SceneManager.getAllScenes()
                    }
                }
            }
        }
    }

    @Subscribe
    fun getCloseEvent(event: CloseEvent) {
        this.finish()
    }

    @org.greenrobot.eventbus.Subscribe
    override fun getConnectEvent(event: MqttConnectEvent) {
        LogUtils.print("MqttConnectEvent root-" + event.msg)
        // The branches change views and MyConfig flags, so they run on the main dispatcher.
        lifecycleScope.launch(Dispatchers.Main) {
            when (event.msg) {
                // In local mode a lost link starts a LAN rescan at once. In remote mode the
                // gateway-offline banner gives way to the general tip, and reconnect is scheduled
                // after 30 s.
                MqttConnectEvent.MQTT_CONNECT_LOST -> {
                    MyConfig.isConnect = false

                    binding.llLost.visible()
                    if (MyConfig.isLocal) {
                        localMqttReconnect()
                    } else {
                        binding.llRemoteLost.gone()
                        binding.lostTip.setText(R.string.remoteConnectTip)
                        handler.sendEmptyMessageDelayed(what_timeout, 30 * 1000L)
                    }
                }

                // Cancels any pending reconnect and rechecks gateway status in remote mode. It
                // then reloads everything and refreshes the integration message id that getInfo
                // matches against.
                MqttConnectEvent.MQTT_CONNECTED -> {
                    MyConfig.isConnect = true

                    handler.removeMessages(what_timeout)
                    binding.llLost.gone()
                    if (!MyConfig.isLocal) {
                        getGatewayStatus()
                    }
                    viewModel.getAll()
                    getGwIntegrationMsgId = viewModel.getGwIntegration()
                }
            }
        }
    }

    /**
     * Removes duplicate gateway ids within a single scan; it is cleared at the start of each scan,
     * and getGatewayIds returns this same list.
     */
    private val gatewayIds: ArrayList<String> = ArrayList()
    fun getGatewayIds() = gatewayIds

    fun localMqttReconnect() {
        lifecycleScope.launch {
            gatewayIds.clear()
            UdpClient.scanGateway(object : UdpClient.ScanGatewayListener {
                override fun getGateway(gatewayBean: GatewayBean) {
                    if (!gatewayIds.contains(gatewayBean.deviceID)) {
                        gatewayIds.add(gatewayBean.deviceID)
                        // Only the gateway whose id matches the current one restarts MQTT at its
                        // IP and closes the UDP client; other gateways are just recorded. If none
                        // matches, nothing here closes the client.
                        if (gatewayBean.deviceID == MyConfig.current_gateway_id) {
                            MqttConfig.IP = gatewayBean.ip
                            MqttConfig.initTcpUri()
                            MyApplication.application.startMqttService()
                            UdpClient.close()
                        }
                    }

                }
            })
        }

    }

    override fun doLost() {

    }

    override fun doLostConnect(i: Int) {
    }

    override fun doGwOnline() {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.llRemoteLost.gone()
        }

    }

    override fun doGwOffline() {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.llRemoteLost.visible()
        }

    }

    @Subscribe
    fun getGatewayEvent(event: GatewayEvent) {
        LogUtils.print("GatewayEvent-" + event.msg)
        when (event.msg) {
            "GatewayChange" -> {
                // Posted from the MQTT thread; the reload sets LiveData, on the main thread only.
                lifecycleScope.launch(Dispatchers.Main) { reLoadAll() }
            }
            "GatewayVersion" -> {
                // Only a reply for the current gateway updates the stored name. A null or empty
                // name shows the gateway id in the label instead.
                event.gwVersionResponse!!.apply {
                    if (this.deviceID == MyConfig.current_gateway_id) {
                        val name = this.data.name
                        MyConfig.currentGatewayBean?.name = name
                        lifecycleScope.launch(Dispatchers.Main) {
                            binding.currentNet.text =
                                if (name.isNullOrEmpty()) MyConfig.current_gateway_id else name
                        }
                    }
                }

            }
        }
    }

    @Subscribe
    fun getGwNameEvent(event: GwNameSetReply) {
        // Nothing changes when no current gateway bean exists; an empty new name makes the label
        // show the gateway id.
        lifecycleScope.launch(Dispatchers.Main) {
            MyConfig.currentGatewayBean?.apply {
                name = event.name
                binding.currentNet.text =
                    if (MyConfig.currentGatewayBean?.name.isNullOrEmpty()) MyConfig.current_gateway_id else this.name
            }
        }
    }

    @Subscribe
    fun backHomeEvent(event: BackToHomeEvent) {
        // Resets to the home tab and empties the device cache. It fetches main devices and
        // integration info at once, then again after 3 s in local mode or 5 s in remote mode. For
        // "BackToHomeEvent_remove" the second fetch follows with no delay.
        currentIndex = 0
        binding.bottomNavView.menu.getItem(currentIndex).isChecked = true
        DeviceManager.clear()
        viewModel.devices.value = DeviceManager.allDevices
        DeviceServiceUtils.forceRefresh = false
        viewModel.getMainDevices()
        getGwIntegrationMsgId = viewModel.getGwIntegration()
        lifecycleScope.launch {
            if (event.msg != "BackToHomeEvent_remove") {
                if (MyConfig.isLocal) {
                    delay(3000)
                } else {
                    delay(5000)
                }
            }
            viewModel.getMainDevices()
            getGwIntegrationMsgId = viewModel.getGwIntegration()
        }
    }

    /**
     * Clears all four caches, then posts update events so that subscribers, including this
     * activity's, republish the now-empty lists. Resetting currentGwId reruns the label and
     * version observer before scenes and configs are fetched again.
     */
    private fun reLoadAll() {
        DeviceManager.clear()
        DevicePropertyManager.clear()
        SceneManager.clear()
        GroupManager.clear()
        EventBus.getDefault().post(DeviceEvent(msg = "DeviceListUpdate"))
        EventBus.getDefault().post(SceneEvent(msg = "SceneListUpdate"))
        EventBus.getDefault().post(RoomEvent(msg = "RoomListUpdate"))
        viewModel.currentGwId.value = MyConfig.current_gateway_id
        viewModel.getScenes_2()
        getConfigs()
    }

    override fun onBackPressed() {
        // MQTT is stopped after the default back handling.
        super.onBackPressed()
        MyApplication.application.stopMqttConnect()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        LogUtils.print("onSaveInstanceState")
        // The index is read back under the same "index" key in initSaveInstance.
        outState.putInt("index", currentIndex)
        outState.putString("lastUserName", MqttConfig.userName)
        outState.putString("lastPassword", MqttConfig.password)
        super.onSaveInstanceState(outState)
    }

    override fun finishToHome(event: FinishToHomeEvent) {

    }

    @org.greenrobot.eventbus.Subscribe
    fun getGeEvent(event: GwNetGetResponse) {
        LogUtils.print("GwNetGetResponse event")
        // Copies the Zigbee radio channel from the gateway's network reply into global config.
        MyConfig.channel = event.data.zigbeeRadioChannel
    }

    /**
     * Empty until getConfigs or another request path stores the id returned by getGwIntegration.
     */
    var getGwIntegrationMsgId = ""

    @Subscribe
    fun getInfo(event: GwIntegrationEvent) {
        if (event.msg == "GwIntegrationEvent_GetInfo") {
            event.response?.apply {
                // A reply is used only when its code is 200 and its msgId matches the latest
                // request. An empty sub list returns early, so role and subscriptions stay as they
                // were. A non-empty list sets role 1, replaces the sub-gateway ids, resubscribes
                // every topic and fetches sub-devices.
                if (this.code == 200 && getGwIntegrationMsgId == event.msgId) {
                    if (this.data.subList.isEmpty()) {
                        return
                    }
                    MyConfig.currentGatewayBean?.gwRole = 1
                    MqttTopicUtils.subGwIds.clear()
                    MqttTopicUtils.subGwIds.addAll(this.data.subList)
                    MqttTopicUtils.subAll()
                    viewModel.getSubDevices()
                }
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        LogUtils.print(" root onRestart ")
    }

    /**
     * In local mode this rescans the LAN. In remote mode it unsubscribes, stops MQTT, and copies
     * the view model's gateway id (empty if null) into both globals. An empty id returns with the
     * connection left stopped; otherwise the config is rebuilt from stored endpoint, credentials
     * and client id and the service is started.
     */
    private fun reconnect() {
        System.out.println("root ac reconnect")
        if (MyConfig.isLocal) {
            localMqttReconnect()
        } else {
            MqttTopicUtils.unSubAll()
            MyApplication.application.stopMqttConnect()
            MqttTopicUtils.gatewayId = viewModel.currentGwId.value ?: ""
            MyConfig.current_gateway_id = MqttTopicUtils.gatewayId
            if (MqttTopicUtils.gatewayId.isEmpty()) {
                return
            }
            MyApplication.application.stopMqttConnect()
            MqttConfig.initMqttConfig(
                DataStoreUtils.getString("AppMqttEndpoint"),
                DataStoreUtils.getString("AppMqttUsername"),
                DataStoreUtils.getString("AppMqttPassword"),
                DataStoreUtils.getString("AppMqttClientID"),
                false
            )
            MyApplication.application.startMqttService()
        }
    }
}
