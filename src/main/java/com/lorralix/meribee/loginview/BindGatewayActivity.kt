/*
 * Finds gateways on the local network over UDP, shows each newly found one in a grid, and on a tap
 * connects to that gateway's MQTT broker. If a username and password are already stored under the
 * gateway's device ID, they are used directly. Otherwise a UDP bind request is sent, and the
 * returned credentials are RSA-decrypted, stored and then used. The outcome comes back as an
 * EventBus MqttConnectEvent: success opens RootActivity and finishes this screen, and failure
 * shows a dialog. The flags start and cancel, shared between click and getMqttConnect, stop a
 * second navigation and make events after a user cancel be ignored.
 */
package com.lorralix.meribee.loginview

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.GridLayoutManager
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.commonpart.utils.LogUtils
import com.lorralix.meribee.MyApplication
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.BindResponse
import com.lorralix.meribee.bean.GatewayBean
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.databinding.ActivityBindGatewayBinding
import com.lorralix.meribee.dialogs.ChooseDialog2
import com.lorralix.meribee.dialogs.ConnectDialog
import com.lorralix.meribee.dialogs.ConnectTimeDialog
import com.lorralix.meribee.dialogs.ExcuteDialog
import com.lorralix.meribee.event.MqttConnectEvent
import com.lorralix.meribee.rootview.RootActivity
import com.lorralix.meribee.udp.UdpClient
import com.lorralix.meribee.utils.DataStoreUtils
import com.lorralix.meribee.utils.MqttTopicUtils
import com.lorralix.meribee.utils.RSAEncrypt
import com.lorralix.meribee.gone
import com.lorralix.meribee.visible
import com.lorralix.mqttpart.MqttConfig
import com.lorralix.commonpart.dialogFragments.OneChooseDialog
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.Subscribe

class BindGatewayActivity : BaseLoginActivity() {
    lateinit var binding : ActivityBindGatewayBinding
    // RSA private key used to decrypt the gateway credentials returned by the bind response
    val key = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQDRoTYjslGlCK+Zkel95gVxhoHRdtrU9GFKir2feuj4BsOQuDnULokrvEMQdWWm6HwAe5ghHsT93EEjkt7GgGl4i60tyCZvI50aHSRuqdKI2UPux7oSoEetoL81lve+cdjpiGtj6OGayV/3qvB7b4cmJa52kFTyDYbLrRUILd3Y1idMkgDYmcfZFVJbi4S13LqaBoLZK0/pYs5J1fpb35YPZj2Oe+d9b5o/cD+tojVGvqWmXiMUlf99+qvLFaRBWOqdP6u+KxoxA8obLCLrK71wT/mxs4DbBPWTGUR5hD5FTS0qwkyvd1ZRB7Nhm862N7qm7vXa6YDtSP661d/VNjvQNgJNAMSWbkEGBetQAEn5KAB2wmJdAgrTLHa5rM+CsDxmBMR0lm9zQm3zvTLcHOgV0umtKxLbvqVA+N/OKh7pUxebg+Y70oo9CEESTYmKO5f+jXlReXSSRzNZ1sPr52RDBXutNRNEM9vhQuPdKiTDoE50DeEW+xrsi3yNEi/F76EMcMh3QTNJBIbXfvqX5TUSIuQQWKjn5fBX7fGmnSk0jNk8iMOSfYCg6YfY356EUmC0cXphUdp6HeMVVerXzgWBOYAhB9TRtx1F9QLf5xbjDYI9IS8XLRVX6nkg3pxSFGjQaIdFWAxOTCALQvP0xXzpRZ8MK5f8lVSNiakxNCrEq6gLm+nHijHk6XIDkZPwqn0IhiXlqjT4P58ctGTa7DOFclmkGD5/A+791nZsf1+jxlaJMRopZKUAk4vCG40HpnaX02v8/lSRUtnpQDFc06Q3dAjjI0fm6gvY6IVDjO5du51QyD2B/CHLZcZ55nk3u3UcQX/jL4x2Ix8TMYRNx5VEmGmiYgzQ0/OjRZ48sDZPySFvKZAoGmMJPCXiUtHrFgt0uVq9VOx32gnEIgaB+QuUIeewmApggSfjpTAhnV5nTNAT2Oo6jw9ELmHWyi3PsYSapghFZS1HN6PyCH2cKNMtc/OUoGBQqjRQe4w9/k30Ll+cB+Hi3KVgXulJOISzxas5pcGiu4OBpw08id/qrti+AdOIqB7LxCwFTYqCaLPpnQfv4/O8FhAK3f1wmdOpEzWJo5bN2FotlD1pkaQ4FZsV3TaxAUSIvb4Ma93CiefTVDCSD/7jjyHpS1bOrGMBqJWu1DDh287nKDgBNRURf6675AK5thU9pgnmb2HD5tgotjgDFbqKgqa1GaLNE/2YdHjEzLCDDhLKEAS0WSgKZgkxGXiihMPalQCWGa0qlivcoD4bdSu/cz1psVq2aTBvoACEKPg/WJDrCAz+H7cpUZBncWsoXaiVNJcS+JdZ16GHmXaPqM+1suMUbd3Ei4LqFQ7QE8GMFzmeSvyKp/ytMLToc/TAtNzcPQ8mq7KlYGiATixYZi0uJD4VrNRTdFFaSe9txoxAiOphTH3RDcqk+sz/1D6HtC6uJ9WbigmYU49gUo216ysTi7L1x/nxtBaWmrlzkxstyVllQyu3bY1aLHyW7oXxHwGF7nJMjP77jonBiYN3EYR7dkzc8VK8l1+hxEilvFyV+7F6ygO7T5UGoQU7Gbjd1IPpn9m4lIL="


