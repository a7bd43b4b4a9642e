/*
 * Lists gateways that can take an over-the-air firmware update, sends the update command for a
 * tapped row and shows each gateway's progress. getOta loads the newest firmware description from
 * the server. After the enter animation, an integration-info request goes out and its message id
 * is kept. getInfo turns the matching reply into rows, one per main and sub gateway, and asks each
 * gateway for its version; getGeEvent fills in those versions and getOtaProgress records update
 * steps. datas backs the adapter, gwIdOtaBeanMap keeps rows unique, and adapter notifications are
 * sent on the main thread.
 */
package com.lorralix.meribee.rootview.meview

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.commonpart.dialogFragments.OneChooseDialog
import com.lorralix.meribee.BaseToolBarActivity
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.UpdateGwsAdapter
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.mqttpub.OtaInfo
import com.lorralix.meribee.bean.mqttsub.OtaProgress
import com.lorralix.meribee.databinding.UpdateGwsActivityBinding
import com.lorralix.meribee.event.GatewayEvent
import com.lorralix.meribee.event.GwIntegrationEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.net.MeribeeServiceCreator
import com.lorralix.meribee.net.OtaService
import com.lorralix.meribee.net.apiRequest.OtaResourceRequest
import com.lorralix.meribee.net.apiResponse.OtaResponse
import com.lorralix.meribee.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

class UpdateGwsActivity : BaseToolBarActivity() {
    lateinit var binding: UpdateGwsActivityBinding
    lateinit var adapter: UpdateGwsAdapter
    var otaResponse: OtaResponse? = null
    var version = ""
    /**
     * Backing list handed to the adapter, so rows are added or changed in place and then announced
     * with notify calls.
     */
    val datas = ArrayList<OtaBean>()
    /**
     * Index of datas by gateway id; a gateway id already present here is never added again, even
     * if a second integration reply repeats it.
     */
    val gwIdOtaBeanMap = HashMap<String, OtaBean>()
    /**
     * gwStatus starts as "check", then takes the reported device status or "updating";
     * updateProcess holds the latest step from OtaProgress.
     */
    data class OtaBean(var gwId: String, var name: String, var gwStatus: String, var currentVersion: String, var updateProcess: Int)

    // Message codes handled by the main-thread handler
    val TimeOut = 257
    val ShowProgress = 258
    val DismissProgress = 259
    val updateList = 260

    override fun initRootView() {
        super.initRootView()
        binding = UpdateGwsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        initProgressBar()
        version = intent.getStringExtra("version") ?: ""
        getOta()
    }

    /**
     * Message id returned by the integration-info request; getInfo ignores replies carrying any
     * other id, and it stays empty until onEnterAnimationComplete runs.
     */
    var getGwIntegrationInfo = ""

