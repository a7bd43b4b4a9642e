/*
 * Runs the cloud start as a chain of steps. load checks the stored token, getMqttAuth runs only
 * when no endpoint is stored, and getGateways picks a gateway. connect then points MyConfig and
 * MqttTopicUtils at that gateway and restarts the MQTT service. After that the screen waits for
 * events: MQTT_CONNECTED opens RootActivity once, guarded by start. A connect failure, a failed
 * request or an empty gateway list shows the retry and logout row, which load hides again. A
 * GatewayAdd event runs the whole chain again.
 */
package com.lorralix.meribee.loginview

import android.content.Intent

import com.lorralix.meribee.MyApplication
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.GatewayBean
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.databinding.ActivityLoadBinding
import com.lorralix.meribee.event.GatewayEvent
import com.lorralix.meribee.event.MqttConnectEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.net.GatewayService
import com.lorralix.meribee.net.MeribeeServiceCreator
import com.lorralix.meribee.net.ServiceCreator
import com.lorralix.meribee.net.UserService
import com.lorralix.meribee.net.apiRequest.MqttAuthRequest
import com.lorralix.meribee.net.apiResponse.CloudDeviceResponse
import com.lorralix.meribee.rootview.RootActivity
import com.lorralix.meribee.rootview.meview.AddGatewayActivity
import com.lorralix.meribee.utils.DataStoreUtils
import com.lorralix.meribee.utils.MqttTopicUtils
import com.lorralix.meribee.utils.ToastUtil
import com.lorralix.meribee.visible
import com.lorralix.mqttpart.MqttConfig

import kotlinx.coroutines.runBlocking

import org.greenrobot.eventbus.Subscribe

/**
 * Cloud start: with the stored token, fetches the MQTT credentials if none are stored, picks the
 * last used gateway (else the first one), connects MQTT to the cloud and opens RootActivity.
 * On failure it shows try again / log out.
 */
class LoadingActivity : BaseLoginActivity() {
    lateinit var binding: ActivityLoadBinding

    // Makes a repeated MQTT_CONNECTED open RootActivity only once.
    var start = false

    override fun initRootView() {
        super.initRootView()
        binding = ActivityLoadBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        super.initView()
        binding.tryAgain.setOnClickListener {
            load()
        }
        binding.logout.setOnClickListener {
            doLogout()
        }
        // The first attempt starts as soon as the views exist; tryAgain repeats the same path.
        load()
    }

    private fun load() {
        // Reset so a new attempt after a failed one can still open RootActivity.
        start = false
        binding.linear.gone()
        binding.textView.setText(R.string.connecting)
        val token = DataStoreUtils.getString("token", "")
        // Without a token there is nothing to sign in with, so the user goes back to the sign-in
        // choice.
        if (token.isEmpty()) {
            toLoginPre()
            return
        }
        // Set before any request, because ServiceCreator's interceptor reads it to add the Bearer
        // header.
        MyConfig.currentToken = token
        // The four MQTT credentials are fetched once and then read from DataStore on every later
        // start; an empty endpoint counts as none stored.
        if (DataStoreUtils.getString("AppMqttEndpoint").isEmpty()) {
            getMqttAuth()
        } else {
            getGateways()
        }
    }

    private fun getMqttAuth() {
        ServiceCreator.create(UserService::class.java)
            .getMqttAuth(MqttAuthRequest(DataStoreUtils.getString("App_UUID")))
            .observe(this) {
                // Success needs both code 10001 and a body. Any other code, including the
                // adapter's own -1 or -3, shows the failure row.
                if (it.code == "10001" && it.data != null) {
                    val mqttAuth = it.data.mqttAuth
                    // Blocks until all four values are written, so connect can read them back
                    // right after getGateways answers.
                    runBlocking {
                        DataStoreUtils.putString("AppMqttEndpoint", mqttAuth.endpoint)
                        DataStoreUtils.putString("AppMqttUsername", mqttAuth.username)
                        DataStoreUtils.putString("AppMqttPassword", mqttAuth.password)
                        DataStoreUtils.putString("AppMqttClientID", mqttAuth.clientId)
                    }
                    getGateways()
                } else {
                    ToastUtil.showStateCode(it.code)
                    showFail()
                }
            }
    }

