/*
 * Lists the user's cloud gateways in a grid and lets the user pick which one the app talks to over
 * MQTT. initData shows a progress bar and calls getCloudGateways. Its observer rebuilds
 * gatewayList, subscribes to each gateway's topic and asks for its version, then messages handler,
 * which sizes the grid and refreshes the adapter. Tapping a gateway stores it in MyConfig and
 * DataStore, then either moves the MQTT subscriptions onto it or restarts the MQTT service behind
 * a ConnectDialog. EventBus subscribers react to connection results, added gateways and name or
 * version replies, and onDestroy unsubscribes every gateway topic except the current one's.
 */
package com.lorralix.meribee.rootview.meview

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.lorralix.meribee.BaseToolBarActivity
import com.lorralix.meribee.MyApplication
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.GatewaysAdapter
import com.lorralix.meribee.bean.GatewayBean
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.mqttsub.GwNameSetReply
import com.lorralix.meribee.databinding.ActivityGatewaysBinding
import com.lorralix.meribee.dialogs.ConnectDialog
import com.lorralix.meribee.event.GatewayEvent
import com.lorralix.meribee.event.MqttConnectEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.net.GatewayService
import com.lorralix.meribee.net.MeribeeServiceCreator
import com.lorralix.meribee.net.apiResponse.ApiResponse
import com.lorralix.meribee.net.apiResponse.CloudDeviceResponse
import com.lorralix.meribee.net.apiResponse.DeviceListResponse
import com.lorralix.meribee.utils.DataStoreUtils
import com.lorralix.meribee.utils.MqttTopicUtils
import com.lorralix.meribee.utils.ToastUtil
import com.lorralix.meribee.visible
import com.lorralix.mqttpart.MqttConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GatewayActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityGatewaysBinding
    lateinit var adapter: GatewaysAdapter
    /**
     * The adapter is constructed with this list and later given it through setList, and its
     * indices are passed to notifyItemChanged, so list positions are expected to match adapter
     * positions.
     */
    val gatewayList: ArrayList<GatewayBean> = ArrayList()
    var connectDialog: ConnectDialog? = null
    /**
     * Reset to 0 on every item tap; getStompEvent posts GatewayChange only while it is 0, so only
     * the first MQTT_CONNECTED after a tap triggers that event.
     */
    var connectTimes = 0
    /**
     * Set to true by an item tap and back to false only by toAddGateway; while true,
     * getGatewayEvent ignores every GatewayEvent, including the GatewayChange that getStompEvent
     * posts.
     */
    var changeGatewaySelf = false

    // Shows at most three gateways per row, then refreshes the list
    val handler = Handler(Looper.getMainLooper()) {
        if (gatewayList.isNotEmpty()) {
            var size = gatewayList.size
            // For example, 2 gateways give a 2-column grid, while 5 gateways give 3 columns and
            // two rows; an empty list keeps whatever layout manager is already set.
            if (size < 3) {
                binding.rcv.layoutManager =
                    GridLayoutManager(this, size)
            } else {
                binding.rcv.layoutManager =
                    GridLayoutManager(this, 3)
            }
        }
        // The Handler is bound to the main looper, so this refresh always runs on the UI thread.
        adapter.setList(gatewayList)
        true
    }

    override fun initRootView() {
        super.initRootView()
        binding = ActivityGatewaysBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        initProgressBar()
        showProgress()
        getCloudGateways()
    }


    private fun getCloudGateways() {
        DataStoreUtils.getString("token", "")
        gatewayService.getGateways()
            .observe(this) { mGatewayResponse: ApiResponse<DeviceListResponse> ->
                dismissProgress()
                // Only code "10001" is handled as success; any other code is passed to
                // ToastUtil.showStateCode and the list is left as it was.
                if (mGatewayResponse.code == "10001") {
                    binding.headView.rightIv.isEnabled = true
                    val gatewaysBeans = mGatewayResponse.data?.list
                    // A null or empty list returns before clearing, so the previous gateways stay
                    // on screen and no handler message is sent.
                    if (gatewaysBeans.isNullOrEmpty()) {
                        return@observe
                    }
                    // Clearing first keeps repeated fetches, such as those from GatewayAdd or
                    // GatewayChange events, from duplicating entries.
                    gatewayList.clear()
                    for (gatewayBean: CloudDeviceResponse in gatewaysBeans) {
                        val bean = GatewayBean(
                            gatewayBean.friendlyName, gatewayBean.deviceId,
                            "", true, gatewayBean.accessRole ?: "", "",
                            true, "",
                            ArrayList(), 0
                        )
                        gatewayList.add(bean)
                        // Each gateway's topic is subscribed so that its version and name replies
                        // can arrive, later handled as GatewayVersion events and GwNameSetReply.
                        MyConfig.messageSend.subOneTopic(MyConfig.messageSend.subTopic(gatewayBean.deviceId))
                        MyConfig.messageSend.getGwVersion(gatewayBean.deviceId)
                    }
                    handler.sendEmptyMessage(0)
                } else {
                    ToastUtil.showStateCode(mGatewayResponse.code)
                }
            }
    }

    override fun initView() {
        super.initView()
        initToolbar(binding.headView.toolBar)
        binding.headView.title.setText(R.string.gateway)
        gone(binding.headView.done)
        visible(binding.headView.rightIv)
        binding.headView.rightIv.setImageResource(R.mipmap.add)
        binding.headView.rightIv.setOnClickListener {
            toAddGateway()
        }
        // The adapter receives the current gateway id so it can mark the selected item; the click
        // handler updates currentSelectId when this changes.
        adapter = GatewaysAdapter(
            R.layout.item_gateway,
            gatewayList,
            MyConfig.current_gateway_id
        )
        // With no item animator, notifyItemChanged and notifyDataSetChanged redraw rows without
        // change animations.
        binding.rcv.itemAnimator = null
        binding.rcv.adapter = adapter
        adapter.setOnItemClickListener { adapter1, view, position ->
            connectTimes = 0
            changeGatewaySelf = true
            val gatewayBean: GatewayBean = gatewayList[position]
            MyConfig.current_gateway_id = gatewayBean.deviceID
            MyConfig.currentGatewayBean = gatewayBean
            MyConfig.currentRole = gatewayBean.accessRole
            // runBlocking holds the main thread until the chosen gateway id is written under
            // "last_gateway_id", before any reconnect starts.
            runBlocking {
                DataStoreUtils.putString(
                    "last_gateway_id",
                    gatewayBean.deviceID
                )
            }
            adapter.currentSelectId = MyConfig.current_gateway_id
            adapter.notifyDataSetChanged()
            // If the service exists and reports either connection state, topics are switched to
            // the new gateway and a connected event is posted without restarting the service.
            // Otherwise the connection is torn down and rebuilt.
            if (MyApplication.application.myMqttService != null
                && MyApplication.application.myMqttService!!.isConnected()
                || MyApplication.application.myMqttService != null
                && MyApplication.application.myMqttService!!.isConnect
            ) {
                // Unsubscribing happens while gatewayId still names the old gateway; only then is
                // the id switched and the topics subscribed again for the new one.
                MqttTopicUtils.unSubAll()
                MqttTopicUtils.subGwIds.clear()
                MqttTopicUtils.gatewayId = gatewayBean.deviceID
                MqttTopicUtils.subAll()
                // This posted event lets MQTT_CONNECTED subscribers, such as getStompEvent, run as
                // if a new connection had just succeeded, even though the service kept running.
                EventBus.getDefault()
                    .post(MqttConnectEvent(MqttConnectEvent.MQTT_CONNECTED))
            } else {
                ToastUtil.dismissToast()
                MqttTopicUtils.unSubAll()
                MyApplication.application.stopMqttConnect()
                MqttTopicUtils.gatewayId = gatewayBean.deviceID
                connectDialog = ConnectDialog(
                    this,
                    false,
                    gatewayBean.name ?: gatewayBean.deviceID
                )
                showConnectDialog()
                connectDialog?.setListener(object : ConnectDialog.ConnectListener {
                    override fun cancel() {
                        // Cancelling the dialog stops the pending connection attempt.
                        MyApplication.application.stopMqttConnect()
                    }
                })
                // Connection results come back as MqttConnectEvent and are handled in
                // getStompEvent, which dismisses the dialog.
                getWebToken()
            }
        }
    }

    private fun toAddGateway() {
        // The ids of the gateways already listed are handed to AddGatewayActivity under the
        // "gatewayIds" extra.
        val gatewayIds = ArrayList<String>()
        for (gateway in gatewayList) {
            gatewayIds.add(gateway.deviceID)
        }
        val intent = Intent(this, AddGatewayActivity::class.java)
        intent.putStringArrayListExtra("gatewayIds",gatewayIds)
        // Clearing the flag lets getGatewayEvent handle the GatewayAdd event that can follow
        // adding a gateway.
        changeGatewaySelf = false
        startActivity(intent)
    }

    override fun doLostConnect(tips: Int) {
    }

    /**
     * If the dialog is already showing, it is dismissed and shown again, so the call always ends
     * with the dialog visible.
     */
    private fun showConnectDialog() {
        if (connectDialog != null) {
            if (connectDialog!!.isShowing) {
                connectDialog!!.dismiss()
            }
            if (!connectDialog!!.isShowing) {
                connectDialog!!.show()
            }
        }
    }

    private fun dismissDialog() {
        if (connectDialog != null) {
            if (connectDialog!!.isShowing) {
                connectDialog!!.dismiss()
            }
        }
    }

    private fun getWebToken() {
        // The running connection is stopped before MqttConfig is rebuilt from the stored endpoint,
        // username, password and client id, and the service is then started with that config.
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

    @Subscribe
    fun getStompEvent(event: MqttConnectEvent) {
        if (event.msg == MqttConnectEvent.MQTT_CONNECTED) {
            dismissDialog()
            ToastUtil.dismissToast()
            ToastUtil.showToast(R.string.connect_success)
            MyConfig.isConnect = true
            // connectTimes stops later MQTT_CONNECTED events from posting GatewayChange again
            // until the next item tap resets it.
            if (connectTimes == 0) {
                EventBus.getDefault()
                    .post(
                        GatewayEvent(
                            deviceId = MyConfig.current_gateway_id,
                            connectSuccess = true,
                            msg = "GatewayChange"
                        )
                    )
                connectTimes++
            }
        } else if (event.msg == MqttConnectEvent.MQTT_CONNECT_FAIL) {
            dismissDialog()
            ToastUtil.dismissToast()
            ToastUtil.showToast(R.string.connect_failed)
            EventBus.getDefault()
                .post(
                    GatewayEvent(
                        connectSuccess = false,
                        msg = "GatewayChange"
                    )
                )
        }
    }

    @Subscribe
    fun getGatewayEvent(event: GatewayEvent) {
        // After the user taps a gateway, every GatewayEvent is dropped here, including the
        // GatewayChange posted above.
        if (changeGatewaySelf) {
            return
        }
        when (event.msg) {
            "GatewayAdd" -> {
                // A newly added gateway is picked up by fetching the whole list again.
                getCloudGateways()
            }
            "GatewayVersion" -> {
                val gwVersionResponse = event.gwVersionResponse
                val name = gwVersionResponse?.data?.name
                if (name != null) {
                    // Names are matched by deviceID. notifyItemChanged is sent through
                    // lifecycleScope on the Main dispatcher because EventBus can deliver the event
                    // on the thread that posted it.
                    for (index in gatewayList.indices) {
                        val gateway = gatewayList[index]
                        if (gateway.deviceID == event.gwVersionResponse?.deviceID) {
                            gateway.name = name
                            lifecycleScope.launch(Dispatchers.Main) {
                                adapter.notifyItemChanged(index)
                            }
                        }
                    }
                }
            }
            "GatewayChange" -> {
                // The adapter's selection is updated before the list is fetched again, so the
                // refreshed rows mark the new current gateway.
                adapter.currentSelectId = MyConfig.current_gateway_id
                getCloudGateways()
            }
        }
    }

    @Subscribe
    fun getGwNameEvent(event: GwNameSetReply) {
        // A name-set reply updates the matching gateway's name in place and refreshes only that
        // row on the main thread.
        for (index in gatewayList.indices) {
            val gateway = gatewayList[index]
            if (gateway.deviceID == event.deviceID) {
                gateway.name = event.name
                lifecycleScope.launch(Dispatchers.Main) {
                    adapter.notifyItemChanged(index)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing pending messages keeps the handler from touching the adapter or views after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        for (gateway in gatewayList) {
            // The current gateway's topic stays subscribed, because the app keeps using it after
            // this screen closes.
            if (gateway.deviceID != MyConfig.current_gateway_id) {
                MyConfig.messageSend.unSubOneTopic(MyConfig.messageSend.subTopic(gateway.deviceID))
            }
        }
    }


    /**
     * The service is created on its first use, which is the first getCloudGateways call.
     */
    val gatewayService: GatewayService by lazy {
        MeribeeServiceCreator.create(GatewayService::class.java)
    }

}