    /**
     * Bound to the main looper, so event callbacks on any thread can post UI work here; returning
     * true marks each message as handled.
     */
    val handler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            TimeOut -> {
                dismissProgress()
                ToastUtil.showToast(R.string.gw_timeout)
            }
            ShowProgress -> {
                showProgress()
            }
            DismissProgress -> {
                dismissProgress()
            }
            updateList -> {
                adapter.notifyDataSetChanged()
            }
        }
        true
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        // The reply arrives later as a GwIntegrationEvent and is matched in getInfo by the id
        // stored here.
        getGwIntegrationInfo = MyConfig.messageSend.getGwIntegrationInfo(MyConfig.messageSend.gatewayId)
    }

    fun checkDevice(gwId: String) {
        // The spinner stays up until getGeEvent receives a version reply whose deviceID matches a
        // row.
        handler.sendEmptyMessage(ShowProgress)
        MyConfig.messageSend.getGwVersion(gwId)
    }

    private fun getOta() {
        val otaResourceRequest = OtaResourceRequest(OtaResourceRequest.getFilePath())
        MeribeeServiceCreator.create(OtaService::class.java)
            .getOtaAInfo(otaResourceRequest).observe(this) {
                handler.sendEmptyMessage(DismissProgress)
                if (it.code == "10001") {
                    if (it.data != null) {
                        otaResponse = it.data
                       if (otaResponse!=null){
                           // The newest firmware version is pushed to the adapter once it is
                           // known.
                           newVersion=otaResponse!!.firmware.version
                           adapter.setNewVersion(newVersion)
                       }
                    }
                } else {
                    ToastUtil.showStateCode(it.code)
                }
            }
    }

    override fun initView() {
        super.initView()
        binding.headView.done.gone()
        initToolbar(binding.headView.toolBar)
        binding.headView.title.text = getString(R.string.updates)
        // newVersion may still be empty here; getOta supplies the real value later through
        // setNewVersion.
        adapter = UpdateGwsAdapter(R.layout.item_gw_ota, datas, newVersion)
        (binding.rcv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations=false
        binding.rcv.adapter = adapter

        adapter.addChildClickViewIds(R.id.rlUpdate)
        // A tap on the update area of a row sends the OTA command for that row's gateway.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            doUpdate(datas[position].gwId)
        }
    }

    var newVersion = ""
    /**
     * Only forwards the OK click to the base listener.
     */
    val updateListener: DialogClickListener = object : DialogClickListener() {
        override fun onOkClick() {
            super.onOkClick()
        }
    }

    private fun doUpdate(gwId: String) {
        // Requires getOta to have already stored a response, because otaResponse is read with !!.
        val md5 = otaResponse!!.firmware.md5
        val size = otaResponse!!.firmware.size
        val url = otaResponse!!.firmware.url
        val version = otaResponse!!.firmware.version
        val data = OtaInfo.Data(
            md5 = md5, size = size, url = url,
            version = version
        )
        // The payload tells gateway gwId to fetch the server firmware by url and check it against
        // md5, size and version.
        val otaInfo = OtaInfo(data = data, deviceID = gwId)
        MyConfig.messageSend.otaUpdate(otaInfo, gwId)
    }


    @Subscribe
    fun getOtaProgress(it: OtaProgress) {
        // Runs on the main thread because it changes datas and the adapter; it scans for the first
        // row whose gwId equals the reporting deviceID, and progress from unknown devices is
        // dropped.
        lifecycleScope.launch(Dispatchers.Main) {
            for (index in 0 until datas.size) {
                val bean = datas[index]
                if (bean.gwId == it.deviceID) {
                    bean.updateProcess = it.params.step
                    // For example, a step of 40 sets updateProcess to 40 and the status to
                    // "updating" for that row only.
                    bean.gwStatus = "updating"
                    adapter.notifyItemChanged(index)
                    break
                }
            }
        }
    }

    private fun showUpdateFailed() {
        val oneChooseDialog = OneChooseDialog(
            getString(R.string.update_fail),
            getString(R.string.ok)
        )
        oneChooseDialog.setOkBtnTextColor(getColor(R.color.orange))
        oneChooseDialog.setListener(updateListener)
        oneChooseDialog.show(supportFragmentManager, "")
    }

    @Subscribe
    fun getGeEvent(it: GatewayEvent) {
        // The outer label lets return@outer stop the forEachIndexed loop after the first matching
        // row.
        if (it.msg == "GatewayVersion") {
            run outer@{
                datas.forEachIndexed { index, gwBean ->
                    if (gwBean.gwId == it.gwVersionResponse!!.deviceID) {
                        gwBean.name = it.gwVersionResponse.data.name
                        gwBean.gwStatus =
                            it.gwVersionResponse.data.deviceStatus ?: "normal"
                        gwBean.currentVersion = it.gwVersionResponse.data.version
                        // The row fields change on the posting thread, while the adapter refresh
                        // is moved to the main thread.
                        lifecycleScope.launch(Dispatchers.Main) {
                            adapter.notifyItemChanged(index)
                        }
                        // If no row matches the deviceID, this line is not reached and the spinner
                        // started by checkDevice stays up.
                        handler.sendEmptyMessage(DismissProgress)
                        return@outer
                    }
                }

            }
        }
    }

    @Subscribe
    fun getInfo(gwIntegrationEvent: GwIntegrationEvent) {
        if (gwIntegrationEvent.msg == "GwIntegrationEvent_GetInfo") {
            // Replies to any integration request other than the one stored in getGwIntegrationInfo
            // are ignored.
            if (gwIntegrationEvent.msgId != getGwIntegrationInfo) return
            val gwIntegrationInfoResponse = gwIntegrationEvent.response
            if (gwIntegrationInfoResponse != null) {
                if (gwIntegrationInfoResponse.code == 200) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // An empty mainDeviceID means the current gateway stands alone, so it gets
                        // a single row that uses its id as the name.
                        if (gwIntegrationInfoResponse.data.mainDeviceID.isEmpty()) {
                            val otaBean = OtaBean(
                                MyConfig.current_gateway_id,
                                MyConfig.current_gateway_id,
                                "check",
                                "",
                                0
                            )
                            if (gwIdOtaBeanMap[otaBean.gwId] == null) {
                                datas.add(otaBean)
                                gwIdOtaBeanMap[otaBean.gwId] = otaBean
                                checkDevice(otaBean.gwId)
                                handler.sendEmptyMessage(updateList)
                            }
                        } else {
                            // When the current gateway is the main device, its row uses the stored
                            // gateway name and falls back to the id.
                            if (gwIntegrationInfoResponse.data.mainDeviceID == MyConfig.current_gateway_id) {
                                val otaBean = OtaBean(
                                    MyConfig.current_gateway_id,
                                    MyConfig.currentGatewayBean?.name
                                        ?: MyConfig.current_gateway_id,
                                    "check",
                                    "",
                                    0
                                )
                                if (gwIdOtaBeanMap[otaBean.gwId] == null) {
                                    datas.add(otaBean)
                                    gwIdOtaBeanMap[otaBean.gwId] = otaBean
                                    checkDevice(otaBean.gwId)
                                    handler.sendEmptyMessage(updateList)
                                }
                            } else {
                                // The main device is some other gateway; its name shows as "-"
                                // until its version reply arrives.
                                val otaBean = OtaBean(
                                    gwIntegrationInfoResponse.data.mainDeviceID,
                                    "-",
                                    "check",
                                    "",
                                    0
                                )
                                if (gwIdOtaBeanMap[otaBean.gwId] == null) {
                                    datas.add(otaBean)
                                    gwIdOtaBeanMap[otaBean.gwId] = otaBean
                                    checkDevice(otaBean.gwId)
                                    handler.sendEmptyMessage(updateList)
                                }
                            }

                            // Each sub gateway gets its own row. For example, if main is "A" (the
                            // current gateway) and subList is ["B","A"], rows A and B are created,
                            // and the second "A" is skipped by the map.
                            for (index in 0 until gwIntegrationInfoResponse.data.subList.size) {
                                val otaBean = OtaBean(
                                    gwIntegrationInfoResponse.data.subList[index],
                                    "-",
                                    "check",
                                    "",
                                    0
                                )
                                if (gwIdOtaBeanMap[otaBean.gwId] == null) {
                                    datas.add(otaBean)
                                    gwIdOtaBeanMap[otaBean.gwId] = otaBean
                                    checkDevice(otaBean.gwId)
                                    handler.sendEmptyMessage(updateList)
                                }
                            }
                        }
                    }
                } else {
                    // A non-200 reply code is shown as a toast on the main thread.
                    lifecycleScope.launch(Dispatchers.Main) {
                        ToastUtil.showStateCode(gwIntegrationInfoResponse.code.toString())
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears queued messages so none of them reach the views after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
    }
}
