/*
 * Checks for and runs a firmware update of the current gateway, starting once the screen's enter
 * animation ends. It first asks the gateway for its version over the messaging channel, with an 8
 * second timeout. A matching GatewayEvent cancels the timeout and either shows the in-progress
 * state or queries the OTA server through getOta, which stores otaResponse. The update button,
 * shown only when the server offers a different version, sends that firmware to the gateway.
 * OtaProgress events then drive the percentage display, finishing with a result at 100 or showing
 * a failure dialog whose OK button reruns the check.
 */
package com.lorralix.meribee.rootview.meview

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.commonpart.dialogFragments.OneChooseDialog
import com.lorralix.meribee.BaseToolBarActivity
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.mqttpub.OtaInfo
import com.lorralix.meribee.bean.mqttsub.OtaProgress
import com.lorralix.meribee.databinding.FragmentUpdateBinding
import com.lorralix.meribee.event.GatewayEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.net.MeribeeServiceCreator
import com.lorralix.meribee.net.OtaService
import com.lorralix.meribee.net.apiRequest.OtaResourceRequest
import com.lorralix.meribee.net.apiResponse.OtaResponse
import com.lorralix.meribee.utils.ToastUtil
import com.lorralix.meribee.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

class UpdateActivity:BaseToolBarActivity() {
    lateinit var binding: FragmentUpdateBinding
    var otaResponse:OtaResponse?=null
    var version=""
    val TimeOut=257
    val ShowProgress=258
    val DismissProgress=259
    /**
     * Runs on the main looper, so the timeout toast and progress calls touch views on the UI
     * thread; returning true marks each message as handled.
     */
    val handler= Handler(Looper.getMainLooper()) { msg ->
        if (msg.what==TimeOut){
            dismissProgress()
            ToastUtil.showToast(R.string.gw_timeout)
        }else if(msg.what==ShowProgress){
            showProgress()
        }else if(msg.what==DismissProgress){
            dismissProgress()
        }
        true
    }

    override fun initRootView() {
        super.initRootView()
        binding=FragmentUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        initProgressBar()
        // An empty string is stored when the caller passed no version, so any non-empty server
        // version will then count as new.
        version = intent.getStringExtra("version") ?: ""
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        // The check waits for the enter animation, by which point initView has already bound the
        // views that the replies update.
        checkDevice()
    }

    /**
     * 先读取mqtt ,检查设备状态，确保当前时间设备不再升级中
     */
    private fun checkDevice(){
        // Queued before the request, so a reply that arrives at once can still remove it; with no
        // matching reply, progress is dismissed and a timeout toast appears after 8000 ms.
        handler.sendEmptyMessageDelayed(TimeOut,8000)
        MyConfig.messageSend.getGwVersion(MyConfig.current_gateway_id)
    }

    private fun getOta(){
        val otaResourceRequest=OtaResourceRequest(OtaResourceRequest.getFilePath())
        MeribeeServiceCreator.create(OtaService::class.java).getOtaAInfo(otaResourceRequest)
            .observe(this){response->
                if (response.code == "10001") {
                    if (response.data == null) {
                        //已是最新版本
                        binding.checking.setText(R.string.no_update)
                        gone(binding.checkProgress)
                        binding.rlNewVersion.isClickable=true
                    } else {
                        response.data?.let { otaResponse2 ->
                            otaResponse=otaResponse2
                            val newVersion = otaResponse2.firmware.version
                            // This is a plain string inequality, not an ordering, so any
                            // difference counts as an update: "1.1.9" against a local "1.2.0"
                            // would also show the button.
                            if (newVersion != version) {
                                //有新版本
                                binding.checking.setText(R.string.new_version)
                                gone(binding.checkProgress)
                                binding.newVersion.text = otaResponse2.firmware.version
                                binding.update.visible()
                                // Kept so that it can be returned to the caller once progress
                                // reaches 100.
                                this.newVersion=otaResponse2.firmware.version
                            } else {
                                //已是最新版本
                                binding.checking.setText(R.string.no_update)
                                gone(binding.checkProgress)
                            }

                        }
                    }
                } else {
                    ToastUtil.showStateCode(response.code)
                    gone(binding.checkProgress)
                    binding.rlNewVersion.isClickable=true
                }

            }
    }