    lateinit var lanAdapter : LanAdapter


    /**
     * Holds the device IDs already shown, in the same order as gatewayList, so repeated scan
     * replies are dropped; the hidden clear dialog also walks this list.
     */
    val gatewayIds = arrayListOf<String>()
    val gatewayList = arrayListOf<GatewayBean>()
    /**
     * Each empty message redraws the grid with as many columns as gateways, capped at three: two
     * gateways give two columns, five give three.
     */
    val handler = Handler(Looper.getMainLooper()){
        if (gatewayList.isNotEmpty()){
            val count = gatewayList.size
            if (count < 3){
                binding.rcv.layoutManager = GridLayoutManager(this,count)
            }else{
                binding.rcv.layoutManager = GridLayoutManager(this,3)
            }

        }
        // The adapter was built on this same list, and it is refreshed even when the list is
        // empty; returning true marks the message as handled.
        lanAdapter.setList(gatewayList)

        true
    }
    override fun initRootView() {
        super.initRootView()
        binding = ActivityBindGatewayBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Starts each visit from empty lists and a stopped MQTT session; a failure while stopping is
     * only logged, so the scan still starts.
     */
    override fun initData() {
        super.initData()
        gatewayIds.clear()
        gatewayList.clear()
        try {
            MyApplication.application.stopMqttConnect()
        }catch (e :Exception){
            LogUtils.logE("resetToken error 33")
            e.printStackTrace()
        }
        UdpClient.scanGateway(object : UdpClient.ScanGatewayListener{
            override fun getGateway(gatewayBean: GatewayBean) {
                // Only the first reply per deviceID adds an entry and triggers one grid refresh.
                if (!gatewayIds.contains(gatewayBean.deviceID)){
                    gatewayIds.add(gatewayBean.deviceID)
                    gatewayList.add(gatewayBean)
                    handler.sendEmptyMessage(0)
                }

            }

        })


    }




    override fun onPause() {
        super.onPause()
        println("onPause")
    }


    /**
     * Stopping MQTT again here drops any connection left over from an earlier attempt whenever
     * this screen becomes visible.
     */
    override fun onStart() {
        super.onStart()
        MyApplication.application.stopMqttConnect()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        println("onDetachedFromWindow")
    }

    override fun onResume() {
        super.onResume()
        println("onResume")
    }

    override fun initView() {
        super.initView()
        val toolBar = binding.headView.toolBar
        initToolbar(toolBar,R.mipmap.close)
        binding.headView.title.setText(R.string.local_gateway_login)
        binding.headView.done.gone()
        // Color.alpha(0) yields 0, which as a color int is fully transparent.
        binding.headView.cl.setBackgroundColor(Color.alpha(0))
        binding.headView.rightIv.visible()
        binding.headView.rightIv.setImageResource(R.mipmap.invasibleview)
        binding.headView.rightIv.setOnClickListener {
            doShowClear()
        }
        lanAdapter = LanAdapter(R.layout.item_gateway,gatewayList)
        binding.rcv.adapter = lanAdapter
        // cancel is cleared after click has set up the new attempt, so events for this connection
        // are handled again even if an earlier attempt was cancelled.
        lanAdapter.setOnItemClickListener { adapter, view, position ->
            click(position)
            cancel = false
        }
    }

    /**
     * Start of the current ten-second tap window and the number of taps inside it, used by
     * doShowClear.
     */
    var startTime :Long = 0
    var clickTimes = 0

    // Ten taps within ten seconds offer to clear the stored gateway credentials
    private fun doShowClear() {
        // A tap more than 10000 ms after the window start opens a new window with a count of 1;
        // otherwise the count grows. For example, ten taps between 0 s and 9 s reach 10, while a
        // tap at 11 s restarts at 1.
        val currentTime = System.currentTimeMillis()
        if(currentTime - startTime > 10000){
            clickTimes = 1
            startTime = currentTime
        } else {
            clickTimes ++
        }
        println("doShowClear $clickTimes")
        // Only the tenth tap opens the dialog. Both counters then return to 0, so the next tap
        // falls outside the window and counts as 1.
        if (clickTimes == 10){
            if (showClearDialog == null) {
                showClearDialog = ChooseDialog2(this, getString(R.string.delete_gw_name_pwd_tip), getString(R.string.delete), getString(R.string.cancel), getColor(R.color.deleteColor))
            }
            showClearDialog?.setListener(object :DialogClickListener(){
                override fun onOkClick() {
                    super.onOkClick()
                    // Only gateways found in this scan are blanked; empty values send the next tap
                    // on them down the bind path, because click needs both values to be non-empty.
                    gatewayIds.forEach { gwId ->
                        DataStoreUtils.putStringBlock("GatewayUsername_" + gwId,"")
                        DataStoreUtils.putStringBlock("GatewayPassword_" + gwId, "")

                    }
                    ExcuteDialog(this@BindGatewayActivity,this@BindGatewayActivity.getString(R.string.delete)).show()
                }
            })
            showClearDialog?.show()
            startTime = 0
            clickTimes = 0
        }

    }

    var showClearDialog: ChooseDialog2 ? = null
    var cancel = false
    /**
     * start is reset so a later MQTT_CONNECTED can navigate again, and any previous MQTT session
     * is stopped before the new attempt. A gateway whose isConnectNet is false is ignored.
     */
    private fun click(position: Int) {
            start = false
            MyApplication.application.stopMqttConnect()

            val gatewayBean= gatewayList[position]
            if (!gatewayBean.isConnectNet){
                return
            }

            val username = DataStoreUtils.getString("GatewayUsername_" + gatewayBean.deviceID)
            val password = DataStoreUtils.getString("GatewayPassword_" + gatewayBean.deviceID)
            currentId = gatewayBean.deviceID
            // Sub-gateway IDs are emptied before either path and are set again only when
            // credentials are in hand.
            MqttTopicUtils.subGwIds = arrayListOf()
            // A stored username and password choose ConnectDialog; otherwise ConnectTimeDialog is
            // shown. Both go into the same ConnectDialog-typed field, so one dismiss path covers
            // both.
            if (username.isNotEmpty() && password.isNotEmpty()){
                connectDialog = ConnectDialog(this, false,gatewayBean.name?:gatewayBean.deviceID)
            }else{
                connectDialog = ConnectTimeDialog(this, false,gatewayBean.name?:gatewayBean.deviceID)
            }
            showConnectDialog()
            // After a user cancel, the flag makes getMqttConnect ignore every later event until
            // the next tap, and the MQTT session is stopped.
            connectDialog?.setListener(object :ConnectDialog.ConnectListener{
                override fun cancel() {
                    cancel = true
                    MyApplication.application.stopMqttConnect()
                }

            })
            LogUtils.print("local - name=$username")
            // Stored-credentials path: the broker address and login are set, the MQTT service
            // starts, and the result arrives later through getMqttConnect.
            if (username.isNotEmpty() && password.isNotEmpty()){
                MqttConfig.IP = gatewayBean.ip
                MqttConfig.userName = username
                MqttConfig.password = password
                MqttConfig.initMqttConfig(gatewayBean.ip,username,password,"",true)
                MyApplication.application.startMqttService()
                gatewayBean?.let {  it ->
                    MqttTopicUtils.gatewayId = it.deviceID
                    MqttTopicUtils.subGwIds = it.subList
                    MyConfig.current_gateway_id = it.deviceID
                }

            }else{
                // The bind listener lives on the UdpClient object, so it is replaced before
                // bindGateway; the reply is then handled with this tap's gatewayBean.
                isFirstConnect = true
                UdpClient.bindListener = object : UdpClient.BindListener{
                    override fun bindResult(bindResponse : BindResponse) {
                        // A code other than 200 closes the connect dialog and shows the bind tip.
                        // Missing credentials, in contrast, return without closing the dialog.
                        if (bindResponse.code != 200){
                            bindFail()
                            return
                        }
                        if (bindResponse.username.isNullOrEmpty() || bindResponse.passwd.isNullOrEmpty()) return
                        try {
                            // Any exception from decrypting ends in bindFail. An empty decrypted
                            // value or an empty gateway IP returns silently with the dialog still
                            // open.
                            val nameStr = RSAEncrypt.decrypt(bindResponse.username, key)
                            val pwdStr = RSAEncrypt.decrypt(bindResponse.passwd, key)
                            if (nameStr.isEmpty() || pwdStr.isEmpty() || gatewayBean.ip.isEmpty()) return
                            MqttConfig.IP = gatewayBean.ip
                            MqttConfig.userName = nameStr
                            MqttConfig.password = pwdStr
                            MqttConfig.initMqttConfig(gatewayBean.ip,nameStr,pwdStr,"",true)
                            MyApplication.application.startMqttService()

                            gatewayBean?.let {  it ->
                                MqttTopicUtils.gatewayId = it.deviceID
                                MqttTopicUtils.subGwIds = it.subList
                                // runBlocking waits for both DataStore writes to finish, so the
                                // credentials are saved before the current gateway ID is set; the
                                // next tap on this gateway then takes the stored path.
                                runBlocking {
                                    DataStoreUtils.putString("GatewayUsername_" + it.deviceID , nameStr)
                                    DataStoreUtils.putString("GatewayPassword_" + it.deviceID, pwdStr)
                                }
                                MyConfig.current_gateway_id = it.deviceID
                            }
                        }catch (e : Exception){
                            bindFail()
                        }

                    }

                }

                UdpClient.bindGateway(gatewayBean)
            }

            // These are set on both paths right after the attempt starts, before any connection
            // result is known.
            MyConfig.currentGatewayBean = gatewayBean

            MyConfig.messageSend = MqttTopicUtils


    }

    private fun bindFail() {
        dismissConnectDialog()
        OneChooseDialog(getString(R.string.bind_other_tip),getString(R.string.ok),getColor(R.color.orange)).show(supportFragmentManager,"")
    }

    /**
     * A dialog already on screen is dismissed and then shown again; after the dismiss the second
     * check is true.
     */
    private fun showConnectDialog(){
        connectDialog?.let {
            if (it.isShowing){
                it.dismiss()
            }
            if (!it.isShowing){
                it.show()
            }
        }
    }

    private fun dismissConnectDialog(){
        connectDialog?.let {
            if (it.isShowing){
                it.dismiss()
            }
        }
    }
    var connectDialog: ConnectDialog? = null

    var start = false

    var isFirstConnect = false
    var currentId = ""

    /**
     * cancel mutes events after a user cancel. start lets only the first MQTT_CONNECTED close UDP,
     * set the local-owner flags and open RootActivity.
     */
    @Subscribe
    fun getMqttConnect(event: MqttConnectEvent){
        if (cancel) return
        val msg  = event.msg
        if (msg == MqttConnectEvent.MQTT_CONNECTED){
            if (start) return
            UdpClient.close()
            MyConfig.isLocal = true
            MyConfig.isGwConnect = true
            MyConfig.currentRole = "owner"
            startActivity(Intent(this,RootActivity::class.java))
            MyConfig.isConnect = true
            start = true
            finish()
            return
        }
        // Stops MQTT, closes the connect dialog and shows the failure dialog; other messages are
        // ignored.
        if (msg == MqttConnectEvent.MQTT_CONNECT_FAIL) {
            MyApplication.application.stopMqttConnect()

            dismissConnectDialog()

            showConnectFail()
        }
    }
    var localConnectFailDialog: com.lorralix.commonpart.dialogFragments.OneChooseDialog? = null

    /**
     * The dialog is created once and then reused; it is shown again only when it is not visible at
     * that moment.
     */
    fun showConnectFail() {
        if (localConnectFailDialog == null) {
            localConnectFailDialog = com.lorralix.commonpart.dialogFragments.OneChooseDialog(getString(R.string.local_connect_fail), getString(R.string.ok))
            localConnectFailDialog?.setListener(localConnectFailListener)
            localConnectFailDialog?.setOkBtnTextColor(getColor(R.color.orange))
            localConnectFailDialog?.let { dialogFragmentPresenter.show(it, "localConnectFailDialog") }
        } else {
            if (localConnectFailDialog?.isVisible == false) {
                localConnectFailDialog?.dismiss()
                dialogFragmentPresenter.show(localConnectFailDialog!!, "localConnectFailDialog")
            }
        }

    }

    /**
     * Pressing OK does nothing beyond the base behaviour.
     */
    var localConnectFailListener: DialogClickListener = object : DialogClickListener() {
        override fun onOkClick() {
            super.onOkClick()
        }
    }

    /**
     * Pending grid refreshes are removed so none run against the finished activity, and the UDP
     * client is closed.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissConnectDialog()
        handler.removeCallbacksAndMessages(null)
        UdpClient.close()

    }

    /**
     * Leaving by the toolbar button closes the UDP client as well.
     */
    override fun onNavigationOnClick() {
        super.onNavigationOnClick()
        UdpClient.close()
    }

    /**
     * Leaving by the back button closes the UDP client too.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        UdpClient.close()
    }

}
