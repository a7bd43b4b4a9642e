/*
 * Finds gateways on the local network over UDP, lists them in a grid, and binds and registers the
 * one the user taps. Scan replies are filtered into the shared gatewayList, and message 0 to the
 * main-looper handler refreshes the adapter and the column count. A tap stores gatewayBean, clears
 * cancel, starts the UDP bind and sends message 1, which shows a connect dialog for that gateway.
 * A bind code of 200 leads to cloud registration, whose success posts a GatewayEvent and finishes
 * the activity. Other codes close the dialog and show a failure dialog, and leaving the screen
 * closes UdpClient.
 */
package com.lorralix.meribee.rootview.meview

import android.graphics.Color
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.lorralix.commonpart.dialogFragments.OneContentChooseDialog
import com.lorralix.commonpart.utils.LogUtils
import com.lorralix.meribee.BaseToolBarActivity
import com.lorralix.meribee.MyApplication
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.BindResponse
import com.lorralix.meribee.bean.GatewayBean
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.databinding.ActivityBindGatewayBinding
import com.lorralix.meribee.dialogs.ConnectDialog
import com.lorralix.meribee.dialogs.ConnectTimeDialog
import com.lorralix.meribee.event.GatewayEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.loginview.LanAdapter
import com.lorralix.meribee.net.GatewayService
import com.lorralix.meribee.net.MeribeeServiceCreator
import com.lorralix.meribee.net.apiRequest.DeviceDetail
import com.lorralix.meribee.udp.UdpClient
import com.lorralix.meribee.utils.ToastUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class AddGatewayActivity : BaseToolBarActivity() {
    companion object {

        /**
         * This list lives in the companion, so every instance of this activity shares it. It is
         * cleared whenever a new scan starts, and the adapter is built on this same list.
         */
        val gatewayList = arrayListOf<GatewayBean>()
    }

    lateinit var binding: ActivityBindGatewayBinding
    var gatewayBean: GatewayBean? = null
    val deviceService by lazy {
        MeribeeServiceCreator.create(GatewayService::class.java)
    }
    /**
     * Set when the user cancels the connect dialog, so bind results that arrive afterwards are
     * ignored. It is reset to false on each item click.
     */
    var cancel = false
    var connectDialog: ConnectDialog? = null
    lateinit var lanAdapter: LanAdapter
    /**
     * Device IDs already added to gatewayList during the current scan, used to drop repeated scan
     * replies.
     */
    val gatewayIds = arrayListOf<String>()
    override fun doLostConnect(num: Int) {}

    var isAdd = true
    var connectTimes = 0

    override fun initRootView() {
        super.initRootView()
        binding = ActivityBindGatewayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        MyConfig.isLocal = false
    }

    override fun initData() {
        super.initData()
        // A missing extra is treated as an empty exclusion list, so every gateway that is found is
        // shown.
        getLocalGateway(intent.getStringArrayListExtra("gatewayIds") ?: arrayListOf())
    }

    private fun getLocalGateway(list: ArrayList<String>) {
        gatewayIds.clear()
        gatewayList.clear()
        UdpClient.scanGateway(object : UdpClient.ScanGatewayListener {
            override fun getGateway(gatewayBean: GatewayBean) {
                // A gateway is kept only if it has not been seen in this scan and is not in the
                // list passed in. For example, with list holding A, the replies A, B, B add only
                // B, once.
                if (!gatewayIds.contains(gatewayBean.deviceID) && !list.contains(gatewayBean.deviceID)) {
                    gatewayBean.accessRole = "owner"
                    gatewayIds.add(gatewayBean.deviceID)
                    gatewayList.add(gatewayBean)
                    // The list is changed here, but the view is refreshed through the main-looper
                    // handler, so the UI update runs on the main thread.
                    handler.sendEmptyMessage(0)
                }
            }
        })

    }

    override fun initView() {
        super.initView()
        initToolbar(binding.headView.toolBar, R.mipmap.close)
        binding.headView.title.setText(R.string.add_gateway)
        binding.headView.done.gone()
        binding.headView.cl.setBackgroundColor(Color.TRANSPARENT)
        lanAdapter = LanAdapter(R.layout.item_gateway, gatewayList, isAdd)
        binding.rcv.adapter = lanAdapter
        lanAdapter.setOnItemClickListener { adapter, view, position ->
            gatewayBean = gatewayList[position]
            cancel = false
            click(position)
            handler.sendEmptyMessage(1)
        }
    }

    private fun click(position: Int) {
        val gateway = gatewayList[position]
        // Each click replaces the single listener on UdpClient, so any later bind result is
        // handled against the gateway captured from the latest tap.
        UdpClient.bindListener = (object : UdpClient.BindListener {
            override fun bindResult(bindResponse: BindResponse) {
                if (cancel) return
                if (bindResponse.code == 200) {
                    registerGwInCloud(gateway.deviceID, gateway.name)
                } else if (bindResponse.code == 6620) {
                    dismissDialog()
                    showBind()
                } else {
                    dismissDialog()
                    showBindOther()
                }
            }
        })
        UdpClient.bindCloudGateway(gateway)
    }

    fun showBind() {
        val tip = getString(R.string.bind_tip)
        val dialog = OneContentChooseDialog(
            resources.getString(R.string.add_failed),
            tip,
            resources.getString(R.string.ok),
            getColor(R.color.orange)
        )
        dialog.show(supportFragmentManager, "")
    }

    fun showBindOther() {
        val tip = getString(R.string.bind_other_tip)
        val dialog = OneContentChooseDialog(
            resources.getString(R.string.add_failed),
            tip,
            resources.getString(R.string.ok),
            getColor(R.color.orange)
        )
        dialog.show(supportFragmentManager, "")
    }

    private fun registerGwInCloud(gatewayId: String, name: String?) {
        // This runs on the main dispatcher because the LiveData observe call must be made on the
        // main thread, with this activity as the lifecycle owner.
        GlobalScope.launch(Dispatchers.Main) {
            LogUtils.print(Thread.currentThread().name + " ??")
            val deviceDetail = DeviceDetail(
                deviceId = gatewayId,
                friendlyName = name ?: gatewayId
            )
            deviceService.registerGateway(deviceDetail).observe(this@AddGatewayActivity, Observer {
                // Only the code "10001" counts as success. Any other code closes the dialog and
                // shows a toast for that code.
                if (it.code == "10001") {
                    doRegisterSuccess()
                } else {
                    dismissDialog()
                    ToastUtil.showStateCode(code = it.code)
                }
            })
        }
    }

    private fun doRegisterSuccess() {
        EventBus.getDefault().post(GatewayEvent(msg = "GatewayAdd"))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissDialog()
        // Drops pending handler messages so that no queued refresh or dialog touches the activity
        // after it is destroyed.
        handler.removeCallbacksAndMessages(null)
        UdpClient.close()
    }

    private fun showConnectDialog() {
        // A dialog that is already showing is dismissed and shown again. Nothing happens while
        // connectDialog is null.
        connectDialog?.let {
            if (it.isShowing)
                it.dismiss()
            if (!it.isShowing)
                it.show()
        }
    }

    val handler = Handler(Looper.getMainLooper(), Handler.Callback {
        when (it.what) {
            0 -> {
                if (gatewayList.isNotEmpty()) {
                    val size = gatewayList.size
                    // The column count matches the number of gateways, up to three: 2 gateways
                    // give 2 columns, and 5 give 3.
                    if (size < 3) {
                        binding.rcv.layoutManager = GridLayoutManager(this, size)
                    } else {
                        binding.rcv.layoutManager = GridLayoutManager(this, 3)
                    }
                }
                lanAdapter.setList(gatewayList)
            }
            1 -> {
                // A new ConnectTimeDialog is built for each tap and replaces the previous
                // reference. It is given the gateway name, or the device ID when the name is null.
                connectDialog = ConnectTimeDialog(
                    this@AddGatewayActivity,
                    true,
                    gatewayBean!!.name ?: gatewayBean!!.deviceID
                )
                showConnectDialog()
                connectDialog?.setListener(object : ConnectDialog.ConnectListener {
                    override fun cancel() {
                        cancel = true
                        // Cancelling sets the flag and stops the MQTT connection through the
                        // application object.
                        MyApplication.application.stopMqttConnect()
                    }
                })
            }

            2 -> {
                dismissDialog()
            }
        }
        // Returning true tells Handler that the message was handled.
        true
    })

    private fun dismissDialog() {
        connectDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    override fun onNavigationOnClick() {
        super.onNavigationOnClick()
        UdpClient.close()
    }
    override fun onBackPressed() {
        super.onBackPressed()
        UdpClient.close()
    }
}