    private fun getGateways() {
        MeribeeServiceCreator.create(GatewayService::class.java).getGateways()
            .observe(this) {
                // Any code other than 10001, including the adapter's -1 for a request that never
                // went through, stops here with the failure row.
                if (it.code != "10001") {
                    ToastUtil.showStateCode(it.code)
                    showFail()
                    return@observe
                }
                val gateways = it.data?.list
                if (gateways.isNullOrEmpty()) {
                    // No gateway on this account yet: add one, then load again on GatewayAdd.
                    showFail()
                    startActivity(Intent(this, AddGatewayActivity::class.java))
                    return@observe
                }
                // Prefers the gateway used last. When its id is not in the list, or none was
                // stored, the first gateway is taken. For example, stored id B with list [A, B]
                // picks B, while stored C picks A.
                val lastId = DataStoreUtils.getString("last_gateway_id")
                connect(gateways.find { gw -> gw.deviceId == lastId } ?: gateways[0])
            }
    }

    private fun connect(gateway: CloudDeviceResponse) {
        // The cloud list gives only the name, id and role, so the other fields are filled with
        // empty strings, an empty list and 0; a missing accessRole becomes an empty string.
        val gatewayBean = GatewayBean(
            gateway.friendlyName, gateway.deviceId,
            "", true, gateway.accessRole ?: "", "",
            true, "",
            ArrayList(), 0
        )
        // Marks the session as cloud rather than local and makes this gateway the current one for
        // the screens that follow.
        MyConfig.isLocal = false
        MyConfig.current_gateway_id = gatewayBean.deviceID
        MyConfig.currentGatewayBean = gatewayBean
        MyConfig.currentRole = gatewayBean.accessRole
        runBlocking {
            // Remembered so the next start picks this gateway again.
            DataStoreUtils.putString("last_gateway_id", gatewayBean.deviceID)
        }
        MqttTopicUtils.gatewayId = gatewayBean.deviceID
        MqttTopicUtils.userId = DataStoreUtils.getString("user_id")
        // Drops sub-gateway ids left from an earlier gateway before MqttTopicUtils becomes the
        // message sender.
        MqttTopicUtils.subGwIds.clear()
        MyConfig.messageSend = MqttTopicUtils

        // Any running connection is stopped first, so the service starts again with the
        // credentials just stored.
        MyApplication.application.stopMqttConnect()
        MqttConfig.initMqttConfig(
            DataStoreUtils.getString("AppMqttEndpoint"),
            DataStoreUtils.getString("AppMqttUsername"),
            DataStoreUtils.getString("AppMqttPassword"),
            DataStoreUtils.getString("AppMqttClientID"),
            false
        )
        // The result arrives later as a MqttConnectEvent handled by getMqttConnect.
        MyApplication.application.startMqttService()
    }

    @Subscribe
    fun getMqttConnect(event: MqttConnectEvent) {
        if (event.msg == MqttConnectEvent.MQTT_CONNECTED) {
            // Ignores a repeated MQTT_CONNECTED, so RootActivity opens once per load.
            if (start) return
            start = true
            startActivity(Intent(this, RootActivity::class.java))
            finish()
        } else if (event.msg == MqttConnectEvent.MQTT_CONNECT_FAIL) {
            // A failure reported after start was set is ignored here.
            if (start) return
            // Stops the service so that tryAgain begins a fresh connection.
            MyApplication.application.stopMqttConnect()
            // The event may be posted off the main thread, so the views are changed through
            // runOnUiThread.
            runOnUiThread {
                ToastUtil.showToast(R.string.connect_failed)
                showFail()
            }
        }
    }

    @Subscribe
    fun getGatewayEvent(event: GatewayEvent) {
        if (event.msg == GatewayEvent.GatewayAdd) {
            // Runs the whole chain again, so getGateways now finds the newly added gateway.
            runOnUiThread { load() }
        }
    }

    private fun showFail() {
        binding.textView.setText(R.string.connect_failed)
        binding.linear.visible()
    }

    private fun doLogout() {
        MyApplication.application.stopMqttConnect()
        // Cleared with blocking writes so the next start finds no token and goes straight to the
        // sign-in choice. Unlike the account page's logout, last_gateway_id is kept.
        DataStoreUtils.putStringBlock("token", "")
        DataStoreUtils.putStringBlock("refresh_token", "")
        MyConfig.currentToken = ""
        toLoginPre()
    }

    private fun toLoginPre() {
        val intent = Intent(this, LoginPreActivity::class.java)
        // Clears the task, so Back cannot return to this screen or to any earlier one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    // The base version restarts this screen while no gateway is chosen.
    override fun doOnResume() {
    }
}