    override fun initView() {
        super.initView()
        gone(binding.headView.done)
        initToolbar(binding.headView.toolBar)
        binding.headView.title.text=getString(R.string.updates)
        binding.version.text=version
        binding.update.setOnClickListener {
            gone(it)
            doUpdate()
        }
    }

    private fun doUpdate(){
        binding.checking.setText(R.string.updating)
        binding.newVersion.setText("")
        // The non-null assertions depend on getOta having stored otaResponse; the update button
        // only becomes visible in that branch.
        val data=OtaInfo.Data(md5 = otaResponse!!.firmware.md5,
            size = otaResponse!!.firmware.size,
            url = otaResponse!!.firmware.url, version = otaResponse!!.firmware.version)
        val otaInfo= OtaInfo(data = data,deviceID = MyConfig.current_gateway_id)
        MyConfig.messageSend.otaUpdate(otaInfo,MyConfig.current_gateway_id)
    }


    @Subscribe
    fun getOtaProgress(otaProgress: OtaProgress){
        // EventBus's default subscribers run on the posting thread, so the work is moved to the
        // main dispatcher before views are touched.
        this.lifecycleScope.launch(Dispatchers.Main) {
            if (otaProgress.deviceID== MyConfig.current_gateway_id){
                val progress=otaProgress.params.step
                // Steps -1 to -4 are failure codes; any other value is shown as a percentage, e.g.
                // 42 becomes the value_percent text for 42.
                if (progress==-4||progress==-3||progress==-2||progress==-1){
                    showUpdateFailed()
                }else{
                    runOnUiThread {
                        val percent=getString(R.string.value_percent,progress)
                        binding.newVersion.text=percent
                        binding.checking.setText(R.string.updating)
                        gone(binding.checkProgress)

                        // Reaching 100 returns RESULT_OK with newVersion under the "version" key
                        // and closes the screen.
                        if (progress==100){
                            val intent = Intent()
                            intent.putExtra("version", newVersion)
                            setResult(RESULT_OK, intent)
                            finish()
                        }
                    }

                }
            }
        }

    }

    /**
     * OK on the failure dialog restarts the server check, showing the spinner again and clearing
     * the stale percentage.
     */
    val updateListener = object :DialogClickListener(){
        override fun onOkClick() {
            super.onOkClick()
            binding.checkProgress.visible()
            binding.newVersion.text=""
            binding.checking.setText(R.string.checking_for_updates)
            getOta()
        }
    }

    private fun showUpdateFailed(){
        val oneChooseDialog=OneChooseDialog(contentText = getString(R.string.update_fail),okText = getString(R.string.ok) )
        oneChooseDialog.setOkBtnTextColor(getColor(R.color.orange))
        oneChooseDialog.setListener(updateListener)
        oneChooseDialog.show(supportFragmentManager,"")
    }

    var newVersion=""

    @Subscribe
    fun getGeEvent(event:GatewayEvent){
        if (event.msg=="GatewayVersion"){
            // Replies for other gateways are ignored and leave the timeout pending.
            if (event.gwVersionResponse!!.deviceID== MyConfig.current_gateway_id){
                handler.removeMessages(TimeOut)
                val state=event.gwVersionResponse.data.deviceStatus
                // A gateway already updating is not sent to the OTA server; the screen just shows
                // the updating state and waits for progress events.
                if (state=="updating"){
                    GlobalScope.launch(Dispatchers.Main) {
                        binding.checking.setText(R.string.updating)
                        gone(binding.checkProgress)
                    }
                }else{
                    lifecycleScope.launch(Dispatchers.Main) {
                        getOta()
                    }
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any queued timeout so it cannot fire against a destroyed activity.
        handler.removeCallbacksAndMessages(null)
    }

}
