/*
 * Shows the settings screen for the currently selected gateway. On load it asks the gateway for
 * its firmware version and network settings, and fills in the name, id, firmware, IP and Zigbee
 * channel when the EventBus replies arrive later. Which rows appear depends on MyConfig.isLocal
 * and MyConfig.currentRole: this is set in initView, applied again in onResume, and updated on
 * UserEvent role changes. Reset and removal go through confirmation dialogs. Progress and the
 * reset timeout run through a main-looper Handler, and the later GatewayReset event decides where
 * the app restarts. Child screens report back through two activity-result launchers that refresh
 * the shown values.
 */
package com.lorralix.meribee.rootview.meview

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.lorralix.commonpart.dialogFragments.ChooseDialog
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.commonpart.dialogFragments.OneChooseDialog
import com.lorralix.commonpart.dialogs.ItemDialog
import com.lorralix.meribee.BaseToolBarActivity
import com.lorralix.meribee.MyApplication
import com.lorralix.meribee.R
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.mqttsub.GwNameSetReply
import com.lorralix.meribee.bean.mqttsub.GwNetGetResponse
import com.lorralix.meribee.databinding.ActivitySetBinding
import com.lorralix.meribee.dialogs.MqttInfoDialog
import com.lorralix.meribee.event.CloseEvent
import com.lorralix.meribee.event.GatewayEvent
import com.lorralix.meribee.event.UserEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.loginview.LoadingActivity
import com.lorralix.meribee.loginview.LoginPreActivity
import com.lorralix.meribee.net.GatewayService
import com.lorralix.meribee.net.MeribeeServiceCreator
import com.lorralix.meribee.net.apiRequest.DeviceDetail
import com.lorralix.meribee.rootview.meview.intergrate.GwIntegrateActivity
import com.lorralix.meribee.utils.DataStoreUtils
import com.lorralix.meribee.utils.ToastUtil
import com.lorralix.meribee.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SetActivity : BaseToolBarActivity() {
    lateinit var binding: ActivitySetBinding

    var itemDialog: ItemDialog? = null

    var mqttInfoDialog: MqttInfoDialog? = null


    /**
     * Created once by showReset and reused on later calls; disReset hides it without dropping the
     * reference.
     */
    var resetDialog: OneChooseDialog? = null
    override fun initRootView() {
        super.initRootView()
        binding = ActivitySetBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Both requests are fire-and-forget; their answers come back as GatewayEvent
     * ("GatewayVersion") and GwNetGetResponse, handled by the getGeEvent overloads below.
     */
    override fun initData() {
        super.initData()
        initProgressBar()
        getVersion()
        getChannel()
        println("myMqttService.hashCode() == ${MyApplication.application.myMqttService?.hashCode() ?: 0}")
    }


    private fun getVersion() {
        MyConfig.messageSend.getGwVersion(MyConfig.current_gateway_id)
    }

    /**
     * Also called again whenever a "GatewayNetworkSet" event arrives, so the shown channel is
     * re-read after a channel change.
     */
    internal fun getChannel() {//获取Channel
        MyConfig.messageSend.getGwNetSet(MyConfig.current_gateway_id)
    }


    override fun initView() {
        super.initView()
        var toolBar = binding.headView.toolBar
        initToolbar(toolBar)
        binding.headView.title.setText(R.string.settings)
        val done = binding.headView.done
        gone(done)
        // Local mode hides the family and remove rows. In cloud mode, non-owners lose the reset
        // row, owners lose the remove row, guests also lose the integrate row, and everyone loses
        // the MQTT row. For example, a cloud "manager" sees remove and integrate but not reset.
        if (MyConfig.isLocal) {
            gone(binding.rlFamily)
            gone(binding.removeGw)
        } else {
            if (MyConfig.currentRole != "owner") {
                gone(binding.rlResetGw)
            } else {
                gone(binding.removeGw)
            }
            if (MyConfig.currentRole == "guest") {
                gone(binding.rlGwIntegrate)
            }
            gone(binding.rlMqtt)
        }
        // If no gateway bean is set, name and id stay as laid out; the name can still be filled
        // later by the "GatewayVersion" reply.
        MyConfig.currentGatewayBean?.apply {
            binding.gatewayName.setText(this.name)
            binding.gatewayId.setText(this.deviceID)
        }
        binding.rlGwName.setOnClickListener {
            if (ToastUtil.checkUserPermission()) {
                doUpdateGwName()
            }
        }
        binding.rlFamily.setOnClickListener {
            // Repeats the local-mode check even though initView already hides this row in local
            // mode.
            if (MyConfig.isLocal) return@setOnClickListener
            doFamily()
        }
        binding.rlDeviceUpdate.setOnClickListener {
            if (ToastUtil.checkUserPermission()) {
                updateVersion()
            }
        }
        binding.rlGwChannel.setOnClickListener {
            if (ToastUtil.checkUserPermission()) {
                setChannel()
            }
        }
        binding.rlResetGw.setOnClickListener {
            doResetClick()
        }
        binding.rlGwIntegrate.setOnClickListener {
            startActivity(Intent(this, GwIntegrateActivity::class.java))
        }
        binding.removeGw.setOnClickListener {
            if (MyConfig.isLocal) return@setOnClickListener
            val choosedialog = ChooseDialog(
                this.getString(R.string.remove_gateway_tip),
                this.getString(R.string.remove),
                this.getString(R.string.cancel)
            )
            choosedialog.setListener(object : DialogClickListener() {
                override fun onOkClick() {
                    super.onOkClick()
                    // Progress is shown through handler messages rather than directly. The
                    // unregister result is observed with this activity as lifecycle owner. Code
                    // "10001" counts as success: the task is cleared and the app restarts at
                    // LoadingActivity. Any other code dismisses progress and shows the toast
                    // mapped from that code.
                    handler.sendEmptyMessage(ShowProgress)
                    MeribeeServiceCreator.create(GatewayService::class.java)
                        .unregisterDevice(DeviceDetail(null, MyConfig.current_gateway_id))
                        .observe(this@SetActivity) { result ->
                            if (result.code == "10001") {
                                handler.sendEmptyMessage(DismissProgress)
                                val intent = Intent(this@SetActivity, LoadingActivity::class.java)
                                intent.flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                startActivity(intent)
                            } else {
                                handler.sendEmptyMessage(DismissProgress)
                                ToastUtil.showStateCode(result.code)
                            }
                        }
                }
            })
            choosedialog.setOkBtnTextColor(resources.getColor(R.color.deleteColor, null))
            choosedialog.show(supportFragmentManager, "")
        }
        binding.rlMqtt.setOnClickListener {
            // The IP comes from the text field that the "GatewayVersion" reply fills, so it is
            // empty if that reply has not arrived. The credentials use per-gateway DataStore keys,
            // e.g. "GatewayUsername_" followed by the current gateway id. The row is only visible
            // in local mode.
            mqttInfoDialog =
                MqttInfoDialog(
                    this,
                    binding.ip.text.toString(),
                    DataStoreUtils.getString("GatewayUsername_" + MyConfig.current_gateway_id),
                    DataStoreUtils.getString("GatewayPassword_" + MyConfig.current_gateway_id)
                )
            mqttInfoDialog?.show()
        }
        binding.rlHomeAssistant.setOnClickListener {
            startActivity(Intent(this, HomeAssistantActivity::class.java))
        }

    }

    private fun doResetClick() {
        // The list order matters: onItemClick maps position 0 to the settings-only reset and
        // position 1 to the reset-and-clear.
        val channelList: ArrayList<String> = ArrayList()
        channelList.add(getString(R.string.reset_settings))
        channelList.add(getString(R.string.reset_clear))
        itemDialog = ItemDialog(this, channelList, "")
        itemDialog!!.setListener(object : ItemDialog.ItemDialogListener {
            override fun onItemClick(pos: Int, itemstr: String) {
                when (pos) {
                    0 -> doReset()
                    1 -> doResetClear()
                }

            }
        })
        itemDialog?.show()
    }

    /**
     * Set when this screen sends a reset command. The GatewayReset handler uses it to choose
     * between restarting the app (reset started here) and only showing the reset notice.
     */
    var toReset = false

    private fun doReset() {
        val chooseDialog = ChooseDialog(
            this.getString(R.string.reset_gateway_tip),
            getString(R.string.reset),
            getString(R.string.cancel)
        )
        chooseDialog.setListener(object : DialogClickListener() {
            override fun onOkClick() {
                super.onOkClick()


                // The timeout is queued before the command is sent. If no GatewayReset event for
                // the current gateway arrives within 8000 ms, the TimeOut message dismisses
                // progress and shows the timeout toast. The matching GatewayReset event removes
                // it.
                handler.sendEmptyMessageDelayed(TimeOut, 8000)
                handler.sendEmptyMessage(ShowProgress)
                msgId = MyConfig.messageSend.resetGateway(MyConfig.current_gateway_id)
                toReset = true
            }
        })
        chooseDialog.setOkBtnTextColor(resources.getColor(R.color.deleteColor, null))
        chooseDialog.show(supportFragmentManager, "")
    }

    private fun doResetClear() {
        val chooseDialog = ChooseDialog(
            this.getString(R.string.reset_clear_tip),
            getString(R.string.erase),
            getString(R.string.cancel)
        )
        chooseDialog.setListener(object : DialogClickListener() {
            override fun onOkClick() {
                super.onOkClick()


                handler.sendEmptyMessageDelayed(TimeOut, 8000)
                handler.sendEmptyMessage(ShowProgress)
                // Same flow as doReset, but it sends the reset-and-clear command instead.
                msgId = MyConfig.messageSend.resetGatewayAndClear(MyConfig.current_gateway_id)
                toReset = true
            }
        })
        chooseDialog.setOkBtnTextColor(resources.getColor(R.color.deleteColor, null))
        chooseDialog.show(supportFragmentManager, "")
    }

    override fun doResetGwCloud() {}

    private fun setChannel() {
        val intent = Intent(this, ChannelActivity::class.java)
        // Passes the channel text as currently shown, which is empty if the GwNetGetResponse has
        // not arrived yet.
        intent.putExtra("channel", binding.channel.text.toString())
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Role visibility is applied again on every resume so a role change made while another
        // screen was in front shows up here. Local mode keeps whatever initView chose.
        if (!MyConfig.isLocal) {
            if (MyConfig.currentRole != "owner") {
                gone(binding.rlResetGw)
                visible(binding.removeGw)
            } else {
                visible(binding.rlResetGw)
                gone(binding.removeGw)
            }
        }

    }

    private fun doUpdateGwName() {
        val intent = Intent(this, GatewayNameEditActivity::class.java)
        intent.putExtra("title", getString(R.string.edit_name))
        intent.putExtra("name", MyConfig.currentGatewayBean?.name ?: "")
        intent.putExtra("gwId", MyConfig.currentGatewayBean?.deviceID ?: "")
        // Launched for a result so nameLauncher can refresh the shown name when the editor returns
        // RESULT_OK.
        nameLauncher.launch(intent)
    }

    /**
     * Registered as a property initializer, i.e. during construction, which the Activity Result
     * API requires. On success it reads the name back from MyConfig.currentGatewayBean rather than
     * from the returned intent, so it only changes if the editor updated that bean.
     */
    val nameLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val name = MyConfig.currentGatewayBean?.name ?: ""
                binding.gatewayName.setText(name)
            }
        }

    private fun updateVersion() {
        val version = binding.firmware.text.toString()
        // An empty firmware field means the version reply has not arrived, so the tap is ignored.
        if (version.isEmpty()) {
            return
        }
        // gwRole 1 opens UpdateGwsActivity without a version extra; every other role opens
        // UpdateActivity with the shown version. The !! throws if no gateway bean is set.
        if (MyConfig.currentGatewayBean!!.gwRole == 1) {
            val intent = Intent(this, UpdateGwsActivity::class.java)
            launcher.launch(intent)
        } else {
            val intent = Intent(this, UpdateActivity::class.java)
            intent.putExtra("version", version)
            launcher.launch(intent)
        }
    }

    val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                // A missing "version" extra falls back to "", which blanks the firmware field.
                val version = it.data?.getStringExtra("version") ?: ""
                binding.firmware.setText(version)
            }
        }

    private fun doremoveGw() {
        if (MyConfig.currentRole == "owner") {
            EventBus.getDefault().post(CloseEvent())
            startActivity(Intent(this, LoadingActivity::class.java))
            finish()
        } else {
            dismissLost()
            showRemove()
        }
    }


    private fun doFamily() {
        startActivity(Intent(this, FamilyActivity::class.java))
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops all queued messages, including a pending 8-second TimeOut, so none of them runs
        // against a destroyed activity.
        handler.removeCallbacksAndMessages(null)
    }

    val TimeOut = 0x101
    val ShowProgress = 0x102
    val DismissProgress = 0x103
    /**
     * Runs on the main looper, so progress calls are made on the UI thread whoever sends the
     * message. Returning true marks every message as handled.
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
        }
        true
    }
    var msgId = ""

    @Subscribe
    fun getGeEvent(event: GwNetGetResponse) {
        // EventBus delivers on the posting thread by default, so view updates are moved to the
        // main dispatcher. The channel is also stored in MyConfig.channel.
        lifecycleScope.launch(Dispatchers.Main) {
            binding.channel.setText(event.data.zigbeeRadioChannel)
            MyConfig.channel = event.data.zigbeeRadioChannel
        }
    }

    @Subscribe
    fun getGeEvent(event: GatewayEvent) {
        lifecycleScope.launch(Dispatchers.Main) {
            when (event.msg) {
                "GatewayNetworkSet" -> {
                    getChannel()
                }
                "GatewayReset" -> {
                    // Reset events for other gateways are only logged. For the current gateway,
                    // the pending timeout is cancelled and progress is dismissed.
                    if (event.deviceId == MyConfig.current_gateway_id) {
                        handler.removeMessages(TimeOut)
                        handler.sendEmptyMessage(DismissProgress)
                        // After a reset started here, NEW_TASK|CLEAR_TASK wipes the back stack.
                        // Local mode restarts at LoginPreActivity and cloud mode at
                        // LoadingActivity.
                        if (toReset) {
                            if (MyConfig.isLocal) {
                                val intent =
                                    Intent(this@SetActivity, LoginPreActivity::class.java)
                                intent.flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                startActivity(intent)
                            } else {
                                val intent = Intent(this@SetActivity, LoadingActivity::class.java)
                                intent.flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                startActivity(intent)
                            }
                        } else {
                            // 当前界面才会弹窗
                            MyApplication.application.currentActivity?.let {
                                // For a reset started elsewhere, the notice is shown only when the
                                // app's current activity is of this class.
                                if (it.javaClass == this@SetActivity.javaClass) {
                                    showReset()
                                }
                            }

                        }


                    } else {
                        val string =
                            "event.deviceId=" + event.deviceId + "   " + MyConfig.current_gateway_id
                        println(string)
                    }
                }
                "GatewayVersion" -> {
                    // The !! throws if a "GatewayVersion" event arrives without gwVersionResponse.
                    // Writing the name into the bean as well keeps nameLauncher and doUpdateGwName
                    // working from the latest name.
                    if (event.gwVersionResponse!!.deviceID == MyConfig.current_gateway_id) {
                        val version = event.gwVersionResponse!!.data.version
                        binding.firmware.setText(version)
                        binding.ip.setText(event.gwVersionResponse!!.data.ip)
                        binding.channel.setText(event.gwVersionResponse!!.data.zigbeeRadioChannel)
                        MyConfig.currentGatewayBean?.name =
                            event.gwVersionResponse!!.data.name
                        binding.gatewayName.text = event.gwVersionResponse!!.data.name
                    }
                }
            }
        }
    }

    @Subscribe
    fun getGwNameEvent(event: GwNameSetReply) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Only the shown text changes here; MyConfig.currentGatewayBean keeps its old name.
            binding.gatewayName.text = event.name
        }
    }

    @Subscribe
    fun userEvents(event: UserEvent) {
        lifecycleScope.launch(Dispatchers.Main) {
            // "UserRoleBeManager" and "UserRoleBeGuest" give the same layout. None of the branches
            // touches the integrate row, so a guest demoted here still sees it.
            when (event.msg) {
                "UserRoleBeManager" -> {
                    gone(binding.rlResetGw)
                    visible(binding.removeGw)
                }
                "UserRoleBeGuest" -> {
                    gone(binding.rlResetGw)
                    visible(binding.removeGw)
                }
                "UserRoleBeOwner" -> {
                    visible(binding.rlResetGw)
                    gone(binding.removeGw)
                }
            }
        }
    }

    private fun doHasReset() {
        if (MyConfig.isLocal) {
            // CloseEvent is posted for other subscribers. Local mode then just finishes this
            // screen, while cloud mode also reopens LoadingActivity.
            EventBus.getDefault().post(CloseEvent())
            finish()
        } else {
            EventBus.getDefault().post(CloseEvent())
            startActivity(Intent(this, LoadingActivity::class.java))
            finish()
        }

    }

    fun showReset(
        tipId: Int = R.string.gateway_reset_tip,
        okId: Int = R.string.ok
    ) {
        // On the first call the dialog is built and shown through dialogFragmentPresenter with tag
        // "reset". Later calls only show the existing fragment again if it is hidden, using
        // commitAllowingStateLoss so no exception is thrown after state has been saved. The tipId
        // and okId arguments only take effect on the first call.
        if (resetDialog == null) {
            resetDialog =
                OneChooseDialog(getString(tipId), getString(okId))
            resetDialog!!.setOkBtnTextColor(getColor(R.color.orange))
            resetDialog!!.setListener(resetlistener)
            dialogFragmentPresenter.show(resetDialog!!, "reset")
        } else {
            if (!resetDialog!!.isVisible) {
                supportFragmentManager.beginTransaction()
                    .show(resetDialog!!)
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * Shared by the reset notice and the removal notice; OK in either leads to doHasReset.
     */
    val resetlistener: DialogClickListener =
        object : DialogClickListener() {
            override fun onOkClick() {
                super.onOkClick()
                doHasReset()
            }
        }

    /**
     * 提示被管理员移除
     */
    private fun showRemove() {
        // Unlike showReset, this builds a new dialog on every call.
        val chooseDialog = OneChooseDialog(
            this.getString(R.string.remove_from_gateway_tip),
            getString(R.string.reload_now)
        )
        chooseDialog.setOkBtnTextColor(getColor(R.color.orange))
        chooseDialog.setListener(resetlistener)
        chooseDialog.show(supportFragmentManager, "")
    }

    fun disReset() {
        // Dismisses only a visible dialog. The reference is kept, so a later showReset takes its
        // re-show branch.
        if (resetDialog != null) {
            if (resetDialog!!.isVisible) {
                resetDialog!!.dismiss()
            }
        }
    }
}
