/*
 * Shows one gateway integration, a main gateway with its sub-gateways, and lets the user remove
 * one sub-gateway or dissolve the whole integration. On start it requests the integration info;
 * the GwIntegrationEvent reply fills the list and triggers one version request per sub-gateway,
 * and those replies supply display names through subGwNameMap. Each removal sends
 * setGwIntegrationInfo and keeps the returned message id, so the later SetInfo reply can be
 * matched to the action that caused it. EventBus handlers move to the main dispatcher before
 * touching views, the adapter or its lists.
 */
package com.lorralix.meribee.rootview.meview.intergrate

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.lorralix.commonpart.dialogFragments.ChooseDialog
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.commonpart.dialogFragments.ResultContentDialog
import com.lorralix.meribee.BaseToolBarActivity
import com.lorralix.meribee.R
import com.lorralix.meribee.adapter.SubGwAdapter
import com.lorralix.meribee.bean.DeviceManager
import com.lorralix.meribee.bean.MyConfig
import com.lorralix.meribee.bean.mqttsub.GwNameSetReply
import com.lorralix.meribee.databinding.ActivityGwIntegrateBinding
import com.lorralix.meribee.dialogs.ThingsLoadingDialog
import com.lorralix.meribee.event.BackToHomeEvent
import com.lorralix.meribee.event.DeviceEvent
import com.lorralix.meribee.event.GatewayEvent
import com.lorralix.meribee.event.GwIntegrationEvent
import com.lorralix.meribee.gone
import com.lorralix.meribee.rootview.RootActivity
import com.lorralix.meribee.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GwIntegrateActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityGwIntegrateBinding
    lateinit var adapter: SubGwAdapter
    var thingsLoadingDialog: ThingsLoadingDialog? = null
    /**
     * The adapter gets this same list instance, so it is always changed in place and followed by
     * notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
     */
    val subGwIds = arrayListOf<String>()
    /**
     * Maps a sub-gateway id to the name taken from a version reply or a name-set reply.
     */
    val subGwNameMap = hashMapOf<String, String>()

    /**
     * Holds the sub-gateway awaiting removal; the SetInfo handler reads it when the reply matching
     * setMsgId arrives.
     */
    var currentDeleteGwId = ""
    /**
     * Both message ids come from setGwIntegrationInfo; the SetInfo handler compares event.msgId
     * with them to tell a sub-gateway removal from a full deletion.
     */
    var setMsgId = ""
    var deleteMsgId = ""
    /**
     * Falls back to current_gateway_id when the current bean has no mainDeviceID, and is replaced
     * by the mainDeviceID of a successful info reply.
     */
    var mainGwId = ""
    override fun initRootView() {
        super.initRootView()
        binding = ActivityGwIntegrateBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        // The reply arrives later as GwIntegrationEvent_GetInfo, and that handler dismisses the
        // progress shown below.
        MyConfig.messageSend.getGwIntegrationInfo(MyConfig.messageSend.gatewayId)
        initProgressBar()
        showProgress()
    }

    override fun initView() {
        super.initView()
        binding.headView.done.gone()
        binding.headView.title.setText(R.string.gateway_integration)
        initToolbar(binding.headView.toolBar)
        binding.mainGwName.text = MyConfig.currentGatewayBean?.name ?: ""
        mainGwId = MyConfig.currentGatewayBean?.mainDeviceID ?: MyConfig.current_gateway_id

        adapter = SubGwAdapter(R.layout.item_gw_add_device, subGwIds, subGwNameMap)
        binding.rcv.adapter = adapter
        adapter.addChildClickViewIds(R.id.deviceHandel)
        // The position indexes subGwIds directly because the adapter renders that same list.
        adapter.setOnItemChildClickListener { _, _, position ->
            deleteSubGw(subGwIds[position])
        }
        binding.addSubGw.setOnClickListener { toAddSubGw() }
        binding.subBtn.setOnClickListener { toAddSubGw() }
        binding.deleteGwIntegration.setOnClickListener { deleteGwIntegration()}
    }

    private fun toAddSubGw() {
        val intent = Intent(this, AddSubGwActivityNew::class.java)
        // Passes the ids already integrated to the add screen.
        intent.putStringArrayListExtra("subGwIds", subGwIds)
        startActivity(intent)
    }

    private fun deleteSubGw(gwId: String) {
        // Set as soon as the dialog opens, even if the user cancels; the next confirmed removal
        // overwrites it.
        currentDeleteGwId = gwId
        val deviceDialog = ChooseDialog(
            getString(R.string.sure_remove_sub_gw),
            getString(R.string.remove),
            getString(R.string.cancel),
            getColor(R.color.deleteColor)
        )
        deviceDialog.setListener(object : DialogClickListener() {
            override fun onOkClick() {
                super.onOkClick()
                // The loading dialog is created once and reused, with only its title switched
                // between the two removal messages.
                if (thingsLoadingDialog == null) {
                    thingsLoadingDialog =
                        ThingsLoadingDialog(this@GwIntegrateActivity, getString(R.string.remove_subgw_tip))
                } else {
                    thingsLoadingDialog?.setTittleText(R.string.remove_subgw_tip)
                }
                thingsLoadingDialog?.show()
                // Works on a copy so subGwIds stays unchanged until the gateway confirms. Example:
                // with A, B, C shown, removing B sends A and C, and B leaves the screen only on a
                // successful reply.
                val list = ArrayList<String>()
                list.addAll(subGwIds)
                list.remove(gwId)

                // Passes mainGwId in both of the first two positions, whereas deleteGwIntegration
                // passes an empty string first.
                setMsgId = MyConfig.messageSend.setGwIntegrationInfo(mainGwId, mainGwId, list)
            }
        })
        deviceDialog.show(supportFragmentManager, "")
    }

    private fun deleteGwIntegration() {
        val deviceDialog = ChooseDialog(
            getString(R.string.sure_delete_gw_integration),
            getString(R.string.remove),
            getString(R.string.cancel),
            getColor(R.color.deleteColor)
        )
        deviceDialog.setListener(object : DialogClickListener() {
            override fun onOkClick() {
                super.onOkClick()
                if (thingsLoadingDialog == null) {
                    thingsLoadingDialog =
                        ThingsLoadingDialog(this@GwIntegrateActivity, getString(R.string.remove_gw_integration_tip))
                } else {
                    thingsLoadingDialog?.setTittleText(R.string.remove_gw_integration_tip)
                }
                thingsLoadingDialog?.show()
                val subList = arrayListOf<String>()
                // Sends an empty first argument and an empty sub list; the reply is matched
                // through deleteMsgId.
                deleteMsgId =  MyConfig.messageSend.setGwIntegrationInfo("", mainGwId, subList)
            }
        })
        deviceDialog.show(supportFragmentManager, "")
    }

    @Subscribe
    fun getInfo(event: GwIntegrationEvent) {
        if (event.msg == "GwIntegrationEvent_GetInfo") {
            val response = event.response
            if (response != null && response.code == 200) {
                lifecycleScope.launch(Dispatchers.Main) {
                    dismissProgress()
                    // The list is shown by default and hidden again when the reply carries no main
                    // device id.
                    binding.noSub.gone()
                    binding.scrollView.visible()
                    if (response.data.mainDeviceID.isEmpty()) {
                        binding.noSub.visible()
                        binding.scrollView.gone()
                    } else {
                        mainGwId = response.data.mainDeviceID
                        val subList = response.data.subList
                        subGwIds.clear()
                        subGwIds.addAll(subList)
                        adapter.notifyDataSetChanged()
                        // Each version reply is handled in getGeEvent, which fills the name shown
                        // for that sub-gateway.
                        for (it in subList) {
                            MyConfig.messageSend.getGwVersion(it)
                        }
                    }
                }
            } else {
                lifecycleScope.launch(Dispatchers.Main) {
                    dismissProgress()
                    binding.noSub.visible()
                    binding.scrollView.gone()
                }
            }
        } else if (event.msg == "GwIntegrationEvent_SetInfo") {
            // Dismissed for every SetInfo reply, including one whose msgId matches neither stored
            // id.
            thingsLoadingDialog?.dismiss()
            if (event.msgId == setMsgId) {
                if (event.result) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // The removal is applied both to this screen's list and to
                        // messageSend.subGwIds.
                        subGwIds.remove(currentDeleteGwId)
                        MyConfig.messageSend.subGwIds.remove(currentDeleteGwId)
                        adapter.notifyDataSetChanged()
                        // Removing the last sub-gateway resets gwRole to 0 and switches to the
                        // empty view.
                        if (subGwIds.size == 0) {
                            MyConfig.currentGatewayBean?.gwRole = 0
                            binding.noSub.visible()
                            binding.scrollView.gone()
                        }
                        // Collects the deviceID of every device whose gwId is the removed
                        // sub-gateway, removes them from DeviceManager and posts DeviceListUpdate
                        // so other screens refresh.
                        val lightsOfGw = DeviceManager.allDevices
                        val removeMsgIds = arrayListOf<String>()
                        lightsOfGw.forEach {
                            if (it.gwId == currentDeleteGwId) {
                                removeMsgIds.add(it.deviceID)
                            }
                        }
                        DeviceManager.removeAll(removeMsgIds)
                        EventBus.getDefault().post(DeviceEvent(msg = "DeviceListUpdate"))
                        // Cleared only after the device cleanup above has read it; on failure it
                        // is cleared at once.
                        currentDeleteGwId = ""
                    }
                } else {
                    //fail
                    currentDeleteGwId = ""
                }
                // A result dialog follows both outcomes, with icon and text chosen by
                // event.result.
                lifecycleScope.launch(Dispatchers.Main) {
                    val dialog = ResultContentDialog(
                        if (event.result) R.mipmap.compelet else R.mipmap.failed,
                        getString(if (event.result) R.string.remove_subgw_success else R.string.remove_subgw_fail),
                        getString(R.string.ok),
                        getColor(R.color.orange)
                    )
                    dialog.show(supportFragmentManager, "")
                }
            } else if (event.msgId == deleteMsgId) {
                if (event.result) {
                    // These bean updates run on the thread that delivered the event, before the
                    // coroutine that shows the dialog.
                    MyConfig.currentGatewayBean?.gwRole = 0
                    MyConfig.currentGatewayBean?.subList?.clear()
                    //success
                    lifecycleScope.launch(Dispatchers.Main) {
                        val dialog = ResultContentDialog(
                            R.mipmap.compelet,
                            getString(R.string.remove_gw_intergrater_success),
                            getString(R.string.ok),
                            getColor(R.color.orange)
                        )
                        // Confirming the success dialog opens RootActivity and posts
                        // BackToHomeEvent.
                        dialog.listener = (object : DialogClickListener() {
                            override fun onOkClick() {
                                super.onOkClick()
                                val intent = Intent(this@GwIntegrateActivity, RootActivity::class.java)
                                startActivity(intent)
                                EventBus.getDefault().post(BackToHomeEvent("BackToHomeEvent_remove"))
                            }
                        })
                        dialog.show(supportFragmentManager, "")
                    }

                } else {
                    //fail
                    lifecycleScope.launch(Dispatchers.Main) {
                        val dialog = ResultContentDialog(
                            R.mipmap.failed,
                            getString(R.string.remove_ge_integrater_fail),
                            getString(R.string.ok),
                            getColor(R.color.orange)
                        )
                        dialog.show(supportFragmentManager, "")
                    }
                }
            }
        }
    }

    @Subscribe
    fun getGeEvent(event: GatewayEvent) {
        if (event.msg == "GatewayVersion") {
            // Returns without change when the response or its name is null.
            val gwVersion = event.gwVersionResponse?.data?.name ?: return
            val gwDeviceId = event.gwVersionResponse.deviceID
            //update
            lifecycleScope.launch(Dispatchers.Main) {
                // Stored by deviceID even for ids not in subGwIds; the adapter only shows names
                // for listed ids.
                subGwNameMap.put(gwDeviceId, gwVersion)
                adapter.notifyDataSetChanged()
            }
        }
    }

    @Subscribe
    fun getGwNameEvent(event: GwNameSetReply) {
        lifecycleScope.launch(Dispatchers.Main) {
            // A name-set reply overwrites any name taken from a version reply for the same device.
            subGwNameMap[event.deviceID] = event.name
            lifecycleScope.launch(Dispatchers.Main) {
                adapter.notifyDataSetChanged()
            }
        }
    }
}
