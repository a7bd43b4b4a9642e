/*
 * Scans the local network over UdpClient for gateways that can become sub gateways of the current
 * gateway, shows them in a grid, and lets the user toggle which ones to add. Scan callbacks append
 * to gatewayList and post msg_rcv_update to a main-looper handler, which redraws the grid and
 * enables the add button. The adapter is built on gatewayList and gwSelects, so changes to those
 * lists show up when the handler redraws. Adding sends existing plus selected ids and arms a 10 s
 * timeout that a matching GwIntegrationEvent cancels.
 */
package com.lorralix.meribee.rootview.meview.intergrate

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.commonpart.dialogFragments.ResultContentDialog
import com.lorralix.meribee.BaseToolBarActivity
import com.lorralix.meribee.MyApplication
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.AddSubGwAdapter
import com.lorralix.meribee.bean.GatewayBean
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.databinding.ActivityGwAddSubBinding
import com.lorralix.meribee.dialogs.ThingsLoadingDialog
import com.lorralix.meribee.event.BackToHomeEvent
import com.lorralix.meribee.event.GwIntegrationEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.rootview.RootActivity
import com.lorralix.meribee.udp.UdpClient
import com.lorralix.meribee.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AddSubGwActivityNew : BaseToolBarActivity() {

    lateinit var binding: ActivityGwAddSubBinding

    lateinit var adapter: AddSubGwAdapter
    /**
     * Holds the device ids already in gatewayList, so repeated scan reports of one gateway add a
     * single entry.
     */
    val gatewayIds = ArrayList<String>()
    val gatewayList = ArrayList<GatewayBean>()
    /**
     * Device ids the user has selected, kept in the list handed to the adapter so items can draw
     * their selected state.
     */
    val gwSelects = ArrayList<String>()

    /**
     * Sub gateways the current gateway already has; they are hidden from the scan results and sent
     * again with each add.
     */
    val currentSubGwIds = ArrayList<String>()

    /**
     * Message id returned by setGwIntegrationInfo; an event must carry this id to count as the
     * reply to the add.
     */
    var addMsgId = ""


    /**
     * These codes work out to 0, 1, 3, 4, 5, 6 and 7, so each branch of the handler below matches
     * one code.
     */
    val msg_rcv_update = 0
    val msg_mqtt_connected = msg_rcv_update + 1
    val msg_mqtt_disconnect = msg_mqtt_connected + 2
    val msg_mqtt_fail = msg_mqtt_disconnect + 1
    val msg_mqtt_con_timeout = msg_mqtt_fail + 1
    val msg_add_sub_timeout = msg_mqtt_con_timeout + 1
    val msg_get_config_timeout = msg_add_sub_timeout + 1


    var thingsLoadingDialog: ThingsLoadingDialog? = null

    var doAdd = false

    /**
     * Because the handler uses the main looper, UI work posted by scan callbacks and delayed
     * timeouts runs on the main thread; returning true marks every message handled.
     */
    val handler = Handler(Looper.getMainLooper()) {

        when (it.what) {
            msg_rcv_update -> {

                // The column count follows the number of gateways up to three, so 2 gateways give
                // 2 columns and 5 gateways give 3.
                val gwSize = gatewayList.size
                if (gwSize < 3) {
                    binding.rcv.layoutManager = GridLayoutManager(this, gwSize)
                } else {
                    binding.rcv.layoutManager = GridLayoutManager(this, 3)
                }
                adapter.setList(gatewayList)
                binding.addSub.isEnabled = gwSelects.isNotEmpty()

                if (gatewayList.isNotEmpty()) {
                    binding.headView.rightIv.visible()
                } else {
                    binding.headView.rightIv.gone()
                }

            }

            // MQTT state messages are accepted but trigger no action here.
            msg_mqtt_connected, msg_mqtt_disconnect, msg_mqtt_fail -> {

            }

            msg_mqtt_con_timeout -> {
                ResultContentDialog(
                    R.mipmap.failed, getString(R.string.local_connect_fail),
                    getString(R.string.ok), getColor(R.color.orange)
                ).show(supportFragmentManager, "")
            }

            msg_get_config_timeout -> {
                ResultContentDialog(
                    R.mipmap.failed, getString(R.string.get_config_fail),
                    getString(R.string.ok), getColor(R.color.orange)
                ).show(supportFragmentManager, "")
            }

            // Fires when no matching GwIntegrationEvent arrives within 10000 ms of doAdd.
            msg_add_sub_timeout -> {
                dismissAddingDialog()
                doAdd = false
                ResultContentDialog(
                    R.mipmap.failed, getString(R.string.add_subgw_fail),
                    getString(R.string.ok), getColor(R.color.orange)
                ).show(supportFragmentManager, "")
            }

        }
        true
    }

    override fun initRootView() {
        super.initRootView()
        binding = ActivityGwAddSubBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        // A missing extra becomes an empty list, so the filter and the add list still work.
        currentSubGwIds.addAll(intent.getStringArrayListExtra("subGwIds") ?: ArrayList())
        getGws()
    }

    override fun initView() {
        super.initView()

        binding.headView.done.gone()
        binding.headView.rightIv.setImageResource(R.mipmap.refresh)
        // Refresh restores the 100 dp spacer and the scanning layout, closes the UDP client and
        // empties the grid before starting a fresh scan.
        binding.headView.rightIv.setOnClickListener {

            binding.space.layoutParams.height = ConvertUtils.dp2px(100f)
            binding.linearLayout.visible()
            binding.headView.rightIv.gone()

            UdpClient.close()
            gatewayList.clear()
            adapter.notifyDataSetChanged()
            getGws()

        }

        binding.headView.title.setText(R.string.add_sub_gw)
        initToolbar(binding.headView.toolBar, R.mipmap.close)

        adapter = AddSubGwAdapter(R.layout.item_gateway, gatewayList, gwSelects)
        binding.rcv.adapter = adapter

        // A tap ends the scan view: it hides the scanning layout, stops UDP sending and shrinks
        // the spacer to 24 dp before toggling the selection.
        adapter.setOnItemClickListener { adapter, view, position ->
            binding.linearLayout.gone()
            UdpClient.stopSend()
            binding.space.layoutParams.height = ConvertUtils.dp2px(24f)
            click(position)
        }

        binding.notFindTip.setOnClickListener {
            startActivity(Intent(this, NotFoundActivity::class.java))
        }

        binding.addSub.setOnClickListener { doAdd() }
    }


    /**
     * The timeout is posted before the request is sent, so a lost reply still ends in the failure
     * dialog. The dialog is built lazily; a new one is shown by the isShowing check, while a
     * reused one is shown and retitled.
     */
    private fun doAdd() {
        doAdd = true
        handler.sendEmptyMessageDelayed(msg_add_sub_timeout, 10000)

        if (thingsLoadingDialog == null) {
            thingsLoadingDialog = ThingsLoadingDialog(this, getString(R.string.add_subgw_tip))
        } else {
            thingsLoadingDialog?.show()
            thingsLoadingDialog?.setTittleText(R.string.add_subgw_tip)
        }
        if (thingsLoadingDialog?.isShowing != true) {
            thingsLoadingDialog?.show()
        }
        sendConfigAndAddSubGw()
    }

    private fun dismissAddingDialog() {
        thingsLoadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    private fun sendConfigAndAddSubGw() {
        // The request carries the full sub gateway list: with existing [A] and selected [B, C] it
        // sends [A, B, C]; scan filtering keeps selected ids out of the existing ones.
        val subs = ArrayList<String>()
        subs.addAll(currentSubGwIds)
        subs.addAll(gwSelects)
        addMsgId = MyConfig.messageSend.setGwIntegrationInfo(
            MyConfig.current_gateway_id,
            MyConfig.current_gateway_id, subs
        )
    }

    /**
     * Clears both lists before scanning so a rescan starts with no entries.
     */
    private fun getGws() {
        gatewayIds.clear()
        gatewayList.clear()
        UdpClient.scanGateway(object : UdpClient.ScanGatewayListener {
            override fun getGateway(gatewayBean: GatewayBean) {
                // skip the current gateway, registered or role-1 gateways and existing sub gateways
                if (gatewayBean.deviceID == MyConfig.current_gateway_id) return
                if (gatewayBean.registered) return
                if (gatewayBean.gwRole == 1) return
                if (currentSubGwIds.contains(gatewayBean.deviceID)) return

                // A repeat report of a known id is ignored, so the first report's GatewayBean
                // stays in the list.
                if (gatewayBean.deviceID !in gatewayIds) {
                    gatewayIds.add(gatewayBean.deviceID)
                    gatewayList.add(gatewayBean)
                    handler.sendEmptyMessage(msg_rcv_update)
                }
            }
        })
    }

    /**
     * Gateways whose isConnectNet is false cannot be selected; others flip in or out of gwSelects,
     * and the redraw updates the grid and the add button.
     */
    private fun click(position: Int) {
        val gwBean = gatewayList[position]

        if (!gwBean.isConnectNet) {
            return
        }

        if (gwSelects.contains(gwBean.deviceID)) {
            gwSelects.remove(gwBean.deviceID)
            handler.sendEmptyMessage(msg_rcv_update)
        } else {
            gwSelects.add(gwBean.deviceID)
            handler.sendEmptyMessage(msg_rcv_update)
        }

    }

    /**
     * Pending messages, including an armed add timeout, are dropped so none fire after
     * destruction. The MQTT service is restarted unless MyConfig.isConnect is set and the service
     * reports itself connected.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        UdpClient.close()
        if (MyConfig.isConnect) {
            if (MyApplication.application.myMqttService?.isConnected() == true) {
                return
            }
        }
        MyApplication.application.startMqttService()
    }


    /**
     * Handles only SetInfo events whose msgId matches the last add request; it cancels the timeout
     * and sets gwRole to 1 on the current gateway bean whatever the result.
     */
    @Subscribe
    fun getInfo(event: GwIntegrationEvent) {
        if (event.msg == "GwIntegrationEvent_SetInfo") {
            if (event.msgId == addMsgId) {
                thingsLoadingDialog?.dismiss()
                handler.removeMessages(msg_add_sub_timeout)
                val gwBean = MyConfig.currentGatewayBean
                gwBean?.gwRole = 1
                // The result dialog is launched on the main dispatcher within the activity's
                // lifecycle scope.
                lifecycleScope.launch(Dispatchers.Main) {
                    ResultContentDialog(
                        if (event.result) R.mipmap.compelet else R.mipmap.failed,
                        if (event.result) getString(R.string.add_subgw_success) else getString(R.string.add_subgw_fail),
                        getString(R.string.ok), getColor(R.color.orange)
                    ).apply {
                        listener = (object : DialogClickListener() {
                            override fun onOkClick() {
                                super.onOkClick()
                                // After a successful add, OK opens RootActivity and posts
                                // BackToHomeEvent; after a failure OK just closes the dialog.
                                if (event.result) {
                                    val intent = Intent(
                                        this@AddSubGwActivityNew,
                                        RootActivity::class.java
                                    )
                                    startActivity(intent)
                                    EventBus.getDefault().post(BackToHomeEvent())
                                }
                            }
                        })
                    }.show(supportFragmentManager, "")
                }

            }
        }
    }
}
