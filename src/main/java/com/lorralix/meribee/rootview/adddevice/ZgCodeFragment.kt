/*
 * Collects scanned QR strings as Zigbee install codes, sends them to the current gateway, and then
 * runs a device-adding session. The session starts only when the gateway confirms the install
 * codes. After that, an add request is repeated through a main-looper Handler until the user
 * stops, completes or leaves. Devices reported by "DeviceIn" events are deduplicated by deviceID
 * into `devices` and `map`, where the user toggles a favorite flag. On completion each device's
 * config is sent before the activity closes, and every exit path sends a stop request and clears
 * the stored session id.
 */
package com.lorralix.meribee.rootview.adddevice

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.commonpart.dialogFragments.OneChooseDialog
import com.lorralix.meribee.BaseFragment
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.mqttsub.Device
import com.lorralix.meribee.databinding.FragmentZgCodeBinding
import com.lorralix.meribee.event.AddReplyEvent
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.event.InstallCodeEvent
import com.lorralix.meribee.utils.DataStoreUtils
import com.lorralix.meribee.utils.MsgIdCreator
import com.lorralix.meribee.utils.ToastUtil
import com.lorralix.meribee.gone
import com.lorralix.meribee.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ZgCodeFragment: BaseFragment() {
    
    lateinit var binding: FragmentZgCodeBinding
    lateinit var model: AddViewModel
    /**
     * `what` codes for `handler`: ADD repeats the add request and SHOW refreshes the found-device
     * list.
     */
    private var ADD = 0
    private val SHOW = 1
    /**
     * True only from a successful install-code reply until stop, done or destroy; it gates both
     * the repeating add request and `showList`.
     */
    private var start = false
    /**
     * One message id per fragment instance, reused for add and stop requests, matched in
     * `getAddReply`, and stored under the gateway key in `doStart`.
     */
    private val id = MsgIdCreator.getMsgId()
    val devices = ArrayList<Device>()
    val codes = ArrayList<String>()
    /**
     * Keyed by deviceID. Any entry marks a device as already listed, and its value is the favorite
     * flag shown by the adapter and later put into Device.Config.
     */
    val map = HashMap<String, Boolean>()
    lateinit var adapter: AddDeviceAdapter
    lateinit var codeAdapter: CodeAdapter
    /**
     * Each ADD message sends addDevice and schedules the next one, which forms a loop every 150000
     * ms. The loop ends once `start` is false or pending ADD messages are removed.
     */
    val handler = Handler(Looper.getMainLooper()){
        if (it.what == ADD){
            if (start) {
                MyConfig.messageSend.addDevice(id,1,2, model.currentGwId.value!!)
                keepAdd()
            }
        }else if (it.what == SHOW){
            showList()
        }
        return@Handler true
    }
    private fun showList(){
        // Ignores SHOW before the session starts, while the start button is still showing or
        // `start` is false.
        if (binding.start.isVisible) return
        if (!start) return
        binding.rcv.visible()
        binding.newDeviceCount.visible()
        binding.complete.visible()
        // Once a device has arrived, the stop button is swapped for complete, so leaving goes
        // through `doDone` and its config upload.
        binding.stop.gone()
        
        adapter.notifyDataSetChanged()
        binding.newDeviceCount.text = getString(R.string.newDevices,devices.size)
        binding.scanTip.gone()
    }
    override fun initRootView(inflater: LayoutInflater): View {
        binding = FragmentZgCodeBinding.inflate(layoutInflater)
        return binding.root
    }
    
    override fun initCreate() {
        super.initCreate()
        initProgressBar()
    }
    
    override fun initData() {
        super.initData()
        model = ViewModelProvider(activity!!)[AddViewModel::class.java]
        EventBus.getDefault().register(this)
    }
    
    override fun initView() {
        super.initView()
        binding.headView.done.gone()
        binding.headView.title.setText(R.string.zigbee_install_code)
        binding.headView.rightIv.setImageResource(R.mipmap.add)
        binding.start.setOnClickListener {
            doStart()
        }
        binding.cancel.setOnClickListener {
            doCancel()
        }
        binding.stop.setOnClickListener { 
            doStop()
        }
        binding.complete.setOnClickListener { 
            doDone()
        }
        binding.rlScan.setOnClickListener {
            doScan()
        }
        adapter = AddDeviceAdapter(R.layout.item_add_device,devices,map)
        codeAdapter = CodeAdapter(R.layout.item_add_device,codes)
        binding.rcv.adapter = adapter
        binding.rcvCode.adapter = codeAdapter
        adapter.addChildClickViewIds(R.id.deviceFavorite)
        adapter.setOnItemChildClickListener { _, _, position ->
            val device = devices[position]
            // The `!!` relies on each listed device having a map entry, which `onDeviceEvent` sets
            // together with the list add.
            map[device.deviceID] = !map[device.deviceID]!!
            adapter.notifyItemChanged(position)
        }
        binding.headView.rightIv.setOnClickListener {
            doScan()
        }
    }

    private fun doScan(){
        val intent = Intent(context,CustomCaptureActivity::class.java)
        // Passes the capture activity a theme resource under this extra key.
        intent.putExtra("com.xuexiang.xqrcode.ui.KEY_CAPTURE_THEME", R.style.XQRCodeTheme_Custom)
        launcher.launch(intent)
    }
    private fun qrcodeError(){
        ToastUtil.showToast(R.string.error_qrcode)
    }
    val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Results without extras, or with a result_type other than 1 or 2, are ignored silently.
        if (it.data?.extras != null) {
            val bundle: Bundle? = it.data!!.extras
            // 1: scan succeeded, 2: scan failed
            when (bundle!!.getInt("result_type")) {
                1 -> {
                    val result = bundle.getString("result_data") ?: ""
                    if (result.isEmpty()){
                        qrcodeError()
                    }else{
                        // Duplicates are not checked, so a code scanned twice is listed and sent
                        // twice.
                        codes.add(result.trim())
                        codeAdapter.setList(codes)
                        binding.codeCount.visible()
                        binding.codeCount.text = getString(R.string.counts,codes.size)
                        binding.rcvCode.visible()
                        binding.start.visible()
                        binding.rlScan.gone()
                        binding.addIv.gone()
                        binding.addTip.gone()
                        binding.headView.rightIv.visible()
                    }
                }
                2 -> {
                   qrcodeError()
                }
            }
        }
    }
    val id_2 
        get() = id
    private fun doStart(){
        binding.start.gone()
        binding.cancel.gone()
        binding.addTip.gone()
        binding.stop.visible()
        binding.addIv.gone()
        binding.scanIv.visible()
        binding.scanTip.visible()
        binding.headView.rightIv.gone()
        binding.rcvCode.gone()
        binding.codeCount.gone()
        // The returned message id is kept so `getInstallCode` reacts only to the reply for this
        // request; no add request is sent until that reply arrives.
        installCodeMsgId = MyConfig.messageSend.setInstallCode(codes)
        // Marks an add session for this gateway. Cancel, stop, done and onDestroy all overwrite
        // the same key with an empty string.
        DataStoreUtils.putStringBlock("Add_Gateway_"+model.currentGwId.value!!,id)
    }
    var installCodeMsgId = ""
    @Subscribe
    fun getInstallCode(event: InstallCodeEvent){
        // Replies for other message ids are ignored. EventBus subscribers without a thread mode
        // run on the posting thread, so the failure dialog is launched on Main explicitly.
        if (event.msgId == installCodeMsgId){
            if (event.result){
                // The first add request goes out immediately, and `keepAdd` repeats it after
                // 150000 ms, which is 2.5 minutes.
                MyConfig.messageSend.addDevice(id,1,2,model.currentGwId.value!!)
                start = true
                keepAdd()
            }else{
                lifecycleScope.launch(Dispatchers.Main) {
                    OneChooseDialog(getString(R.string.send_installcode_fail_tip),getString(R.string.ok)).show(parentFragmentManager,"")
                }
            }
        }
    }
    private fun keepAdd(){
        handler.sendEmptyMessageDelayed(ADD,150000)
    }
    private fun doCancel(){
        
        activity?.onBackPressed()
        // Cancel is only reachable before a session starts, so no ADD messages are pending here.
        MyConfig.messageSend.stopAddDevice(id,1,model.currentGwId.value!!)
        DataStoreUtils.putStringBlock("Add_Gateway_"+model.currentGwId.value!!,"")
    }
    private fun doStop(){
        start = false 
        // Removes a queued ADD. `start = false` also covers an ADD that is already being
        // dispatched, because the handler checks the flag first.
        handler.removeMessages(ADD)
        MyConfig.messageSend.stopAddDevice(id,1,model.currentGwId.value!!)
        DataStoreUtils.putStringBlock("Add_Gateway_"+model.currentGwId.value!!,"")
        activity?.finish()
        
    }
    private fun doDone(){
        showProgress()
        start = false
        handler.removeMessages(ADD)
        MyConfig.messageSend.stopAddDevice(id,1,model.currentGwId.value!!)
        DataStoreUtils.putStringBlock("Add_Gateway_"+model.currentGwId.value!!,"")
        // Pairs each device with its gateway and config; a device with no map entry defaults to
        // not favorite.
        val list = ArrayList<Triple<String,String,Device.Config>>()
        devices.forEach {
            val b = map[it.deviceID] ?:false
            val config = Device.Config(b,it.productId)
            list.add(Triple(it.deviceID,it.gwId,config))
        }
        // Sends the updates one by one with 50 ms between them, so for 4 devices getAllDevice
        // follows after about 200 ms of delays.
        lifecycleScope.launch {
            list.forEach {
                MyConfig.messageSend.updateDeviceConfig(it.first,it.second,it.third)
                delay(50)
            }
            handler.post {
                dismissProgress()
            }
            MyConfig.messageSend.getAllDevice()
            activity?.finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        start = false
        // A null token removes every pending ADD and SHOW message and every posted runnable.
        handler.removeCallbacksAndMessages(null)
        // Sends a stop even if `doStop` or `doDone` already sent one.
        MyConfig.messageSend.stopAddDevice(id,1,model.currentGwId.value!!)
        DataStoreUtils.putStringBlock("Add_Gateway_"+model.currentGwId.value!!,"")
        EventBus.getDefault().unregister(this)
    }
    @Subscribe
    fun onDeviceEvent(deviceEvent: DeviceEvent){
        if (deviceEvent.msg == "DeviceIn"){
            val device = deviceEvent.device
            if (device != null) {
                // Posting to the main thread keeps list, map and adapter changes on a single
                // thread. The map check drops repeated announcements of the same deviceID.
                handler.post {
                    if (map[device.deviceID] == null ){  
                        devices.add(device)
                        map[device.deviceID] = true
                        // Goes through the handler, so `showList` applies its own guards before
                        // the list becomes visible.
                        handler.sendEmptyMessage(SHOW)
                    }
                }
            }
        }
    }
    @Subscribe
    fun getAddReply(event: AddReplyEvent){
        // Code 500 for this session's id shows a dialog whose OK button finishes the activity.
        if (event.msgId == id && event.code ==500){
            lifecycleScope.launch(Dispatchers.Main) {
                val dialog = OneChooseDialog(getString(R.string.is_adding_tip),getString(R.string.ok))
                dialog.setOkBtnTextColor(resources.getColor(R.color.orange,null))
                dialog.show(parentFragmentManager,"")
                dialog.setListener(object : DialogClickListener(){
                    override fun onOkClick() {
                        activity?.finish()
                    }
                })
            }
        }
    }
}
